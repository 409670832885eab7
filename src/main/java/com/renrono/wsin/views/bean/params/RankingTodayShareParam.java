/*
 * Share ranking list request: the sales ranking fields without the product type, bounded by begin
 * and end dates and paged.
 */
package com.renrono.wsin.views.bean.params;

public class RankingTodayShareParam {
    private String method = "Report.CountShareListRanking";
    private String begdate = "";
    private String enddate = "";
    /**
     * Member id and paging fields hold Java's default 0 until the constructor assigns them.
     */
    private int memberid;
    private int page_no;
    private int page_size;
    private String date = "";
    private String direct = "";

    public RankingTodayShareParam(String method, String begdate, String enddate, int memberid, int page_no, int page_size, String date, String direct) {
        this.method = method;
        this.begdate = begdate;
        this.enddate = enddate;
        this.memberid = memberid;
        this.page_no = page_no;
        this.page_size = page_size;
        this.date = date;
        this.direct = direct;
    }
}
