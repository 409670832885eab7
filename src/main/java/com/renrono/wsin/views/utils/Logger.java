/*
 * Static wrapper over android.util.Log. d, i, j and m write to logcat only, while e also passes
 * the message to LogToFile. String.valueOf turns a null message into "null".
 */
package com.renrono.wsin.views.utils;

import android.util.Log;

import java.util.Map;

/**
 * 日志工具类
 * <p/>
 * 输出到logcat，错误日志同时由LogToFile写入文件
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Writes one line per message, each prefixed with title; called with no messages, it logs
     * nothing.
     */
    public static void d(String tag, String title, String... msg) {
        for (String sMsg : msg) {
            Log.d(tag, title + ":" + sMsg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        LogToFile.e(tag, String.valueOf(msg));
    }

    /**
     * 输出json
     */
    public static void j(String tag, String json) {
        Log.d(tag, "json:" + json);
    }

    /**
     * 输出Map的每一项
     */
    public static void m(String tag, Map<String, String> map) {
        // One debug line per entry, in the map's iteration order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.d(tag, entry.getKey() + "=" + entry.getValue());
        }
    }
}
