/*
 * Serializable wrapper around a list of cookie header strings that is captured at construction.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CookiesData implements Serializable {
    /**
     * 服务器返回的 Set-Cookie
     */
    private static final long serialVersionUID = 1L;
    private List<String> cookies;

    public CookiesData(List<String> cookies) {
        // The given list is copied into a new ArrayList, so later changes to the caller's list are
        // not seen here; a null argument throws NullPointerException.
        this.cookies = new ArrayList<String>(cookies);
    }

    public List<String> getCookies() {
        return cookies;
    }
}
