/*
 * Holds a type and a url for an "Image.QRcode" call, with date and direct; the constructor sets
 * all five strings.
 */
package com.renrono.wsin.views.bean.params;

public class Barcode2DParam {
    private String method = "Image.QRcode";
    private String type = "";
    private String url = "";
    private String date = "";
    private String direct = "";

    public Barcode2DParam(String method, String type, String url, String date, String direct) {
        this.method = method;
        this.type = type;
        this.url = url;
        this.date = date;
        this.direct = direct;
    }
}
