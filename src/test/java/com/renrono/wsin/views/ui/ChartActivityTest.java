/*
 * Drives ChartActivity from the home grid through the week, month and year tabs, checking each
 * tab's line charts and summary texts against the stub's figures, then a pull-to-reload and a
 * recreate. text() and data() read views of whatever activity the chart field holds, so that field
 * must be reassigned after a recreate. openTab() and the waits key on the share chart, because
 * share is the last of a tab's statistics to arrive. count() reads the stub's call log from
 * state() to prove how many times a statistic was fetched.
 */
package com.renrono.wsin.views.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.params.AddShareParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.MyConverUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/**
 * 数据图表：首页第 9 格进入，周、月、年三个页签各有四个折线图与合计，下拉重新加载
 */
public class ChartActivityTest extends AppHost {

    private ChartActivity chart;

    /** 替身收到 method 的次数 */
    private int count(String method) {
        // Counts only log entries whose JSON form is exactly the quoted method, e.g.
        // "\"Report.CountShare\"", so entries of any other shape never match.
        int n = 0;
        for (Object call : state().getAsJsonArray("calls")) if (call.toString().equals("\"" + method + "\"")) n++;
        return n;
    }

    /** 手指在 v 上从上往下（dy > 0）或从下往上拖动 */
    static void drag(View v, float dy) {
        // All four events share down time t and are 50 ms apart; a downward drag starts 5 px below
        // the top edge and an upward one 5 px above the bottom, with one MOVE at half the distance
        // before the last.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 5 : v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private String text(int id) {
        return ((TextView) chart.findViewById(id)).getText().toString();
    }

    private LineData data(int id) {
        return ((LineChart) chart.findViewById(id)).getData();
    }

    /**
     * Adds every Y value of data set index set, e.g. 5 for the week's all-orders line.
     */
    private static float sum(LineData data, int set) {
        float sum = 0;
        for (Entry e : data.getDataSets().get(set).getYVals()) sum += e.getVal();
        return sum;
    }

    /** 点第 tab 个页签，等这一页的六个统计都回来（最后一个是分享，points 个点） */
    private void openTab(int tab, int points) throws Exception {
        ((ViewGroup) ((ViewGroup) chart.findViewById(R.id.id_indicator)).getChildAt(0)).getChildAt(tab).performClick();
        // Week, month and year give 7, 30 and 12 points, so the point count tells which tab's data
        // is showing.
        waitUntil(() -> data(R.id.chart_share_num_report).getXVals().size() == points);
    }

    @Test
    public void weekMonthYearChartsAndPullToReload() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridview_main_category);
        grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
        ActivityController<ChartActivity> c = startController(ChartActivity.class, nextStarted(main));
        chart = c.get();
        // Waits for the week tab's seven points before any assertion reads the charts.
        waitUntil(() -> data(R.id.chart_share_num_report).getXVals().size() == 7);

        // 本周：近 7 天，自由行 2599、旅行团 2598 + 6598；已付款 3 单、全部 5 单；访客 55、分享 14
        LineData turnover = data(R.id.chart_turnover_report);
        assertEquals(7, turnover.getXVals().size());
        // Index 6 is the newest point, labelled with today's ISO date; index 5 is the day before
        // and index 3 three days before.
        assertEquals(LocalDate.now().toString(), turnover.getXVals().get(6));
        assertEquals(2599f, turnover.getDataSets().get(0).getYVals().get(6).getVal(), 0);
        assertEquals(2598f, turnover.getDataSets().get(1).getYVals().get(5).getVal(), 0);
        assertEquals(6598f, turnover.getDataSets().get(1).getYVals().get(3).getVal(), 0);
        // The travel total is the sum of its two orders: 2598 + 6598 = 9196.
        assertEquals("2599 9196", text(R.id.chart_turnover_free_context) + " " + text(R.id.chart_turnover_travel_context));
        assertEquals("3 5", text(R.id.chart_order_paid_context) + " " + text(R.id.chart_order_all_context));
        assertEquals(2, data(R.id.chart_order_report).getDataSets().size());
        // Data set 1 is the all-orders line, and it sums to the 5 shown in the text.
        assertEquals(5f, sum(data(R.id.chart_order_report), 1), 0);
        assertEquals("55 14", text(R.id.chart_guest_num_context) + " " + text(R.id.chart_share_num_context));
        assertEquals(12f, data(R.id.chart_guest_num_report).getDataSets().get(0).getYVals().get(6).getVal(), 0);

        // 本月：近 30 天，多了 20 天前的一单（没有类型，不进两种营业额）
        openTab(1, 30);
                // The extra order raises both paid and all counts, 3 to 4 and 5 to 6, while both
                // turnover totals stay the same.
                assertEquals("4 6", text(R.id.chart_order_paid_context) + " " + text(R.id.chart_order_all_context));
        assertEquals("2599 9196", text(R.id.chart_turnover_free_context) + " " + text(R.id.chart_turnover_travel_context));

        // 本年：按月 12 个点，多了 40 天前的旅行团订单和那天的访客、分享
        openTab(2, 12);
                // 24193 − 9196 leaves 14997 for the 40-day-old travel order.
                assertEquals("24193", text(R.id.chart_turnover_travel_context));
        assertEquals(24193f, sum(data(R.id.chart_turnover_report), 1), 0);
        // Guests go from 55 to 60 and shares from 14 to 15 with that day's visit and share.
        assertEquals("60 15", text(R.id.chart_guest_num_context) + " " + text(R.id.chart_share_num_context));

        // 今天又分享一次，下拉后六个统计重新加载
        HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new AddShareParam("Report.AddShare", "", "", "1")), String.class);
        drag(chart.findViewById(R.id.pull_refresh_scrollview), 300);
        // By now four share fetches have run, one each for week, month, year and the pull, and the
        // turnover check expects 8, twice that.
        waitUntil(() -> count("Report.CountShare") == 4 && text(R.id.chart_share_num_context).equals("16"));
        assertEquals(8, count("Report.CountTurnover"));
        assertEquals(16f, sum(data(R.id.chart_share_num_report), 0), 0);

        // 进程被回收后回来：本年页按自己的时间标识重建
        chart = recreate(c);
        // Twelve points rather than the week's seven show that the year tab came back selected.
        waitUntil(() -> data(R.id.chart_share_num_report).getXVals().size() == 12);
        assertEquals("60 16", text(R.id.chart_guest_num_context) + " " + text(R.id.chart_share_num_context));
    }
}
