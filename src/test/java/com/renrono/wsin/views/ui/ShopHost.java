/*
 * Shared helpers for the shop screen tests. They run on a screen 4000dp tall, so list views lay
 * out every row and lookups by child index can see all of them. Views are found by the text they
 * show. texts() joins the first two characters of one column, row() and tap() find and click a
 * row, drag() sends a three-event gesture, and dialog() and edit() answer a DialogFactory dialog.
 * me(), item() and cats() read the first member's record from state() to check what the app
 * changed.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;

import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * 店铺各界面测试共用：高屏（各行都排得下）、按文字找行、替身里会员 1001 的店铺
 */
@Config(qualifiers = "w360dp-h4000dp")
public abstract class ShopHost extends AppHost {
    /**
     * The title view inside each product row.
     */
    protected static final int TITLE = R.id.common_product_title_context;

    /** 空转主线程并走过一帧布局，直到条件成立 */
    protected static void await(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            // Every poll first runs 20 ms of virtual time on the main looper, so posted callbacks
            // and layout passes happen before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    protected static ListView list(Activity a, int id) {
        return list(a.getWindow().getDecorView(), id);
    }
    protected static ListView list(View root, int id) {
        View v = root.findViewById(id);
        // A PullToRefreshListView wraps its ListView and is unwrapped here; any other view is cast
        // directly.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** 各行 textId 文字的前两个字，逗号隔开 */
    protected static String texts(ListView lv, int textId) {
        StringBuilder out = new StringBuilder();
        // Only children that are currently laid out are read, which is why the screen is made so
        // tall.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View t = lv.getChildAt(i).findViewById(textId);
            // Two spaces are appended before taking two characters, so short texts never throw:
            // "A" becomes "A  ", then "A ", and is trimmed to "A". Views that are not shown are
            // skipped.
            if (t != null && t.isShown()) out.append(",").append((((TextView) t).getText() + "  ").substring(0, 2).trim());
        }
        // Drops the leading comma; when no text is visible the result is "".
        return out.length() > 0 ? out.substring(1) : "";
    }

    /** 含有这段文字的第一行 */
    protected static View row(ListView lv, String text) {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Matches any view in the row whose text contains the string, and stops at the first
            // row with a match.
            lv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return lv.getChildAt(i);
        }
        // Fails the test with the text that was not found.
        throw new AssertionError(text);
    }

    protected static void tap(ListView lv, String text) {
        View row = row(lv, text);
        // Clicks through the list, so the item click listener receives the row's adapter position
        // and an id of 0.
        lv.performItemClick(row, lv.getPositionForView(row), 0);
    }

    /** 按下、移动、抬起 */
    protected static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All three events are at x=50, 10 ms apart. For example, drag(v, 400, 200) moves through
        // y=300.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** DialogFactory 在这个管理器里打开的对话框 */
    protected static View dialog(FragmentManager fm) throws Exception {
        // Waits for the fragment tagged dialog_factory, then returns the root view of its dialog
        // window.
        await(() -> fm.findFragmentByTag("dialog_factory") != null);
        return ((DialogFragment) fm.findFragmentByTag("dialog_factory")).getDialog().getWindow().getDecorView();
    }

    /** 在修改框里填上文字并确认 */
    protected static void edit(FragmentManager fm, String text) throws Exception {
        View d = dialog(fm);
        ((TextView) d.findViewById(R.id.dialog_edit)).setText(text);
        d.findViewById(R.id.dialog_comfirm).performClick();
    }

    protected JsonObject me() {
        // First entry of the "members" array in state().
        return state().getAsJsonArray("members").get(0).getAsJsonObject();
    }

    /** 店铺里这件商品（不在店铺里为 null） */
    protected JsonObject item(int product) {
        // Scans the member's "shop" array in order, matching on the "product" id.
        for (JsonElement i : me().getAsJsonArray("shop"))
            if (i.getAsJsonObject().get("product").getAsInt() == product) return i.getAsJsonObject();
        return null;
    }

    /** 替身里的分类名，逗号隔开 */
    protected String cats() {
        StringBuilder out = new StringBuilder();
        for (JsonElement c : me().getAsJsonArray("cats")) out.append(",").append(c.getAsJsonObject().get("name").getAsString());
        // Drops the leading comma; an empty "cats" array makes substring(1) throw.
        return out.substring(1);
    }
}
