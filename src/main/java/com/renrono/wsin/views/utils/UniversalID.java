/*
 * Returns a per-install ID. The first call finds no stored value, so it makes a random UUID string
 * and saves it in a private preferences file; later calls read that string back.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次使用时生成 UUID 并保存
 */
public class UniversalID {
    private static final String PREFERENCES_NAME = "universal_id";
    private static final String KEY_UUID = "uuid";

    public static String getUniversalID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the ID is stored before it is returned.
            preferences.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
