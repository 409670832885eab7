/*
 * Carries ArticleID for an "Article.Subject" call; here the ID is a String, unlike the int used by
 * the article share holders.
 */
package com.renrono.wsin.views.bean.params;

public class ArticleSubjectParam {
    private String method = "Article.Subject";
    private String ArticleID = "";
    private String date = "";
    private String direct = "";

    public ArticleSubjectParam(String method, String articleID, String date, String direct) {
        this.method = method;
        ArticleID = articleID;
        this.date = date;
        this.direct = direct;
    }
}
