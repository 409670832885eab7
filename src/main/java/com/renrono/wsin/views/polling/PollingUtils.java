/*
 * Schedules a one-shot wake-up alarm that starts a service with a given action after a delay.
 */
package com.renrono.wsin.views.polling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询服务的定时启动
 */
public class PollingUtils {

    /**
     * seconds 秒后以 action 再次启动服务（替换同一 requestCode 的旧定时）
     */
    public static void restartPollingService(Context context, int seconds, Class<?> cls, String action, int requestCode) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT reuses the pending intent that matches this requestCode and intent.
        // The cancel below therefore removes the earlier alarm, and set schedules a single new
        // one. For example, seconds set to 30 fires 30000 ms of elapsed time later and wakes the
        // device.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000L, pendingIntent);
    }
}
