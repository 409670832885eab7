// Stand-in for the Pgyer SDK (com.pgyersdk.update, not served): register(activity, appId, listener) answers on the
// main thread: onNoUpdateAvailable(), or onUpdateAvailable(json) when a test has called setPendingUpdate(json)
// (the only source of an update here; json as UpdateManagerListener.getAppBeanFromString reads it). unregister()
// drops a listener that has not been answered yet.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    private static String sPendingUpdate;
    private static UpdateManagerListener sListener;

    public static void setPendingUpdate(String json) {
        sPendingUpdate = json;
    }

    public static void register(Activity activity, String appId, final UpdateManagerListener listener) {
        sListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != listener) {
                    return;
                }
                sListener = null;
                if (sPendingUpdate != null) {
                    listener.onUpdateAvailable(sPendingUpdate);
                } else {
                    listener.onNoUpdateAvailable();
                }
            }
        });
    }

    public static void unregister() {
        sListener = null;
    }
}
