/*
 * Sales ranking list request for a window from begin date to end date, filtered by product type
 * and member id, with paging.
 */
package com.renrono.wsin.views.bean.params;

public class RankingTodaySaleParam {
    private String method = "Report.CountSaleListRanking";
    private String begdate = "";
    private String enddate = "";
    private String ptype = "";////1：所有， 2：度假产品， 3：机票产品， 4：其他产品
    /**
     * These int fields have no initialiser, so Java gives them 0, but the constructor always
     * assigns them.
     */
    private int memberid ;
    private int page_no ;
    private int page_size ;
    private String date = "";
    private String direct = "";

    public RankingTodaySaleParam(String method, String begdate, String enddate, String ptype, int memberid, int page_no, int page_size, String date, String direct) {
        this.method = method;
        this.begdate = begdate;
        this.enddate = enddate;
        this.ptype = ptype;
        this.memberid = memberid;
        this.page_no = page_no;
        this.page_size = page_size;
        this.date = date;
        this.direct = direct;
    }
}
