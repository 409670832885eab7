/*
 * String helpers for web addresses: whether a query is present, whether the scheme is http or
 * https, the query as an ordered map, the page part before '?', and parsing into java.net.URL.
 */
package com.renrono.wsin.views.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网址解析：页面地址、参数
 */
public class HttpUrlParseUtils {

    /**
     * 网址是否带参数（含 ?）
     */
    public static boolean URLCheckHaveParam(String url) {
        return url != null && url.contains("?");
    }

    /**
     * 是否是 http:// 或 https:// 开头的网址
     */
    public static boolean URLCheckIsHttp(String url) {
        return url != null && url.trim().toLowerCase().matches("^https?://.*");
    }

    /**
     * 网址中的参数（? 后的 key=value），保持原顺序，可修改
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        int index = url == null ? -1 : url.indexOf('?');
        if (index < 0) {
            return params;
        }
        // "p?x=1&y=&z&t=a=b" gives x=1, y="", z="" and t="a=b", since limit 2 keeps later '=' in
        // the value. Pairs with an empty name are skipped, a repeated key keeps its first position
        // but takes the last value, and nothing is URL-decoded.
        for (String pair : url.substring(index + 1).split("[&]")) {
            String[] kv = pair.split("[=]", 2);
            if (kv[0].length() > 0) {
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return params;
    }

    /**
     * 网址中 ? 之前的页面地址
     */
    public static String UrlPage(String url) {
        // Unlike the checks above, url must not be null here.
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * 解析为 URL，不是合法网址时为 null
     */
    public static URL getUrlBean(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
