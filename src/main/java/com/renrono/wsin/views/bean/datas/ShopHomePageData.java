/*
 * Subclass of IProductData that adds nothing but its own serialVersionUID and a no-argument
 * constructor.
 */
package com.renrono.wsin.views.bean.datas;

/**
 * 购物首页---商品列表数据
 */
public class ShopHomePageData extends IProductData {
    private static final long serialVersionUID = -369558847578246550L;

    public ShopHomePageData() {
        super();
    }
}
