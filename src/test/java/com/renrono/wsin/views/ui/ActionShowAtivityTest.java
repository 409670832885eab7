/*
 * Starts ActionShowAtivity directly and checks its history ranking rows with helpers imported from
 * the ranking tests. The sales tab is checked for all types and for type item 2, then the share
 * tab through the title bar. Dates are given relative to today through day().
 */
package com.renrono.wsin.views.ui;

import android.widget.ListView;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;

import org.junit.Test;

import static com.renrono.wsin.views.ui.RankingActivityTest.row;
import static com.renrono.wsin.views.ui.RankingActivityTest.tap;
import static com.renrono.wsin.views.ui.RankingHistoryAtivityTest.day;
import static com.renrono.wsin.views.ui.RankingHistoryAtivityTest.rows;
import static org.junit.Assert.assertEquals;

/**
 * 活动排行（还没有入口，直接启动）：销售、分享两页历史排行，销售页可按类型
 */
public class ActionShowAtivityTest extends AppHost {

    @Test
    public void saleAndShareHistoryTabs() throws Exception {
        login();
        ActionShowAtivity a = start(ActionShowAtivity.class);
        // The top row combines best rank, sales total, number of wins and today's first place.
        assertEquals("1 最高排名 14,997 销售冠军 4 夺冠次数 " + day(0) + " 第1名", row(rows(a, 5), 2));

        // 自由行：只有今天那一单
        tap(a, R.id.id_fragment_catelog_bar, 2);
        // Under item 2 only today's single order counts, so the figures drop to 2,599 and 1 win.
        assertEquals("1 最高排名 2,599 销售冠军 1 夺冠次数 " + day(0) + " 第1名", row(rows(a, 1), 2));

        tap(a, R.id.id_fragment_choose_title, 1);
        ListView share = rows(a, 5);
        // On the share tab, row 4 shows a first place from two days ago.
        assertEquals(day(-2) + " 第1名", row(share, 4));
    }
}
