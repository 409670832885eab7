/*
 * Carries a HotAdID for a "Report.AddHotShare" call; the ID stays a String, so no numeric parsing
 * happens here.
 */
package com.renrono.wsin.views.bean.params;

public class AddHotShareParam {
    private String method = "Report.AddHotShare";
    private String HotAdID = "";
    private String date = "";
    private String direct = "";

    public AddHotShareParam(String method, String hotAdID, String date, String direct) {
        this.method = method;
        HotAdID = hotAdID;
        this.date = date;
        this.direct = direct;
    }
}
