/*
 * Carries one message text for a "Feedback.AddErrMsg" call, together with date and direct; the
 * constructor sets all four fields.
 */
package com.renrono.wsin.views.bean.params;

public class AddErrMsgParam {
    private String method = "Feedback.AddErrMsg";
    private String Message = "";
    private String date = "";
    private String direct = "";

    public AddErrMsgParam(String method, String message, String date, String direct) {
        this.method = method;
        Message = message;
        this.date = date;
        this.direct = direct;
    }
}
