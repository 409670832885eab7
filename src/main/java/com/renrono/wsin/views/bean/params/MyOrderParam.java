/*
 * Order list query parameters with a keyword and paging, all set once through the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class MyOrderParam {
    private String method = "Order.MyOrder";
    private int type = 0;
    private String keyword = "";
    private int page_no = 0;
    private int page_size = 0;
    private String date = "";
    private String direct = "";

    public MyOrderParam(String method, int type, String keyword, int page_no, int page_size, String date, String direct) {
        this.method = method;
        this.type = type;
        this.keyword = keyword;
        // Paging numbers are stored as given; zero or negative values are not checked here.
        this.page_no = page_no;
        this.page_size = page_size;
        this.date = date;
        this.direct = direct;
    }
}
