/*
 * Drives the settings home screen after login() and checks what it shows and what it changes. Each
 * test starts SetHomeActivity, clicks a view, then waits on the latest toast or on a dialog. It
 * then checks the member record from state(), the values cached through SharedPreferencesUtils, or
 * the next activity started.
 */
package com.renrono.wsin.views.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 设置首页：资料、在线客服开关、版本检查、退出登录
 */
public class SettingsTest extends AppHost {

    /**
     * First entry of the "members" array in state(). The online-service test reads its flag here
     * after the switch is clicked.
     */
    private JsonObject member() {
        return state().getAsJsonArray("members").get(0).getAsJsonObject();
    }

    /**
     * Reads a TextView's text by id; an id that points to any other kind of view fails the cast.
     */
    private static String text(SetHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsHomeShowsProfileAndSwitchesOnlineService() throws Exception {
        login();
        final SetHomeActivity activity = start(SetHomeActivity.class);
        assertEquals("张三", text(activity, R.id.set_home_name_context));
        assertEquals("张三的旅游小店", text(activity, R.id.set_home_weidian_context));
        assertEquals("广东省-广州市", text(activity, R.id.set_home_address_context));

        activity.findViewById(R.id.swit).performClick();
        // Waits for the toast first, so the member record and the cache are read only after the
        // switch request has finished.
        waitUntil(() -> "打开在线客服成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(member().get("show_CustomService").getAsBoolean());
        // The flag must be true in two places: the member record and the home data cached in
        // shared preferences.
        assertTrue(new SharedPreferencesUtils().getSharedPreferencesHomeData().getShow_CustomService());
    }

    @Test
    public void versionRowAsksForUpdate() throws Exception {
        login();
        SetHomeActivity activity = start(SetHomeActivity.class);
        activity.findViewById(R.id.set_home_version_layout).performClick();
        // The same string must appear both as the toast and as the update row's text.
        waitUntil(() -> activity.getString(R.string.set_child_is_new).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.set_child_is_new), text(activity, R.id.set_home_updata_context));
    }

    @Test
    public void logoutClearsTokenAndOpensLogin() throws Exception {
        login();
        SetHomeActivity activity = start(SetHomeActivity.class);
        activity.findViewById(R.id.set_home_loginout_button).performClick();
        // The confirm dialog appears asynchronously, so this waits until dialog() finds it before
        // clicking confirm.
        waitUntil(() -> dialog(activity) != null);
        dialog(activity).getDialog().findViewById(R.id.dialog_comfirm).performClick();

        // After confirming, the saved token must read back empty and the next started activity
        // must be LoginActivity.
        assertEquals("", new SharedPreferencesUtils().getSharedpreferenceToken());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** 设置页上弹出的对话框（在 SetHomeFragment 的子 FragmentManager 里） */
    private static DialogFragment dialog(SetHomeActivity activity) {
        // Searches one level down only, in the child managers of each fragment in the activity's
        // manager, and returns the first DialogFragment found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Null fragments in the list are skipped, and a null list from getFragments() is never
            // iterated.
            if (fragment != null && fragment.getChildFragmentManager().getFragments() != null) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof DialogFragment) {
                        return (DialogFragment) child;
                    }
                }
            }
        }
        // A null result means no dialog has appeared yet; the logout test polls until it changes.
        return null;
    }
}
