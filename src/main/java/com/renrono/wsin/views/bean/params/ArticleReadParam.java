/*
 * Carries an int type_id for an "Article.Read" call, together with date and direct, all set once
 * by the constructor.
 */
package com.renrono.wsin.views.bean.params;

public class ArticleReadParam {
    private String method = "Article.Read";
    private int type_id = 0;
    private String date = "";
    private String direct = "";

    public ArticleReadParam(String method, int type_id, String date, String direct) {
        this.method = method;
        this.type_id = type_id;
        this.date = date;
        this.direct = direct;
    }
}
