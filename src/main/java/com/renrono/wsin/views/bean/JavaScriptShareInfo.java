/*
 * Holds a share's title, description, link and image, with no setters or getters; toString prints
 * all four on one brace-delimited line.
 */
package com.renrono.wsin.views.bean;

/**
 * JavaScript 分享信息
 */
public class JavaScriptShareInfo {

    private String title; // 标题
    private String desc; // 描述
    private String link; // 链接
    private String imgUrl; // 图片

    @Override
    public String toString() {
        return "{" + "title='" + title + '\'' + ", desc='" + desc + '\'' + ", link='" + link +
                '\'' + ", imgUrl='" + imgUrl + '\'' + '}';
    }
}
