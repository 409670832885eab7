/*
 * Drives the order list screen end to end under Robolectric. It opens the screen from the home
 * grid's second cell, then walks the status tabs, a search and a second page, checking row counts,
 * the bottom total and the pages that rows and pay buttons start. Small helpers read the ListView
 * inside the pull-to-refresh wrapper, count data rows without header and footer, type a search and
 * submit it with Enter, and fake a pull-up gesture. The first test expects the screen to send the
 * read mark while the home cell shows its marker; the second saves the read flag first and expects
 * no such call.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * 我的订单：首页第 2 格进入，按状态标签、搜索、分页列出订单，底部合计随标签；
 * 点行打开订单页，点支付按钮打开支付页；未读时标记已读（Article.Read 2），回到首页红点消失
 */
public class MyOrderActivityTest extends AppHost {

    private static ListView list(MyOrderActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** 订单行数（不计头尾） */
    private static int rows(ListView list) {
        // getCount includes header and footer views, so both are subtracted; e.g. a count of 13
        // with 2 headers and 1 footer gives 10 order rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(MyOrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void search(MyOrderActivity activity, String key) {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText(key);
        // Only an ACTION_DOWN Enter is dispatched, with no key up, so the screen has to start its
        // search on the key down.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** 滚到底再上拉 */
    private static void pullUp(PullToRefreshListView view) throws Exception {
        ListView list = view.getRefreshableView();
        // Select the last item and wait until the list cannot scroll further down, so the gesture
        // starts with the list at its end.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        // The gesture starts at 80% of the wrapper's height and moves 200dp up in total, converted
        // by display density; e.g. at density 2 the finger travels 400 px.
        float y = view.getHeight() * 0.8f, dy = 200 * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Event times step by 10 ms, and Math.min(i, 2) caps the offset, giving y offsets 0, dy/2,
        // dy, dy for DOWN, MOVE, MOVE, UP, so the UP lands where the last MOVE ended.
        for (int i = 0; i < actions.length; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 10, y - dy * Math.min(i, 2) / 2, 0));
    }

    @Test
    public void ordersFromHome() throws Exception {
        login();
        ActivityController<MainActivity> home = startController(MainActivity.class, null);
        GridView grid = home.get().findViewById(R.id.gridview_main_category);
        View item = grid.getChildAt(1);
        // The order cell must start with its marker shown, the state in which opening the screen
        // sends the read mark.
        assertEquals(View.VISIBLE, item.findViewById(R.id.main_category_notifier).getVisibility());
        grid.performItemClick(item, 1, 1);
        Intent intent = nextStarted(home.get());
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());

        // 待付款：一单，支付按钮打开支付页，点行打开订单页；未读则标记已读
        MyOrderActivity orders = start(MyOrderActivity.class, intent);
        ListView list = list(orders);
        // Wait for both the read-mark call and the single order of the first tab before reading
        // any row.
        waitUntil(() -> called("Article.Read") && rows(list) == 1);
        // The first tab shows no bottom total, while the paid and cancelled tabs below show one.
        assertEquals(View.GONE, orders.findViewById(R.id.myorder_bottom_layout).getVisibility());
        // Position 2 is the first order, because two header views come before it.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("NH20009003", ((TextView) row.findViewById(R.id.myorder_textview_order_num)).getText().toString());
        row.findViewById(R.id.myorder_button_pay).performClick();
        assertEquals("http://m.travel-shop.example/pay/nh20009003", nextStarted(orders).getStringExtra(WebViewActivity.URL));
        // The position and its adapter id are passed as a real tap would pass them, so the item
        // listener opens the order page.
        list.performItemClick(row, 2, list.getAdapter().getItemId(2));
        assertEquals("http://m.travel-shop.example/order/9003", nextStarted(orders).getStringExtra(WebViewActivity.URL));

        // 已付款：合计随标签
        orders.findViewById(R.id.topbar_sort_item1_linearLayout).performClick();
        // The total text carries a trailing space, so the expected string includes it.
        waitUntil(() -> rows(list) == 1 && text(orders, R.id.myorder_sum_context).equals("2599 "));
        assertEquals("已付总额：", text(orders, R.id.myorder_sum_title));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.myorder_bottom_layout).getVisibility());

        // 已取消：11 单，每页 10 单，上拉加载第二页
        orders.findViewById(R.id.topbar_sort_item3_linearLayout).performClick();
        // The first page holds 10 of the tab's 11 orders, and the total is checked before the
        // second page loads.
        waitUntil(() -> rows(list) == 10 && text(orders, R.id.myorder_sum_context).equals("7499 "));
        assertEquals("取消总额：", text(orders, R.id.myorder_sum_title));
        pullUp((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_list));
        waitUntil(() -> rows(list) == 11);

        // 搜索当前标签：合计也按搜索结果
        search(orders, "陈四");
        // The search runs inside the cancelled tab, and the bottom total then follows the single
        // matching order.
        waitUntil(() -> rows(list) == 1 && text(orders, R.id.myorder_sum_context).equals("4999 "));

        // 回到首页：重新登录后“我的订单”的红点消失
        home.pause().resume();
        // A fresh cell view is built from the adapter instead of reading the old child, so the
        // check sees the refreshed data.
        waitUntil(() -> grid.getAdapter().getView(1, null, grid).findViewById(R.id.main_category_notifier).getVisibility() == View.GONE);
    }

    @Test
    public void alreadyReadAndClearedSearch() throws Exception {
        HomeData homeData = login();
        // The read flag is set and saved before the screen starts, so the screen has no reason to
        // send the read mark.
        homeData.setReadOrder(true);
        new SharedPreferencesUtils().setSharedPreferencesHomeData(homeData);

        // Started without an intent, the screen opens on the first tab, which holds one order.
        MyOrderActivity orders = start(MyOrderActivity.class);
        ListView list = list(orders);
        waitUntil(() -> rows(list) == 1);
        search(orders, "无此订单");
        waitUntil(() -> rows(list) == 0);
        // 清空搜索框，回到整个标签
        ((EditText) orders.findViewById(R.id.et_search)).setText("");
        waitUntil(() -> rows(list) == 1);
        // Across the whole test no read mark was sent, because the saved flag was already true.
        assertFalse(called("Article.Read"));
    }
}
