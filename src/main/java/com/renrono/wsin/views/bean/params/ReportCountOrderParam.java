/*
 * Order count request for a time range, narrowed by a payment status string; the constructor takes
 * every value as given.
 */
package com.renrono.wsin.views.bean.params;

public class ReportCountOrderParam {
    private String method = "Report.CountOrder";
    private String range = "";////today：今天 yesterday：昨日 week: 当周 lastweek:上周 month:当月 lastmonth: 上个月
    private String pay_status = "";
    private String date = "";
    private String direct = "";

    public ReportCountOrderParam(String method, String range, String pay_status, String date, String direct) {
        this.method = method;
        this.range = range;
        this.pay_status = pay_status;
        this.date = date;
        this.direct = direct;
    }
}
