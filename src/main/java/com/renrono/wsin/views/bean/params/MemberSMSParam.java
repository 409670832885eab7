/*
 * Parameters for the SMS call; the only constructor copies every argument into private fields and
 * replaces each default, and the class has no accessors.
 */
package com.renrono.wsin.views.bean.params;

public class MemberSMSParam {
    private String method = "Member.SMS";
    private String mobile = "";
    private int type = 0;////1：注册  2：重置密码  3：绑定手机号
    private String date = "";
    private String direct = "";
    public MemberSMSParam(String method, String mobile, int type, String date, String direct) {
        this.method = method;
        this.mobile = mobile;
        this.type = type;
        this.date = date;
        this.direct = direct;
    }
}
