/*
 * Same shape as the add-product holder but for deletion: one product id plus method, date and
 * direct, all set by the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class ProductDelParam {
    private String method = "Shop.ProductDel";
    private int product_id = 0;
    private String date = "";
    private String direct = "";
    public ProductDelParam(String method, int product_id, String date, String direct) {
        this.method = method;
        this.product_id = product_id;
        this.date = date;
        this.direct = direct;
    }
}
