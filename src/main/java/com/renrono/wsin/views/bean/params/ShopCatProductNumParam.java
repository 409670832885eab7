/*
 * Request carrying one count value for the catalog product number call, with method, date and
 * direct set by the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class ShopCatProductNumParam {
    private String method = "Shop.CatProductNum";
    private int num = 0;
    private String date = "";
    private String direct = "";
    public ShopCatProductNumParam(String method, int num, String date, String direct) {
        this.method = method;
        this.num = num;
        this.date = date;
        this.direct = direct;
    }
}
