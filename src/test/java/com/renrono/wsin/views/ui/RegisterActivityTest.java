/*
 * Tests the registration screen, started directly; a helper fills the inviter, phone and password
 * fields and taps register. A new phone registers, logs in, saves home data with that phone and
 * moves on to the aptitude upload screen. A phone already in use shows the server's message,
 * starts no screen and never logs in.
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
 * 注册（只能直接打开）：注册后登录，没有资质的会员转到上传资质页
 */
public class RegisterActivityTest extends AppHost {

    private static RegisterActivity register(String inviter, String phone, String password) {
        RegisterActivity activity = start(RegisterActivity.class);
        ((EditText) activity.findViewById(R.id.editText_register_inviter_phone)).setText(inviter);
        ((EditText) activity.findViewById(R.id.editText_register_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.editText_register_password)).setText(password);
        activity.findViewById(R.id.button_register).performClick();
        return activity;
    }

    @Test
    public void registerThenUploadAptitude() throws Exception {
        RegisterActivity activity = register(PHONE, "13900001111", "654321");
        // Waits until some activity has been started, which happens only after the register and
        // login calls.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(UploadAptitudeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The recorded call list must hold exactly register and then login, in that order.
        assertEquals("[\"Member.Register\",\"Member.post_login\"]", state().getAsJsonArray("calls").toString());
        assertEquals("13900001111", new SharedPreferencesUtils().getSharedPreferencesHomeData().getMobile());
    }

    @Test
    public void takenPhoneShowsServerMessageAndStays() throws Exception {
        RegisterActivity activity = register(PHONE, "13800000001", "654321");
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // No activity was started after the refusal.
        assertNull(nextStarted(activity));
        assertFalse(called("Member.post_login"));
    }
}
