/*
 * Request for today's ranking count, carrying only method, date and direct, each set by the
 * constructor.
 */
package com.renrono.wsin.views.bean.params;

public class RankingCountTodayParam {
    private String method = "Report.CountTodayRanking";
    private String date = "";
    private String direct = "";

    public RankingCountTodayParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
