/*
 * Tests the ranking board screen, opened from the home champion box or from the action show
 * screen, using the list helpers from RankingActivityTest. It checks that my own row comes before
 * the ranks, that a page holds ten ranks and a pull-up loads the next, and that the footer shows
 * when no page is left. It also checks the type and share switches and that tapping a person opens
 * a web page. The date range test recomputes my yearly sales straight from the state JSON and
 * compares the total with my row.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;

import org.junit.Test;

import java.time.LocalDate;

import static com.renrono.wsin.views.ui.RankingActivityTest.list;
import static com.renrono.wsin.views.ui.RankingActivityTest.row;
import static com.renrono.wsin.views.ui.RankingActivityTest.tap;
import static org.junit.Assert.assertEquals;

/**
 * 排行榜单：销售、分享两页，类型栏，时间段，我的一行在最前，每页十个，上拉加载下一页，点一行看那人的店铺
 */
public class RankingTodayAtivityTest extends AppHost {

    /** 等榜单显示出我的一行和 rows 个名次 */
    static ListView board(Activity a, int rows) throws Exception {
        // The count is the ranks plus four other items (two headers, my row and the footer); e.g.
        // 10 ranks give 14.
        waitUntil(() -> list(a) != null && list(a).getAdapter().getCount() == rows + 4);
        return list(a);
    }

    private static void pullUp(ListView lv) throws Exception {
        // Move to the last item and wait until the list cannot scroll down, so the drag starts at
        // the end of the list.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        waitUntil(() -> !lv.canScrollVertically(1));
        // The drag goes to the list's parent, with a negative value as for a pull-up.
        ChartActivityTest.drag((View) lv.getParent(), -300);
    }

    @Test
    public void yesterdaysBoardTenAPageTypesAndShares() throws Exception {
        login();
        RankingActivity home = start(RankingActivity.class);
        home.findViewById(R.id.ranking_top_amount_layout).performClick();
        RankingTodayAtivity a = start(RankingTodayAtivity.class, nextStarted(home));

        // 昨天 11 人有成交：我在最前（第 3 名），第一页 10 人
        ListView lv = board(a, 10);
        assertEquals("3 我 广州分部 2598 元", row(lv, 2));
        assertEquals("1 王五 深圳分部 4999 元", row(lv, 3));
        assertEquals("10 吴二 佛山分部 178 元", row(lv, 12));
        pullUp(lv);
        // The second page adds the 11th rank, giving a count of 15.
        waitUntil(() -> lv.getAdapter().getCount() == 15);
        assertEquals("11 周一 佛山分部 89 元", row(lv, 13));
        // 第三页没有了：显示到底的尾部
        pullUp(lv);
        // Position 14 is the footer after the 11 ranks.
        View footer = lv.getAdapter().getView(14, null, lv).findViewById(R.id.myview_footer_layout);
        waitUntil(() -> footer.getVisibility() == View.VISIBLE);
        // The third pull-up adds nothing, so the count stays at 15.
        assertEquals(15, lv.getAdapter().getCount());

        // 旅行团：6 人
        tap(a, R.id.id_fragment_catelog_bar, 1);
        // The result is not used: the same list stays shown, so lv is still read.
        board(a, 6);
        assertEquals("2 我 广州分部 2598 元", row(lv, 2));
        assertEquals("3 卫七 佛山分部 623 元", row(lv, 5));

        // 自由行：我昨天没有自由行，我这一行未上榜
        tap(a, R.id.id_fragment_catelog_bar, 2);
        board(a, 5);
        // With no sales of this type, my row reads as unranked with 0.
        assertEquals("未上榜 我 广州分部 0 元", row(lv, 2));

        // 分享：我 5 次第 2 名
        tap(a, R.id.id_fragment_choose_title, 1);
        ListView share = board(a, 10);
        assertEquals("2 我 广州分部 5", row(share, 2));
        assertEquals("1 王五 深圳分部 8", row(share, 3));

        // 点王五，打开他的店铺页
        share.performItemClick(null, 3, share.getAdapter().getItemId(3));
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.app.example/shop/1003?self=1003&share=1", web.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void dateRangesFromTheActionShow() throws Exception {
        login();
        ActionShowAtivity show = start(ActionShowAtivity.class);
        show.findViewById(R.id.search_comfrim_linearlayout).performClick();
        RankingTodayAtivity a = start(RankingTodayAtivity.class, nextStarted(show));
        board(a, 10);

        // 本年：我这一年成交的合计
        tap(a, R.id.id_fragment_sort_bar, 5);
        JsonObject st = state();
        // The first day of this year as an epoch day, compared with each order's created field.
        int from = (int) LocalDate.now().withDayOfYear(1).toEpochDay();
        double sum = 0;
        for (JsonElement e : st.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("status").getAsInt();
            // Counts only orders of member 1001, created on or after that day, with status 2 or 3.
            if (o.get("member").getAsInt() != 1001 || o.get("created").getAsInt() < from || status != 2 && status != 3) continue;
            // Each order adds qty times the price of the product with a matching id; e.g. 2 at
            // 1299.5 adds 2599.
            for (JsonElement p : st.getAsJsonArray("products"))
                if (p.getAsJsonObject().get("id").equals(o.get("product")))
                    sum += o.get("qty").getAsInt() * p.getAsJsonObject().get("price").getAsDouble();
        }
        // The sum is rounded to a whole number to match the board's text.
        String mine = " 我 广州分部 " + Math.round(sum) + " 元";
        // Waits until my row ends with that text; the rank before it is not checked.
        waitUntil(() -> row(list(a), 2).endsWith(mine));
    }
}
