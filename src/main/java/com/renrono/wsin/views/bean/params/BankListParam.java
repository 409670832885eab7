/*
 * Holds only the "Bank.List" method name plus date and direct, all given to the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class BankListParam {
    private String method = "Bank.List";
    private String date = "";
    private String direct = "";

    public BankListParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
