/*
 * Registration request carrying a recommender, a user name and a password.
 */
package com.renrono.wsin.views.bean.params;

public class RegisterParam {
    private String method = "Member.Register";
    /**
     * All three text fields start empty and the constructor replaces them; a null argument is
     * stored as null.
     */
    private String recommender = "";
    private String uname = "";
    private String password = "";
    private String date = "";
    private String direct = "";

    public RegisterParam(String method, String recommender, String uname, String password, String date, String direct) {
        this.method = method;
        this.recommender = recommender;
        this.uname = uname;
        this.password = password;
        this.date = date;
        this.direct = direct;
    }
}
