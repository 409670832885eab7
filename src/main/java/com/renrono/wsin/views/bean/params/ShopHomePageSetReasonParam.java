/*
 * Adds a product to the shop recommendations with a reason text; the constructor sets the product
 * id and the reason once.
 */
package com.renrono.wsin.views.bean.params;

public class ShopHomePageSetReasonParam {
    private String method = "Shop.RecommendAdd";
    private int product_id = 0;
    private String Reason = "";
    private String date = "";
    private String direct = "";

    public ShopHomePageSetReasonParam(String method, int product_id, String reason, String date, String direct) {
        this.method = method;
        this.product_id = product_id;
        Reason = reason;
        this.date = date;
        this.direct = direct;
    }
}
