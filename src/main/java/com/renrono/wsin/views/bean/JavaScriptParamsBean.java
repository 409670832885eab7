/*
 * Holds a script call's id and type, which toString prints in a brace form.
 */
package com.renrono.wsin.views.bean;

/**
 * JavaScript 调用参数
 */
public class JavaScriptParamsBean {

    private String id; // 参数 id
    private String type; // 参数类型

    @Override
    public String toString() {
        return "{" + "id='" + id + '\'' + ", type='" + type + '\'' + '}';
    }
}
