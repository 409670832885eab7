/*
 * Edit request for a single product that sets its catalog and its shelf state.
 */
package com.renrono.wsin.views.bean.params;

public class ShopProductEditParam {
    ////product_id:商品编号  cat_id: 店铺类目编号（不设置该参数，表示清除商品所属店铺类目）  marketable: 是否上架商品（true：上架，false：下架）
    private String method = "Shop.ProductEdit";
    private int product_id = 0;
    private int cat_id = 0;
    /**
     * Defaults to true, but the constructor always replaces it with the argument.
     */
    private boolean marketable = true;
    private String date = "";
    private String direct = "";

    public ShopProductEditParam(String method, int product_id, int cat_id, boolean marketable, String date, String direct) {
        this.method = method;
        this.product_id = product_id;
        this.cat_id = cat_id;
        this.marketable = marketable;
        this.date = date;
        this.direct = direct;
    }
}
