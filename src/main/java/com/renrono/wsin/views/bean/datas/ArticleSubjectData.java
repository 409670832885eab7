/*
 * Models one article in a topic list, holding identity and text fields, type, image and link, read
 * and share counters, a read flag, and sharing material made of image URLs, a text and a
 * sharing-restriction flag. Values come either through the wide constructor, which converts the
 * sharing flag from text, or through the no-argument constructor and setters. toString prints a
 * summary of most of them. It does not implement Serializable.
 */
package com.renrono.wsin.views.bean.datas;

import java.util.List;

public class ArticleSubjectData {
    /**
     * 文章专题实体类
     * ArticleID  文章编号
     * Title 文章标题
     * Content 文章内容
     * Summary 摘要
     * PostTime 发布时间
     * typeID   文章类型编号
     * typeName 文章类型名称
     * imgUrl 图片
     * url  URL
     * ReadNum  阅读数
     * ShareNum 分享数
     * isRead  是否已读 true:已读 false:未读
     * ShareImgs  List  分享图片
     * ShareTxt    分享文本
     * WXShareOnly 是仅限微信端分享
     */
    private int ArticleID = 0;
    private String Title = "";
    private String Content = "";
    private String Summary ="";
    private String PostTime ="";
    private int typeID = 0;
    private String typeName = "";
    private String imgUrl = "";
    private String url ="";
    /**
     * The counters, the read flag and the sharing fields have no initializers: counters start at
     * 0, the flags at false, and ShareImgs and ShareTxt at null, unlike the string fields above
     * that start empty.
     */
    private int ReadNum;
    private int ShareNum;
    private boolean isRead;
    private List<String> ShareImgs;
    private String ShareTxt;
    private boolean WXShareOnly;

    public ArticleSubjectData() {

    }

    /**
     * Stores fifteen arguments as given, except that WXShareOnly arrives as text and is parsed;
     * shareImgs is kept as the same list reference, so later changes to the caller's list show
     * through getShareImgs.
     */
    public ArticleSubjectData(int articleID, String title, String content, String summary, String postTime, int typeID, String typeName, String imgUrl, String url, int readNum, int shareNum, boolean isRead, List<String> shareImgs, String shareTxt, String WXShareOnly) {
        ArticleID = articleID;
        Title = title;
        Content = content;
        Summary = summary;
        PostTime = postTime;
        this.typeID = typeID;
        this.typeName = typeName;
        this.imgUrl = imgUrl;
        this.url = url;
        ReadNum = readNum;
        ShareNum = shareNum;
        this.isRead = isRead;
        ShareImgs = shareImgs;
        ShareTxt = shareTxt;
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE" gives
        // true while "1", "yes" or null give false.
        this.WXShareOnly = Boolean.parseBoolean(WXShareOnly);
    }

    public int getArticleID() {
        return ArticleID;
    }

    public void setArticleID(int articleID) {
        ArticleID = articleID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getPostTime() {
        return PostTime;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReadNum() {
        return ReadNum;
    }

    public void setReadNum(int readNum) {
        ReadNum = readNum;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public List<String> getShareImgs() {
        return ShareImgs;
    }

    public void setShareImgs(List<String> shareImgs) {
        ShareImgs = shareImgs;
    }

    public String getShareTxt() {
        return ShareTxt;
    }

    public void setShareTxt(String shareTxt) {
        ShareTxt = shareTxt;
    }

    public boolean getWXShareOnly() {
        return WXShareOnly;
    }

    public void setWXShareOnly(boolean WXShareOnly) {
        this.WXShareOnly = WXShareOnly;
    }

    @Override
    public String toString() {
        // Leaves out ShareImgs and ShareTxt, and wraps numbers and flags in quotes, so a read
        // count of 3 prints as readNum='3' and an unread article as isRead='false'; a null
        // ShareImgs therefore never affects the output.
        return "ArticleSubjectData{" +
                "ArticleID=" + ArticleID +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", Summary ='" + Summary + '\'' +
                ", PostTime='" + PostTime + '\'' +
                ", typeID=" + typeID +
                ", typeName='" + typeName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", url='" + url + '\'' +
                ", readNum='" + ReadNum + '\'' +
                ", ShareNum='" + ShareNum + '\'' +
                ", isRead='" + isRead + '\'' +
                ", WXShareOnly='" + WXShareOnly + '\'' +
                '}';
    }
}
