/*
 * Carries a type text and the feedback text for a "Feedback.AddContent" call; both strings pass
 * through the constructor unchanged, with no length or emptiness check.
 */
package com.renrono.wsin.views.bean.params;

public class FeedbackAddContentParam {
    private String method = "Feedback.AddContent";
    private String typeTxt = "";
    private String feedbackTxt = "";
    private String date = "";
    private String direct = "";

    public FeedbackAddContentParam(String method, String typeTxt, String feedbackTxt, String date, String direct) {
        this.method = method;
        this.typeTxt = typeTxt;
        this.feedbackTxt = feedbackTxt;
        this.date = date;
        this.direct = direct;
    }
}
