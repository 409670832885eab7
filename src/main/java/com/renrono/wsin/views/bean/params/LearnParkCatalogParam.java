/*
 * Holds only the "Article.CoursesCat" method name plus date and direct; the constructor replaces
 * every initializer.
 */
package com.renrono.wsin.views.bean.params;

public class LearnParkCatalogParam {
    private String method = "Article.CoursesCat";
    private String date = "";
    private String direct = "";

    public LearnParkCatalogParam(String method, String date, String direct) {
        this.method = method;
        this.date = date;
        this.direct = direct;
    }
}
