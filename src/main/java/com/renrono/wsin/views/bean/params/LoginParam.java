/*
 * Holds the user name and password for a "Member.post_login" call with date and direct; the fields
 * have no accessors, so the constructor is the only way to set them.
 */
package com.renrono.wsin.views.bean.params;

public class LoginParam {
    private String method = "Member.post_login";
    private String uname = "";
    private String password = "";
    private String date = "";
    private String direct = "";

    public LoginParam(String method, String uname, String password, String date, String direct) {
        this.method = method;
        this.uname = uname;
        this.password = password;
        this.date = date;
        this.direct = direct;
    }
}
