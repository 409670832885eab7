/*
 * Update check request carrying an OS code string along with method, date and direct.
 */
package com.renrono.wsin.views.bean.params;

public class UpdataParam {
    private String method = "Other.update";
    private String os = "";////os：1：ios, 2：Android
    private String date = "";
    private String direct = "";

    public UpdataParam(String method, String os, String date, String direct) {
        this.method = method;
        this.os = os;
        this.date = date;
        this.direct = direct;
    }
}
