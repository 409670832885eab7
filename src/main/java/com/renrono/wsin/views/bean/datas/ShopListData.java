/*
 * Adds no fields to IProductData and uses the same serialVersionUID value as ShopHomePageData;
 * only the type itself differs.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

/**
 * 购物频道商品列表---商品列表数据.
 */
public class ShopListData extends IProductData implements Serializable {
    private static final long serialVersionUID = -369558847578246550L;

    public ShopListData() {
        super();
    }
}
