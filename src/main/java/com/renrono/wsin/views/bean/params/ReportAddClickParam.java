/*
 * Click report request that ties a product id and a click URL to a click source, all strings set
 * by the constructor.
 */
package com.renrono.wsin.views.bean.params;

/**
 *  详情页点击右上角分享手机微信好友/朋友圈
 *  详情页点击生成图片分享各种类型
 */
public class ReportAddClickParam {
    private String method = "Report.AddClick";
    private String ProductID = "";
    private String ClickUrl = "";
    private String ClickSource = "";////来源, 用户ID
    private String date = "";
    private String direct = "";

    public ReportAddClickParam(String method, String productID, String clickUrl, String clickSource, String date, String direct) {
        this.method = method;
        // ProductID is assigned with this. here, although its capitalised name already differs
        // from the parameter.
        this.ProductID = productID;
        this.ClickUrl = clickUrl;
        this.ClickSource = clickSource;
        this.date = date;
        this.direct = direct;
    }
}
