/*
 * Argument holder for a "Money.Detail" call; the constructor overwrites every initializer, so the
 * method name must be passed in.
 */
package com.renrono.wsin.views.bean.params;

public class AccountHomeParam {
    private String method = "Money.Detail";
    private String date = "";
    private String direct = "";

    public AccountHomeParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
