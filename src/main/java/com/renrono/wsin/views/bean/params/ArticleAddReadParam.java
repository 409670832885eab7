/*
 * Carries an int ArticleID, with "Article.AddShare" as the default method name; the constructor's
 * method argument replaces that default.
 */
package com.renrono.wsin.views.bean.params;

public class ArticleAddReadParam {
    private String method = "Article.AddShare";
    private int ArticleID = 0;
    private String date = "";
    private String direct = "";

    public ArticleAddReadParam(String method, int articleID, String date, String direct) {
        this.method = method;
        ArticleID = articleID;
        this.date = date;
        this.direct = direct;
    }
}
