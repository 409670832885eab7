/*
 * Drives LoginActivity through typeAndLogin and checks three outcomes. A correct login stores the
 * member, token, dept type and user, then starts MainActivity. A wrong password shows the server's
 * message and keeps the screen open with nothing saved. Empty fields are rejected locally, without
 * a Member.post_login call. typeAndLogin starts a fresh activity on each call and is
 * package-visible so other tests can reuse it.
 */
package com.renrono.wsin.views.ui;

import android.widget.EditText;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录页：输入手机号和密码，点登录
 */
public class LoginActivityTest extends AppHost {

    /** 在登录页输入并点登录 */
    static LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.editText_login_userName)).setText(phone);
        ((EditText) activity.findViewById(R.id.editText_login_userPassword)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    @Test
    public void loginSavesSessionAndOpensMain() throws Exception {
        LoginActivity activity = typeAndLogin(PHONE, PASSWORD);
        // The login reply arrives asynchronously, so this waits for the next screen to be
        // launched.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        SharedPreferencesUtils prefs = new SharedPreferencesUtils();
        assertEquals("1001", prefs.getSharedPreferencesHomeData().getMember_id());
        // The saved token maps to member 1001 in the server's sessions, so the stored token is the
        // one the server issued.
        assertEquals(1001, state().getAsJsonObject("sessions").get(prefs.getSharedpreferenceToken()).getAsInt());
        assertEquals("3", prefs.getSharedpreferenceDeptTypeId());
        assertEquals(PHONE, prefs.getSharedPreferencesUser().getUsername());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity activity = typeAndLogin(PHONE, "000000");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // nextStarted yields null when nothing was launched.
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        // A failed login leaves no home data in preferences.
        assertNull(new SharedPreferencesUtils().getSharedPreferencesHomeData());
    }

    @Test
    public void emptyFieldIsCaughtWithoutCall() {
        // The empty-field toasts appear right away with no waiting, because no request is made.
        typeAndLogin(PHONE, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        typeAndLogin("", PASSWORD);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // Neither attempt reached the server.
        assertFalse(called("Member.post_login"));
    }
}
