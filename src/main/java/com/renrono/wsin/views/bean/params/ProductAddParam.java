/*
 * Holds one product id for the add-product call; the single constructor overwrites all four
 * fields, including the method default.
 */
package com.renrono.wsin.views.bean.params;

public class ProductAddParam {
    private String method = "Shop.ProductAdd";
    private int product_id = 0;
    private String date = "";
    private String direct = "";

    public ProductAddParam(String method, int product_id, String date, String direct) {
        this.method = method;
        this.product_id = product_id;
        this.date = date;
        this.direct = direct;
    }
}
