/*
 * Tests how SplashActivity logs in on a later launch, using the user and token saved by an earlier
 * login. Each test logs in first, then launch() runs the splash screen and returns the intent it
 * started. The server state must show the new session, and a refused password must lead to
 * LoginActivity with a toast. A member whose user number is 0 gets no LOGIN_DATA_ERR report on the
 * first login, but gets one on the next.
 */
package com.renrono.wsin.views.ui;

import android.content.Context;
import android.content.Intent;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动时登录：保存了用户、token 和部门类型时，启动页用保存的用户登录
 */
public class SplashActivityTest extends AppHost {

    /** 不是第一次启动：打开启动页，等它跳到下一个界面 */
    private static Intent launch() throws Exception {
        // Writing isFirstIn=false makes the splash take the returning-user path instead of the
        // first-run path that StartTest covers; commit() writes at once, so the flag is set before
        // the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        SplashActivity splash = start(SplashActivity.class);
        // The splash screen moves on only after its own login work, so the test waits until some
        // activity start is recorded before reading it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return nextStarted(splash);
    }

    @Test
    public void savedLoginOpensMain() throws Exception {
        login();
        server.reset(); // 旧 token 失效，按保存的手机号和密码登录

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        String token = new SharedPreferencesUtils().getSharedpreferenceToken();
        // The token saved by the new login must be a key of the server's sessions map bound to
        // member 1001, which shows the splash logged in again rather than reusing the old token.
        assertEquals(1001, state().getAsJsonObject("sessions").get(token).getAsInt());
    }

    @Test
    public void refusedLoginOpensLogin() throws Exception {
        login();
        server.reset();
        SharedPreferencesUtils prefs = new SharedPreferencesUtils();
        User user = prefs.getSharedPreferencesUser();
        // Storing a wrong password in the saved user makes the server refuse the splash screen's
        // login.
        user.setPassword("000000");
        prefs.setSharedPreferencesUser(user);

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongLoginDataIsReported() throws Exception {
        // 会员 1005 的业务系统用户号为 0：第一次登录没有旧数据可比，不上报
        LoginActivity login = LoginActivityTest.typeAndLogin("13800000004", PASSWORD);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Right after the first login, no report has been sent.
        assertFalse(called("Feedback.AddErrMsg"));

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // The report is sent asynchronously after the splash login, so the test waits for the call
        // before reading errMsgs.
        waitUntil(() -> called("Feedback.AddErrMsg"));
        String report = state().getAsJsonArray("errMsgs").get(0).getAsString();
        assertTrue(report, report.contains("USER_ID:0,ERROR_TYPR:LOGIN_DATA_ERR,ERROR_MSG:[api-stand-in]"));
    }
}
