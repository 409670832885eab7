/*
 * Holds a category, String paging values and a search keyword for an "Article.Courses" call; the
 * shape matches the first BookingParam constructor minus orderby, but the fields are private and
 * the class is not cloneable.
 */
package com.renrono.wsin.views.bean.params;

public class LearnParkParam {
    private String method = "Article.Courses";
    private String cat_id = "";
    private String page_no = "";
    private String page_size = "";
    private String search_keyword = "";
    private String date = "";
    private String direct = "";

    public LearnParkParam(String method, String cat_id, String page_no, String page_size, String search_keyword, String date, String direct) {
        super();
        this.method = method;
        this.cat_id = cat_id;
        this.page_no = page_no;
        this.page_size = page_size;
        this.search_keyword = search_keyword;
        this.date = date;
        this.direct = direct;
    }
}
