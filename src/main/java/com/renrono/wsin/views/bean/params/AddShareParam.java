/*
 * Carries a link string for a "Report.AddShare" call plus date and direct, all fixed at
 * construction, with no accessors.
 */
package com.renrono.wsin.views.bean.params;

public class AddShareParam {
    private String method = "Report.AddShare";
    private String link = "";
    private String date = "";
    private String direct = "";

    public AddShareParam(String method, String link, String date, String direct) {
        this.method = method;
        this.link = link;
        this.date = date;
        this.direct = direct;
    }
}
