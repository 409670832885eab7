// Stand-in for Tencent XG push (com.tencent.android.tpush, not served): getToken returns the device token that
// XGPushManager.registerPush made for this install (kept in SharedPreferences "xg_push"), or null before that.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {

    static final String KEY_TOKEN = "token";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }
}
