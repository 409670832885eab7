/*
 * Tests the ranking history screen, reached from the bottom bar of the ranking home, using the
 * ranking helpers imported from RankingActivityTest. It reads the summary header and the per-day
 * rows for sales and shares, and switches the type bar and the title bar. It then follows the
 * bundles sent by day rows and by the more button; one day's bundle is also fed to the board
 * screen to check my row there.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.RankingBundle;

import org.junit.Test;

import java.time.LocalDate;

import static com.renrono.wsin.views.ui.RankingActivityTest.YESTERDAY;
import static com.renrono.wsin.views.ui.RankingActivityTest.bundle;
import static com.renrono.wsin.views.ui.RankingActivityTest.list;
import static com.renrono.wsin.views.ui.RankingActivityTest.row;
import static com.renrono.wsin.views.ui.RankingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 历史排行（排行榜首页底栏第一项）：销售、分享两页，销售页按全部、旅行团、自由行；点某一天看那天的排行
 */
public class RankingHistoryAtivityTest extends AppHost {

    static String day(int offset) {
        LocalDate d = LocalDate.now().plusDays(offset);
        // Day labels use a two-digit month and day; e.g. 5 March gives 03月05日.
        return String.format("%02d月%02d日", d.getMonthValue(), d.getDayOfMonth());
    }

    /** 等列表显示出 rows 行数据（两个头部、一个尾部之外） */
    static ListView rows(Activity a, int rows) throws Exception {
        // The adapter count includes two headers and one footer, so 5 data rows mean a count of 8.
        waitUntil(() -> list(a) != null && list(a).getAdapter().getCount() == rows + 3);
        return list(a);
    }

    @Test
    public void saleAndShareHistoryOpenThatDaysBoard() throws Exception {
        login();
        RankingActivity home = start(RankingActivity.class);
        home.findViewById(R.id.id_fragment_button_bar).findViewById(R.id.myview_button_layout0).performClick();
        // The intent started by the home screen is passed on, so the history screen gets the same
        // extras it gets in the app.
        RankingHistoryAtivity a = start(RankingHistoryAtivity.class, nextStarted(home));

        // 销售：有成交的 5 天，最高第 1 名，单日最高 14997，夺冠 4 次
        ListView lv = rows(a, 5);
        // Row 2 joins the summary texts with today's line, as row() flattens every visible text in
        // that item.
        assertEquals("1 最高排名 14,997 销售冠军 4 夺冠次数 " + day(0) + " 第1名", row(lv, 2));
        assertEquals(day(-1) + " 第3名", row(lv, 3));

        // 旅行团：今天那单是自由行，只剩 3 天；昨天旅行团排第 2
        tap(a, R.id.id_fragment_catelog_bar, 1);
        // 3 days plus the 3 extra items give 6; lv is reused because the same ListView stays
        // shown.
        waitUntil(() -> list(a).getAdapter().getCount() == 6);
        assertTrue(row(lv, 2).endsWith(day(-1) + " 第2名"));

        // 点昨天，打开昨天的销售排行
        lv.performItemClick(null, 2, lv.getAdapter().getItemId(2));
        Intent board = nextStarted(a);
        RankingBundle b = bundle(board);
        assertEquals(YESTERDAY + " " + YESTERDAY + " 0", b.getStartDate() + " " + b.getEndDate() + " " + b.getCatelagFalg());
        RankingTodayAtivity t = start(RankingTodayAtivity.class, board);
        // The board helper waits for its own count: my row plus 10 ranks.
        assertEquals("3 我 广州分部 2598 元", row(RankingTodayAtivityTest.board(t, 10), 2));

        // 分享：5 天有分享，最多一天 5 次，昨天第 2 名
        tap(a, R.id.id_fragment_choose_title, 1);
        ListView share = rows(a, 5);
        assertEquals("1 最高排名 5 分享冠军 4 夺冠次数 " + day(0) + " 第1名", row(share, 2));
        assertEquals(day(-1) + " 第2名", row(share, 3));
        // The item id 1 is passed directly; position 3 is yesterday's share row.
        share.performItemClick(null, 3, 1);
        assertEquals(1, bundle(nextStarted(a)).getCatelagFalg());

        // 更多：昨天的销售排行，可选时间段
        a.findViewById(R.id.search_comfrim_linearlayout).performClick();
        b = bundle(nextStarted(a));
        // The more button opens yesterday with the date selector enabled.
        assertEquals(YESTERDAY + " 更多排行 true", b.getStartDate() + " " + b.getTitle() + " " + b.getShowDateSelect());
    }
}
