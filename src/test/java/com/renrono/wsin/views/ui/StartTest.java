/*
 * Covers both launch paths of SplashActivity when no login is saved. On a first launch it opens
 * GuideActivity, whose start button leads to LoginActivity and clears the first-run flag. On a
 * later launch it goes straight to LoginActivity. launch() starts the splash with a launcher
 * intent, lets the main looper run and returns the intent the splash started.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：首次启动经引导页到登录页；之后没有保存的 token 时直接到登录页
 */
public class StartTest extends AppHost {

    private static Intent launch() {
        Activity splash = start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Advancing the paused main looper's clock by two seconds runs any tasks the splash posted
        // with a delay of up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextStarted(splash);
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        Intent guide = launch();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = start(GuideActivity.class, guide);
        activity.findViewById(R.id.guide_start_button).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The flag is read with a default of true, so false means the guide button wrote it.
        assertFalse(activity.getSharedPreferences(SplashActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean("isFirstIn", true));
    }

    @Test
    public void laterStartWithoutTokenGoesToLogin() {
        // No login() call is made here, so no token is saved and the launch must end at the login
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
