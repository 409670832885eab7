/*
 * Drives the push receiver with the same feedback broadcast the push SDK sends. A clicked
 * notification must start MainActivity carrying the message type and typeData as extras.
 * MainActivity started with that intent must then open the screen for that type. A shown
 * notification must make an open MainActivity send the login request again.
 */
package com.renrono.wsin.views.broadcastreceiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.ui.WebViewActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 信鸽推送：点击通知打开首页，首页再打开这类消息的界面；收到通知时首页重新登录
 */
public class XGMessageReceiverTest extends AppHost {

    /** 推送替身送来一条通知事件，返回它启动的界面 */
    private static Intent push(int event, String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_EVENT, event)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "新消息")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        // Idling the main looper delivers the broadcast; an activity started outside any activity
        // is recorded on the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickedNotificationOpensItsScreenThroughMain() throws Exception {
        login();
        // Each row holds the type, the typeData and the expected screen, followed by the
        // WebViewActivity.URL extra after a space when one is set.
        String[][] cases = {{"1", "", "MyOrderActivity"}, {"2", "", "ArticleSubjectActivity"},
                {"6", "", "SpecialSaleActivity"}, {"7", "", "ArticleSubjectActivity"}, {"9", "", "LearnParkActivity"},
                {"3", "12", "WebViewActivity https://api.theme-host.example/theme/12.html?userid=51001&deptId=11&self=1001"},
                {"8", "m.travel-shop.example/pshow/7", "WebViewActivity https://m.travel-shop.example/pshow/7"}};
        for (String[] c : cases) {
            Intent toMain = push(XGPushBaseReceiver.EVENT_NOTIFACTION_CLICKED,
                    "{\"type\":" + c[0] + ",\"typeData\":\"" + c[1] + "\"}");
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
            assertEquals(Integer.parseInt(c[0]), toMain.getIntExtra("Notification_intent_flag", -1));
            assertEquals(c[1], toMain.getStringExtra("Notification_intent_id"));

            Intent opened = nextStarted(start(MainActivity.class, toMain));
            String url = opened.getStringExtra(WebViewActivity.URL);
            // getShortClassName yields .views.ui.WebViewActivity for a class under the app
            // package, and stripping .views.ui. leaves WebViewActivity.
            assertEquals(c[2], opened.getComponent().getShortClassName().replace(".views.ui.", "")
                    + (url == null ? "" : " " + url));
        }
    }

    @Test
    public void shownNotificationMakesHomeLogInAgain() throws Exception {
        login();
        start(MainActivity.class);
        // split gives one more part than there are occurrences, so text with one login call has
        // length 2; the wait ends when a new call raises the count.
        int before = state().getAsJsonArray("calls").toString().split("Member.post_login").length;
        push(XGPushBaseReceiver.EVENT_NOTIFACTION_SHOWED, "{}");
        waitUntil(() -> state().getAsJsonArray("calls").toString().split("Member.post_login").length > before);
    }
}
