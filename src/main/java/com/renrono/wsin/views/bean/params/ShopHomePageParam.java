/*
 * Recommend list request for the shop home page, carrying only method, date and direct.
 */
package com.renrono.wsin.views.bean.params;

public class ShopHomePageParam {
    private String method = "Shop.RecommendList";
    private String date = "";
    private String direct = "";

    public ShopHomePageParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
