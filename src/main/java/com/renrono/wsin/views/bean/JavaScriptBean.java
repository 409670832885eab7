/*
 * Plain mutable holder whose fields, by their own comments, describe a page: title, URL with
 * protocol, host and path, a status, screen flags, a theme id, an external-link switch, and nested
 * params and share info. It does no parsing or checking itself; every value arrives through a
 * setter and is read back unchanged, and toString builds a flat text form.
 */
package com.renrono.wsin.views.bean;

public class JavaScriptBean {

    private String title; // 标题
    private String url; // 链接
    private String protocol; // 协议
    private String host; // 主机
    private String path; // 路径
    private String status; // JavaScript 状态
    /**
     * May stay null, since no constructor sets it; toString only prints it when present.
     */
    private JavaScriptParamsBean params; // 参数列表
    /**
     * Only field with an explicit start value; it stays 0 unless setUnknow is called and always
     * appears in toString.
     */
    private int unknow = 0;
    private boolean isDetails; // 是否是详情栏
    private boolean isDateSelect; // 是否是日期选择页面
    private boolean isLogin; // 是否是登录界面
    private String themeId; // 主题 id
    private boolean disableExternal; // 是否拦截外链
    /**
     * May stay null like params; toString chooses its branch from the nullness of these two
     * fields.
     */
    private JavaScriptShareInfo shareInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JavaScriptParamsBean getParams() {
        return params;
    }

    public void setParams(JavaScriptParamsBean params) {
        this.params = params;
    }

    public int getUnknow() {
        return unknow;
    }

    public void setUnknow(int unknow) {
        this.unknow = unknow;
    }

    /**
     * The boolean getters drop the "is" prefix while their setters keep it, so getDetails pairs
     * with setIsDetails, getDateSelect with setIsDateSelect and getLogin with setIsLogin; tools
     * that match getter and setter names by convention see these as different properties.
     */
    public boolean getDetails() {
        return isDetails;
    }

    public void setIsDetails(boolean details) {
        isDetails = details;
    }

    public boolean getDateSelect() {
        return isDateSelect;
    }

    public void setIsDateSelect(boolean dateSelect) {
        isDateSelect = dateSelect;
    }

    public boolean getLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean login) {
        isLogin = login;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Unlike the three flags above, this pair uses matching getDisableExternal and
     * setDisableExternal names.
     */
    public boolean getDisableExternal() {
        return disableExternal;
    }

    public void setDisableExternal(boolean disableExternal) {
        this.disableExternal = disableExternal;
    }

    public JavaScriptShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(JavaScriptShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public String toString() {
        // Four branches cover each combination of params and shareInfo being null, so toString is
        // never called on a null object; for example, with params set and shareInfo null the
        // second branch runs and the text ends with "params=" plus params' own text. The output
        // starts with a bare "{" and no class name, and the share entry is written as "shareInfo =
        // " with spaces, unlike the other entries.
        if (params != null && shareInfo != null) {
            return "{" + "title='" + title + '\'' + ", url='" + url + '\'' + ", protocol='" +
                    protocol + '\'' + ", host='" + host + '\'' + ", path='" + path + '\'' +
                    ", status='" + status + '\'' + ", isDetails=" + isDetails + ", isDateSelect=" +
                    isDateSelect + ", isLogin=" + isLogin + ", unknow=" + unknow + ", themeId=" +
                    themeId + ", disableExternal=" + disableExternal + ", params=" +
                    params.toString() + ", shareInfo = " + shareInfo.toString() + '}';
        } else if (params != null) {
            return "{" + "title='" + title + '\'' + ", url='" + url + '\'' + ", protocol='" +
                    protocol + '\'' + ", host='" + host + '\'' + ", path='" + path + '\'' +
                    ", status='" + status + '\'' + ", isDetails=" + isDetails + ", isDateSelect=" +
                    isDateSelect + ", isLogin=" + isLogin + ", unknow=" + unknow + ", themeId=" +
                    themeId + ", disableExternal=" + disableExternal + ", params=" +
                    params.toString() + '}';
        } else if (shareInfo != null) {
            return "{" + "title='" + title + '\'' + ", url='" + url + '\'' + ", protocol='" +
                    protocol + '\'' + ", host='" + host + '\'' + ", path='" + path + '\'' +
                    ", status='" + status + '\'' + ", isDetails=" + isDetails + ", isDateSelect=" +
                    isDateSelect + ", isLogin=" + isLogin + ", unknow=" + unknow + ", themeId=" +
                    themeId + ", disableExternal=" + disableExternal +
                    ", shareInfo = " + shareInfo.toString() + '}';
        } else {
            return "{" + "title='" + title + '\'' + ", url='" + url + '\'' + ", protocol='" +
                    protocol + '\'' + ", host='" + host + '\'' + ", path='" + path + '\'' +
                    ", status='" + status + '\'' + ", isDetails=" + isDetails + ", isDateSelect=" +
                    isDateSelect + ", isLogin=" + isLogin + ", unknow=" + unknow + ", themeId=" +
                    themeId + ", disableExternal=" + disableExternal + '}';
        }
    }
}
