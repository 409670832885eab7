/*
 * Serializable course record holding a title, a link and an image address, exposed through getters
 * only.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class LearnParkData implements Serializable {
    /**
     * 学习公园课程实体类
     * title 标题
     * url  URL
     * imgUrl 图片
     */
    private static final long serialVersionUID = 1L;
    /**
     * There are no setters, so these values can move off their empty-string defaults only through
     * reflection-based filling such as deserialization.
     */
    private String title = "";
    private String url = "";
    private String imgUrl = "";

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
