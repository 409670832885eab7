/*
 * Ties an image position (ImgIndex) to a FeedbackID for a "Feedback.AddImage" call; both are ints,
 * and only the constructor sets them.
 */
package com.renrono.wsin.views.bean.params;

public class FeedbackAddImageParam {
    private String method = "Feedback.AddImage";
    private int ImgIndex;
    private int FeedbackID;
    private String date = "";
    private String direct = "";

    public FeedbackAddImageParam(String method, int imgIndex, int feedbackID, String date, String direct) {
        this.method = method;
        ImgIndex = imgIndex;
        FeedbackID = feedbackID;
        this.date = date;
        this.direct = direct;
    }
}
