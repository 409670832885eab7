/*
 * Serializable shop category record holding a numeric id, a display name and a product count.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class ShopCatelogData implements Serializable {
    /**
     * 店铺分类实体类
     * cat_id 分类编号
     * cat_name 分类名称
     * ProductNum 分类下产品数
     */
    private static final long serialVersionUID = 1L;
    /**
     * Only the name has a setter, so the id and the count keep their zero defaults unless
     * reflection, for example deserialization, fills them.
     */
    private int cat_id = 0;
    private String cat_name = "";
    private int ProductNum = 0;

    public int getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getProductNum() {
        return ProductNum;
    }
}
