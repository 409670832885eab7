/*
 * Holds the arguments for a "Shop.ProductCouponAdd" call: a count, a title and a start/end date
 * pair, plus date and direct, all assigned once by the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class ActionFxDiscountAddParam {
    private String method = "Shop.ProductCouponAdd";
    private int discount_num;
    private String discount_title;
    /**
     * Start and end dates are plain strings with no format or ordering check.
     */
    private String DateStart;
    private String DateEnd;
    private String date = "";
    private String direct = "";

    public ActionFxDiscountAddParam(String method, int discount_num, String discount_title, String dateStart, String dateEnd, String date, String direct) {
        this.method = method;
        this.discount_num = discount_num;
        this.discount_title = discount_title;
        DateStart = dateStart;
        DateEnd = dateEnd;
        this.date = date;
        this.direct = direct;
    }
}
