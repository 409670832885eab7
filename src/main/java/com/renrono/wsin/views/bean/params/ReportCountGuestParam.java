/*
 * Guest count request for one time range; it has the same fields as the other range reports, and
 * the constructor overwrites each one.
 */
package com.renrono.wsin.views.bean.params;

public class ReportCountGuestParam {
    private String method = "Report.CountGuest";
    private String range = "";////today：今天 yesterday：昨日 week: 当周 lastweek:上周 month:当月 lastmonth: 上个月
    private String date = "";
    private String direct = "";

    public ReportCountGuestParam(String method, String range, String date, String direct) {
        this.method = method;
        this.range = range;
        this.date = date;
        this.direct = direct;
    }
}
