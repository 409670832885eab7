/*
 * History share ranking request with no filter fields; the constructor sets method, date and
 * direct.
 */
package com.renrono.wsin.views.bean.params;

public class RankingHistoryShareParam {
    private String method = "Report.CountShareHistoryRanking";
    private String date = "";
    private String direct = "";

    public RankingHistoryShareParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
