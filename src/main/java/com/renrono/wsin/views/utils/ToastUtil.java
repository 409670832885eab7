/*
 * Shows a short toast on the main thread, whatever thread calls it. The one-argument form passes
 * the context from AppContext.getContext(). The two-argument form shows the toast at once or posts
 * the same work to the main Looper.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renrono.wsin.views.app.AppContext;

/**
 * Toast 提示，非主线程调用时转到主线程显示
 */
public class ToastUtil {

    public static void toast(String msg) {
        toast(AppContext.getContext(), msg);
    }

    public static void toast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
