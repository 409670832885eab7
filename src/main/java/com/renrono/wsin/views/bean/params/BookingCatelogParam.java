/*
 * Holds only the "Product.Catalog" method name plus date and direct; the constructor overwrites
 * each initializer.
 */
package com.renrono.wsin.views.bean.params;

public class BookingCatelogParam {
    private String method = "Product.Catalog";
    private String date = "";
    private String direct = "";

    public BookingCatelogParam(String method, String date, String direct) {
        super();
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
