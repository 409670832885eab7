/*
 * Tests MainActivity: the header figures after login, a pull-to-refresh re-login that clears red
 * dots, an expired token sending the user back to login, grid and header navigation, and the
 * update dialog on resume. pullDown waits for idle and scrolls to the top before a synthetic
 * downward drag. opened formats the next launch as short class name, request code and optional
 * sethome extra, so each expectation is a single string.
 */
package com.renrono.wsin.views.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pgyersdk.update.PgyUpdateManager;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.ArticleReadParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页：数字与刷新、宫格和头部的跳转、蒲公英更新
 */
public class MainActivityTest extends AppHost {

    @After
    public void noUpdate() {
        // Runs after every test, so a pending update set in one test does not carry into the next.
        PgyUpdateManager.setPendingUpdate(null);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 宫格第 position 项的未读红点 */
    private static int dot(MainActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gridview_main_category);
        // Returns the visibility constant of the cell's dot; cells are looked up by child index.
        return grid.getChildAt(position).findViewById(R.id.main_category_notifier).getVisibility();
    }

    /**
     * 手指在首页顶部下拉 300 像素。先等首页停下并回到顶部：滚动广告的数据到达时列表取得焦点
     * （targetSdk 23 总是重新分配焦点），小屏上首页会滚到广告处，而只有在顶部才能下拉
     */
    private static void pullDown(MainActivity a) throws Exception {
        waitIdle();
        PullToRefreshScrollView view = a.findViewById(R.id.pull_refresh_scrollview);
        view.getRefreshableView().scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 310}, {MotionEvent.ACTION_UP, 310}}) {
            // All events share time t at x 100, while y goes 10, 100, 310, 310, a pull of 300
            // pixels.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void homeShowsFiguresAndPullRefreshesThem() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        assertEquals("张三的旅游小店", text(main, R.id.textview_mine_shop_name));
        assertEquals("张三", text(main, R.id.textview_mine_user_name));
        assertEquals("zhangsan_wx", text(main, R.id.textview_mine_weixin_name));
        assertEquals("020-12345678", text(main, R.id.textview_mine_phone_context));
        assertEquals("广东省 广州市", text(main, R.id.textview_mine_area_context));
        assertEquals("1001", text(main, R.id.textview_mine_id_context));
        assertEquals("1240.00", text(main, R.id.textview_accout_money));
        assertEquals("150.00", text(main, R.id.textview_accout_deal_context));
        assertEquals("12", text(main, R.id.textview_accout_guest_context));
        // The point and the dot on cell 1 start visible, while cell 0 has no dot.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageview_point).getVisibility());
        assertEquals(View.VISIBLE, dot(main, 1));
        assertEquals(View.GONE, dot(main, 0));

        // 在别处读过资讯和订单后，下拉刷新重新登录，红点消失
        for (int type = 1; type <= 2; type++) {
            // Marks types 1 and 2 as read on the server without going through the UI.
            HttpApiModel.getInstance().getHttpDataResponse(
                    MyConverUtil.PO2Map(new ArticleReadParam("Article.Read", type, "", "1")), Boolean.class);
        }
        // Splitting on the name gives occurrences plus one pieces; after the pull it must be
        // exactly one more, meaning one re-login.
        int logins = state().getAsJsonArray("calls").toString().split("Member.post_login").length;
        pullDown(main);
        waitUntil(() -> main.findViewById(R.id.imageview_point).getVisibility() == View.GONE);
        assertEquals(logins + 1, state().getAsJsonArray("calls").toString().split("Member.post_login").length);
        assertEquals(View.GONE, dot(main, 1));
        assertTrue(new SharedPreferencesUtils().getSharedPreferencesHomeData().getReadOrder());
    }

    @Test
    public void refusedRefreshGoesBackToLogin() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // Replacing the saved token makes the refresh login get refused.
        new SharedPreferencesUtils().setSharedPreferencesToken("expired-token");
        pullDown(main);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Besides opening login, the home screen closes itself.
        assertTrue(main.isFinishing());
    }

    /** 下一个打开的界面：类名与 requestCode（不等结果为 -1） */
    private static String opened(MainActivity main) {
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        String sethome = next.intent.getStringExtra("sethome");
        // For example, the chart cell gives ".views.ui.ChartActivity -1", and the shop logo gives
        // ".views.ui.SetHomeActivity 14 2".
        return next.intent.getComponent().getShortClassName() + " " + next.requestCode + (sethome == null ? "" : " " + sethome);
    }

    @Test
    public void gridAndHeaderOpenTheirScreens() throws Exception {
        HomeData home = login();
        MainActivity main = start(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridview_main_category);
        // Null marks the cell that opens a share dialog instead of a screen. The entry starting
        // with "." lies outside views.ui, so it is written in full with request code 0.
        String[] screens = {"BookingActivity", "MyOrderActivity", "AccountActivity", "ShopActivity",
                "SpecialSaleActivity", null, "LearnParkActivity", ".zxing.CaptureActivity 0", "ChartActivity",
                "FeedbackActivity", "WebViewActivity"};
        // The grid count must equal the list length, so every cell is checked.
        assertEquals(screens.length, grid.getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            if (screens[i] != null) {
                String expected = screens[i].startsWith(".") ? screens[i] : ".views.ui." + screens[i] + " -1";
                assertEquals(expected, opened(main));
            } else {
                assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            }
        }
        // The web view cell passes the home data's pshow_url under WebViewActivity.URL.
        assertEquals(home.getPshow_url(), nextStarted(main).getStringExtra(WebViewActivity.URL));

        // 头部：店铺设置、店铺预览、主题活动、提现
        int[] header = {R.id.roundImageView_mine_logo_relativelayout, R.id.image_shop_show, R.id.image_mine_goto,
                R.id.linearlayout_mine_preview, R.id.image_theme_goto, R.id.home_accout_withdraw_layout};
        // These entries pair in order with the header ids; the first three all open
        // SetHomeActivity with request 14 and sethome 2.
        String[] opens = {"SetHomeActivity 14 2", "SetHomeActivity 14 2", "SetHomeActivity 14 2", "WebViewActivity -1",
                "ArticleSubjectActivity 1", "AccountWithdrawActivity 1"};
        for (int i = 0; i < header.length; i++) {
            main.findViewById(header[i]).performClick();
            assertEquals(".views.ui." + opens[i], opened(main));
        }
    }

    @Test
    public void resumeAsksPgyerAndConfirmedUpdateDownloads() throws Exception {
        login();
        // The controller keeps the lifecycle in the test's hands for the pause and resume below.
        ActivityController<MainActivity> controller = startController(MainActivity.class, null);
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no pending update, no dialog fragment is added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_factory"));

        PgyUpdateManager.setPendingUpdate("{\"data\":{\"downloadURL\":\"" + server.root()
                + "/img/wsin-2.0.png\",\"versionName\":\"2.0\",\"versionCode\":\"20\"}}");
        // A full stop and restart runs onResume again, which asks for updates once more.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_factory")).getDialog();
        // The dialog text includes the pending version name.
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_context)).getText().toString().contains("2.0"));
        dialog.findViewById(R.id.dialog_comfirm).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at a downloaded file that is not empty.
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // Destroys the activity so its lifecycle ends within the test.
        controller.pause().stop().destroy();
    }
}
