/*
 * Parameter holder for the save-login call, filled once by the constructor, which overwrites every
 * default.
 */
package com.renrono.wsin.views.bean.params;

public class MemberSaveLoginParam {
    private String method = "Member.save_login";
    private String DeviceSn = "";
    private String DeviceName = "";
    private String type = "";////1：IOS, 2：Android
    private String date = "";
    private String direct = "";

    public MemberSaveLoginParam(String method, String deviceSn, String deviceName, String type, String date, String direct) {
        this.method = method;
        // The capitalised field name differs from the parameter name, so a plain assignment
        // reaches the field.
        DeviceSn = deviceSn;
        DeviceName = deviceName;
        this.type = type;
        this.date = date;
        this.direct = direct;
    }
}
