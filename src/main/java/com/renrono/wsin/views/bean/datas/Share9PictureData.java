/*
 * Serializable holder for one shareable picture item: a cover image, a list of image URLs, a title
 * and text, plus numeric links to a line, a grade and a product type. Values pass in and out
 * unchanged through paired getters and setters, with no validation.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;
import java.util.List;

public class Share9PictureData implements Serializable {
    /**
     * Fixed version id checked by Java serialization; a stream written with a different id is
     * rejected when read.
     */
    private static final long serialVersionUID = 1L;
    private int AdItemImageId; //广告组件图集编号
    private int TourLineID; //线路编号
    private int TourGradeID; //级别编号
    /**
     * Unlike Title, ImgUrl and TxtContent, this string has no initializer, so it is null until
     * setViewID is called.
     */
    private String ViewID; //景点编号[逗号隔开]
    private String Title = ""; //标题
    private String ImgUrl = ""; //缩略图[封面]
    /**
     * Null until set; the setter keeps the caller's list object itself, so later changes to that
     * list show through getImgUrls.
     */
    private List<String> ImgUrls; //图片列表,数组类型
    private String TxtContent = ""; //文字内容
    private int ProductType; //产品类型[101:线路;102:交通;103:门票;104:酒店;105:自由行产品;901:景点]

    public int getAdItemImageId() {
        return AdItemImageId;
    }

    public void setAdItemImageId(int adItemImageId) {
        AdItemImageId = adItemImageId;
    }

    public int getTourLineID() {
        return TourLineID;
    }

    public void setTourLineID(int tourLineID) {
        TourLineID = tourLineID;
    }

    public int getTourGradeID() {
        return TourGradeID;
    }

    public void setTourGradeID(int tourGradeID) {
        TourGradeID = tourGradeID;
    }

    public String getViewID() {
        return ViewID;
    }

    public void setViewID(String viewID) {
        ViewID = viewID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public List<String> getImgUrls() {
        return ImgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        ImgUrls = imgUrls;
    }

    public String getTxtContent() {
        return TxtContent;
    }

    public void setTxtContent(String txtContent) {
        TxtContent = txtContent;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setProductType(int productType) {
        ProductType = productType;
    }

    /**
     * ViewID is the only String printed without quotes, and ImgUrls uses the list's own toString,
     * so an unset list appears as ImgUrls=null.
     */
    @Override
    public String toString() {
        return "Share9PictureData{" +
                "AdItemImageId=" + AdItemImageId +
                ", TourLineID=" + TourLineID +
                ", TourGradeID=" + TourGradeID +
                ", ViewID=" + ViewID +
                ", Title='" + Title + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", ImgUrls=" + ImgUrls +
                ", TxtContent='" + TxtContent + '\'' +
                ", ProductType=" + ProductType +
                '}';
    }
}
