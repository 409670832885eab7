/*
 * Serializable holder for a catalog response that keeps the reply code, message, total and catalog
 * list, of which only the list can be read. The fixed serialVersionUID keeps stored copies
 * readable as long as the fields stay compatible.
 */
package com.renrono.wsin.views.bean;

import com.renrono.wsin.views.bean.datas.BookingCatalogData;

import java.io.Serializable;
import java.util.List;

/**
 * 产品分类（Product.Catalog）本地缓存
 */
public class BookingCatalogBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ret; // 提示码
    private String msg; // 提示信息
    private int totals; // 总数
    private List<BookingCatalogData> data; // 分类列表

    public BookingCatalogBean(String ret, String msg, int totals, List<BookingCatalogData> data) {
        this.ret = ret;
        this.msg = msg;
        this.totals = totals;
        this.data = data;
    }

    public List<BookingCatalogData> getData() {
        return data;
    }
}
