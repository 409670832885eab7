/*
 * Argument holder for "Shop.ProductCouponList" filtered by an int discount_type; the constructor
 * sets every field, replacing the default method name.
 */
package com.renrono.wsin.views.bean.params;

public class ActionFxDiscountListParam {
    private String method = "Shop.ProductCouponList";
    private int discount_type;
    private String date = "";
    private String direct = "";

    public ActionFxDiscountListParam(String method, int discount_type, String date, String direct) {
        this.method = method;
        this.discount_type = discount_type;
        this.date = date;
        this.direct = direct;
    }
}
