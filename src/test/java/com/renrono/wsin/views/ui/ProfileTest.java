/*
 * Tests the profile setting screens and the password change against the backing service state.
 * Each test logs in, starts a setting screen, fills its field, taps confirm and waits for the
 * screen to finish. Results are then checked in three places: the first member in the JSON
 * returned by state(), the HomeData or User saved in shared preferences, and the screens that show
 * the value. One test checks that invalid input shows a tip toast, keeps the screens open and
 * sends no save call. The password test also checks that a wrong old password is refused with the
 * server's message.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 资料设置（昵称、微信、客服电话、店名、地址）和修改密码：Member.SaveSetting，保存后首页、设置页和下次登录一致
 */
public class ProfileTest extends AppHost {

    /** 在设置界面输入后点确定 */
    private static <T extends Activity> T submit(Class<T> type, int editId, int buttonId, String value) {
        // Starts the screen without extras, sets the text, taps confirm and returns at once;
        // callers then wait for finishing or check the toast themselves.
        T activity = start(type);
        ((EditText) activity.findViewById(editId)).setText(value);
        activity.findViewById(buttonId).performClick();
        return activity;
    }

    private JsonObject member() {
        // The tests act as the member at index 0 of the state's members array.
        return state().getAsJsonArray("members").get(0).getAsJsonObject();
    }

    private static HomeData saved() {
        return new SharedPreferencesUtils().getSharedPreferencesHomeData();
    }

    @Test
    public void nameIsSavedAndShownEverywhere() throws Exception {
        login();
        final SetNameActivity activity = submit(SetNameActivity.class, R.id.set_context, R.id.set_servicetel_comfirm, "李四");
        // Finishing marks a successful save, so the values are checked only after it.
        waitUntil(activity::isFinishing);

        assertEquals("李四", saved().getName());
        // A second login returns HomeData from the server, so the name must have reached the
        // server and not only local storage.
        assertEquals("李四", login().getName());
        // The settings and home screens are started fresh, so they show what they read when they
        // start.
        SetHomeActivity settings = start(SetHomeActivity.class);
        assertEquals("李四", ((TextView) settings.findViewById(R.id.set_home_name_context)).getText().toString());
        MainActivity home = start(MainActivity.class);
        assertEquals("李四", ((TextView) home.findViewById(R.id.textview_mine_user_name)).getText().toString());
    }

    @Test
    public void otherFieldsAreSavedWithTheirType() throws Exception {
        login();
        Activity wx = submit(SetWXNameActivity.class, R.id.set_context, R.id.set_servicetel_comfirm, "lisi_wx");
        waitUntil(wx::isFinishing);
        // The phone screen uses its own edit id, while its confirm button shares the id used by
        // the other screens.
        Activity tel = submit(SetServiceTelActivity.class, R.id.set_servicetel_moblie_context, R.id.set_servicetel_comfirm, "020-87654321");
        waitUntil(tel::isFinishing);
        Activity shop = submit(SetShopNamActivity.class, R.id.set_context, R.id.set_servicetel_comfirm, "李四小店");
        waitUntil(shop::isFinishing);

        assertEquals("lisi_wx", member().get("wxname").getAsString());
        assertEquals("020-87654321", member().get("shop_mobile").getAsString());
        // The shop name is compared between the saved copy and the server rather than with the
        // input, so the two copies must agree.
        assertEquals(saved().getShop_Name(), member().get("shop_Name").getAsString());
        assertEquals("lisi_wx", saved().getWxname());
        assertEquals("020-87654321", saved().getShop_mobile());
    }

    @Test
    public void addressFromPickerAndStreet() throws Exception {
        login();
        SetAddrActivity activity = start(SetAddrActivity.class);
        activity.findViewById(R.id.set_addr_Province_context).performClick();
        // The province field opens an AlertDialog whose custom view holds a row of NumberPicker
        // columns, and column 1 is the city.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        NumberPicker cities = (NumberPicker) columns.getChildAt(1);
        cities.setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle the looper so the positive button's handler can update the city text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳市", ((TextView) activity.findViewById(R.id.set_addr_city_context)).getText().toString());

        ((EditText) activity.findViewById(R.id.set_addr_details_context)).setText("深南大道100号");
        activity.findViewById(R.id.set_comfirm).performClick();
        waitUntil(activity::isFinishing);

        // The server stores province and city joined by a hyphen, and the street goes into the
        // separate addr field.
        assertEquals("广东省-深圳市", member().get("area").getAsString());
        assertEquals("深南大道100号", member().get("addr").getAsString());
        assertEquals("广东省-深圳市", saved().getArea());
    }

    @Test
    public void screensStopBadValuesBeforeAnyCall() throws Exception {
        login();
        // An empty name, a space-only phone and a too-short street are each rejected with that
        // screen's own tip toast.
        SetNameActivity name = submit(SetNameActivity.class, R.id.set_context, R.id.set_servicetel_comfirm, "");
        assertEquals(name.getString(R.string.set_child_name_error_tips), ShadowToast.getTextOfLatestToast());
        SetServiceTelActivity tel = submit(SetServiceTelActivity.class, R.id.set_servicetel_moblie_context, R.id.set_servicetel_comfirm, " ");
        assertEquals(tel.getString(R.string.set_child_phone_error_tips), ShadowToast.getTextOfLatestToast());
        SetAddrActivity addr = submit(SetAddrActivity.class, R.id.set_addr_details_context, R.id.set_comfirm, "1号");
        assertEquals(addr.getString(R.string.set_child_addr_detail_error_tips), ShadowToast.getTextOfLatestToast());

        // None of the three inputs produced a save call, and every screen stays open.
        assertFalse(called("Member.SaveSetting"));
        assertFalse(name.isFinishing() || tel.isFinishing() || addr.isFinishing());
    }

    @Test
    public void passwordChangeAndWrongOldPassword() throws Exception {
        login();
        // The old password is PASSWORD from login, and the new and confirm fields match.
        SetPasswordActivity activity = start(SetPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.set_old_password_context)).setText(PASSWORD);
        ((EditText) activity.findViewById(R.id.set_new_password_context)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.set_comfirm_password_context)).setText("abc12345");
        activity.findViewById(R.id.set_servicetel_comfirm).performClick();
        waitUntil(activity::isFinishing);
        // A successful change updates both the server member and the User saved locally.
        assertEquals("abc12345", member().get("password").getAsString());
        assertEquals("abc12345", new SharedPreferencesUtils().getSharedPreferencesUser().getPassword());

        // 本机保存的旧密码已过时：服务端拒绝并给出原因
        SharedPreferencesUtils prefs = new SharedPreferencesUtils();
        // The saved User gets a password that matches the typed old password but not the server's,
        // so the refusal has to come from the server.
        User user = prefs.getSharedPreferencesUser();
        user.setPassword("stale123");
        prefs.setSharedPreferencesUser(user);
        SetPasswordActivity again = start(SetPasswordActivity.class);
        ((EditText) again.findViewById(R.id.set_old_password_context)).setText("stale123");
        ((EditText) again.findViewById(R.id.set_new_password_context)).setText("xyz12345");
        ((EditText) again.findViewById(R.id.set_comfirm_password_context)).setText("xyz12345");
        again.findViewById(R.id.set_servicetel_comfirm).performClick();
        // Waiting on the toast text covers the request round trip, because the text is the
        // server's refusal.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server password stays at the first change, and the screen stays open.
        assertEquals("abc12345", member().get("password").getAsString());
        assertFalse(again.isFinishing());
    }
}
