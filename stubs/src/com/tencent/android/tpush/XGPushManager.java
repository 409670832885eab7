// Stand-in for Tencent XG push (com.tencent.android.tpush, not served): registerPush makes (once per install) a
// 40-hex-digit device token, keeps it for XGPushConfig.getToken and answers the callback's onSuccess(token, 0)
// at once, on the calling thread. No push server is contacted.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 40);
            XGPushConfig.prefs(context).edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }
}
