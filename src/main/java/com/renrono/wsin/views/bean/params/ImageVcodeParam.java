/*
 * Holds only the "Image.Vcode" method name plus date and direct, each taken from the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class ImageVcodeParam {
    private String method = "Image.Vcode";
    private String date = "";
    private String direct = "";

    public ImageVcodeParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
