/*
 * Qualification upload request with company, contact name and mobile, each copied from the
 * constructor into private fields that have no accessors.
 */
package com.renrono.wsin.views.bean.params;

public class UploadAptitubeParam {
    private String method = "Member.Aptitude";
    private String company = "";
    private String name = "";
    private String mobile = "";
    private String date = "";
    private String direct = "";

    public UploadAptitubeParam(String method, String company, String name, String mobile, String date, String direct) {
        this.method = method;
        this.company = company;
        this.name = name;
        this.mobile = mobile;
        this.date = date;
        this.direct = direct;
    }
}
