/*
 * Serializable pair of username and password, both starting as empty strings, so a fresh User
 * returns "" rather than null until a setter stores a value.
 */
package com.renrono.wsin.views.bean;

import java.io.Serializable;

/**
 * 用户登录信息（本地保存）
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username = ""; // 用户名
    private String password = ""; // 密码

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
