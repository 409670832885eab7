/*
 * Holds the mobile number, verification code and new password for a "Member.RetsetPassword" call;
 * the password is kept as a plain String field, and the constructor sets all values once.
 */
package com.renrono.wsin.views.bean.params;

public class ForgetPasswordParam {
    private String method = "Member.RetsetPassword";
    private String mobile = "";
    private String vcode = "";
    private String new_password = "";
    private String date = "";
    private String direct = "";

    public ForgetPasswordParam(String method, String mobile, String vcode, String new_password, String date, String direct) {
        this.method = method;
        this.mobile = mobile;
        this.vcode = vcode;
        this.new_password = new_password;
        this.date = date;
        this.direct = direct;
    }
}
