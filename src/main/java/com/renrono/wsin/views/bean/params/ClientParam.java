/*
 * Holds a level, paging values and a keyword for a "Distributor.List" call; paging is kept as
 * Strings, unlike the int paging in AccoutListParam, and nothing is parsed or checked.
 */
package com.renrono.wsin.views.bean.params;

public class ClientParam {
    private String method = "Distributor.List";
    private String lv = "";
    private String page_no = "";
    private String page_size = "";
    private String keyword = "";
    private String date = "";
    private String direct = "";

    public ClientParam(String method, String lv, String page_no, String page_size, String keyword, String date, String direct) {
        super();
        this.method = method;
        this.lv = lv;
        this.page_no = page_no;
        this.page_size = page_size;
        this.keyword = keyword;
        this.date = date;
        this.direct = direct;
    }
}
