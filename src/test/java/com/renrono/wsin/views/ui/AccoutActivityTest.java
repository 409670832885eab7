package com.renrono.wsin.views.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.AccoutData;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 账单（佣金）：状态筛选 全部/待确认/已确认/已退改 → Money.MoneyLog type 2 按 status；上拉翻页
 */
public class AccoutActivityTest extends AppHost {

    private static ListView list(AccoutActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** 列表里的账单行（去掉头尾） */
    private static List<String> rows(AccoutActivity a) {
        List<String> out = new ArrayList<>();
        ListView lv = list(a);
        for (int p = 0; p < lv.getCount(); p++) {
            Object o = lv.getItemAtPosition(p);
            if (o instanceof AccoutData)
                out.add(((AccoutData) o).getOrderNo() + " " + ((AccoutData) o).getStatusTxt() + " " + ((AccoutData) o).getMoney());
        }
        return out;
    }

    private int logCalls() {
        int n = 0;
        // Each calls element is compared as JSON text, so the quotes are part of the match.
        // Repeated calls are all counted.
        for (Object m : state().getAsJsonArray("calls")) if (m.toString().equals("\"Money.MoneyLog\"")) n++;
        return n;
    }

    private void filter(AccoutActivity a, int item) throws Exception {
        // The count is taken before the click. Without it, the wait could pass on the previous
        // filter's rows that are still showing.
        int before = logCalls();
        // The item index follows the order of the tabs in the bar; item 0 is the one selected by
        // default.
        int[] ids = {R.id.topbar_sort_item0_linearLayout, R.id.topbar_sort_item1_linearLayout,
                R.id.topbar_sort_item2_linearLayout, R.id.topbar_sort_item3_linearLayout};
        a.findViewById(R.id.id_fragment_catelog_bar).findViewById(ids[item]).performClick();
        waitUntil(() -> logCalls() > before && !rows(a).isEmpty());
    }

    @Test
    public void statusFilterListsCommissions() throws Exception {
        login();
        ActivityController<AccoutActivity> c = startController(AccoutActivity.class, null);
        AccoutActivity a = c.get();
        // 默认选中“全部”
        waitUntil(() -> rows(a).size() == 6);
        assertEquals("NH20009002 待确认 150.0", rows(a).get(0));

        filter(a, 1);
        assertEquals("[NH20009002 待确认 150.0]", rows(a).toString());
        filter(a, 2);
        assertEquals("[NH20009001 已确认 200.0, NH20009005 已确认 500.0, NH20009006 已确认 40.0, NH20009007 已确认 1000.0]", rows(a).toString());
        filter(a, 3);
        assertEquals("[NH20009004 已退改 -300.0]", rows(a).toString());
        filter(a, 0);
        assertEquals(6, rows(a).size());

        // 进程被回收后回来：佣金页重建后照样列出
        AccoutActivity again = recreate(c);
        waitUntil(() -> rows(again).size() == 6);
    }

    private static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {300, 250, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // All three events use time t, and y moves from 300 to 250 to 100, an upward move of 200
        // px.
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
    }

    @Test
    public void pullUpLoadsNextPage() throws Exception {
        // 种子里的会员 1201 有 12 笔已确认佣金
        new SharedPreferencesUtils().setSharedPreferencesToken("seed-token-1201");
        ActivityController<AccoutActivity> c = startController(AccoutActivity.class, null);
        AccoutActivity a = c.get();
        // A first page of 10 rows. The second page adds 2, giving 12.
        waitUntil(() -> rows(a).size() == 10);
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
        ListView lv = list(a);

        lv.setSelection(lv.getCount() - 1);
        // The drag only counts as a pull-up once the list cannot scroll further down.
        waitUntil(() -> !lv.canScrollVertically(1));
        pullUp(ptr);
        waitUntil(() -> rows(a).size() == 12);
        assertEquals("NH20009112 已确认 120.0", rows(a).get(11));

        // 第三页为空：显示“已经全部加载完毕”
        View footer = a.findViewById(R.id.myview_footer_layout);
        lv.setSelection(lv.getCount() - 1);
        waitUntil(() -> !lv.canScrollVertically(1));
        pullUp(ptr);
        // The third page is empty, so the row count stays at 12 and the footer view appears.
        waitUntil(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(12, rows(a).size());

        // 登录过期时刷新，结果回来前离开：界面已不在，结果不再处理
        new SharedPreferencesUtils().setSharedPreferencesToken("expired");
        a.findViewById(R.id.id_fragment_catelog_bar).findViewById(R.id.topbar_sort_item1_linearLayout).performClick();
        c.pause().stop().destroy();
        waitIdle();
    }
}
