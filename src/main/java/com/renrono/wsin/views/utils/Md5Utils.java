/*
 * Request signature: parameters are sorted by name, non-null ones are joined as key=value&, and
 * the text's MD5 is returned as lowercase hex.
 */
package com.renrono.wsin.views.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名：参数按名称排序后拼接成 key=value&...，再取 MD5
 */
public class Md5Utils {

    public static String getSignature(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order and does not accept a null key. Null values
        // are skipped and the trailing '&' is kept, so {b=2, a=1} signs "a=1&b=2&" and an empty
        // map signs "".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return md5(sb.toString());
    }

    private static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, 32 characters in all; any exception
                // gives an empty string instead.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
