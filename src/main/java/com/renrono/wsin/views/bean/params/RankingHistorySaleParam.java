/*
 * History sales ranking request that adds a product type filter string to the usual method, date
 * and direct fields.
 */
package com.renrono.wsin.views.bean.params;

public class RankingHistorySaleParam {
    private String method = "Report.CountSaleHistoryRanking";
    private String ptype = "";///1：所有， 2：度假产品， 3：机票产品， 4：其他产品
    private String date = "";
    private String direct = "";

    public RankingHistorySaleParam(String method, String ptype, String date, String direct) {
        this.method = method;
        this.ptype = ptype;
        this.date = date;
        this.direct = direct;
    }
}
