/*
 * Runs PollingService once with its ACTION intent after clearing the saved token. The service is
 * expected to log in with the stored user, post one notification each for client, order and theme
 * news, broadcast a news intent, and schedule an alarm that restarts itself. Notifications are
 * looked up by the NotificationCatelog values used as their ids.
 */
package com.renrono.wsin.views.polling;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 轮询服务：以保存的用户登录，未读的客户、订单、主题各发一条通知，并定时再次启动自己
 */
public class PollingServiceTest extends AppHost {

    @Test
    public void pollLogsInNotifiesUnreadAndReschedules() throws Exception {
        login();
        // 没有 token，只能凭保存的用户名和密码登录
        new SharedPreferencesUtils().setSharedPreferencesToken("");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Building the service and calling startCommand runs one polling pass on the given intent.
        Robolectric.buildService(PollingService.class, new Intent(PollingService.ACTION)).create().startCommand(0, 1);

        // Exactly three notifications are expected, one per unread category.
        waitUntil(() -> shadowOf(notifications).size() == 3);
        assertTrue(called("Member.post_login"));
        assertNotNull(shadowOf(notifications).getNotification(EnumUtils.NotificationCatelog.CLIENT_NEWS.getValue()));
        assertNotNull(shadowOf(notifications).getNotification(EnumUtils.NotificationCatelog.ORDER_NEWS.getValue()));
        // 三条通知出自同一个 Builder（build() 回的是同一对象），Robolectric 存的是引用：只看最后一条（主题）
        Notification theme = shadowOf(notifications).getNotification(EnumUtils.NotificationCatelog.THEME_NEWS.getValue());
        assertEquals("你有一条新的主题活动消息!", shadowOf(theme).getContentText());
        // The theme notification opens MainActivity with the intent flag set to the THEME_NEWS
        // value; -1 is the default if the extra is missing.
        Intent open = shadowOf(theme.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(EnumUtils.NotificationCatelog.THEME_NEWS.getValue(), open.getIntExtra("Notification_intent_flag", -1));
        waitUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        // Only the first recorded broadcast is checked.
        assertEquals("com.renrono.news.receiver", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // The alarm's PendingIntent holds the intent that restarts the service, so its action and
        // component must point back to PollingService.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Intent again = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PollingService.ACTION, again.getAction());
        assertEquals(PollingService.class.getName(), again.getComponent().getClassName());
    }
}
