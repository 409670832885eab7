/*
 * Turnover count request for a time range and a product type, both kept as strings and assigned
 * once in the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class ReportTurnoverParam {
    private String method = "Report.CountTurnover";
    private String range = "";////today：今天 yesterday：昨日 week: 当周 lastweek:上周 month:当月 lastmonth: 上个月
    private String ptype = "";
    private String date = "";
    private String direct = "";

    public ReportTurnoverParam(String method, String range, String ptype, String date, String direct) {

        this.method = method;
        this.range = range;
        this.ptype = ptype;
        this.date = date;
        this.direct = direct;
    }
}
