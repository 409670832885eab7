/*
 * Same shape as the coupon-add holder but for "Shop.ProductCouponEdit", with discount_id naming
 * the coupon to change and Enable carried as an int; the constructor sets all nine fields.
 */
package com.renrono.wsin.views.bean.params;

public class ActionFxDiscountEditParam {
    private String method = "Shop.ProductCouponEdit";
    private int discount_id;
    private int discount_num;
    private String discount_title;
    /**
     * As in the add call, both dates are unchecked strings and have no default, unlike date and
     * direct.
     */
    private String DateStart;
    private String DateEnd;
    private int Enable;
    private String date = "";
    private String direct = "";

    public ActionFxDiscountEditParam(String method, int discount_id, int discount_num, String discount_title, String dateStart, String dateEnd, int enable, String date, String direct) {
        this.method = method;
        this.discount_id = discount_id;
        this.discount_num = discount_num;
        this.discount_title = discount_title;
        DateStart = dateStart;
        DateEnd = dateEnd;
        Enable = enable;
        this.date = date;
        this.direct = direct;
    }
}
