/*
 * Tests the ranking home screen, started directly, and provides helpers that the history and board
 * tests import statically. The helpers find the shown pull-to-refresh list, flatten a row's
 * visible texts into one string, tap the n-th item of a shared top bar, and read the RankingBundle
 * passed to the next screen. The main test checks my ranks for today and yesterday, yesterday's
 * champions, and the bundle that each box and bottom button sends. The other test checks that an
 * expired token sends the user back to login with nothing filled in.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.RankingBundle;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 排行榜首页（只有 dev 版首页能进，直接启动）：我今天和昨天的名次、昨日销售与分享冠军，两个框和底栏进下级页面
 */
public class RankingActivityTest extends AppHost {

    /**
     * Yesterday in ISO form (yyyy-MM-dd), the form the bundle dates are compared in; it is
     * computed once when the class loads.
     */
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 界面里正显示的排行列表 */
    static ListView list(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static ListView find(View v) {
        // Only a shown PullToRefreshListView counts, and its inner refreshable ListView is
        // returned, searching depth first.
        if (v instanceof PullToRefreshListView && v.isShown()) return ((PullToRefreshListView) v).getRefreshableView();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** 列表第 position 行（含两个头部）各文字，以空格连接 */
    static String row(ListView lv, int position) {
        StringBuilder out = new StringBuilder();
        // A fresh view is built from the adapter, so rows off screen can be read too; positions
        // include the two headers.
        texts(lv.getAdapter().getView(position, null, lv), out);
        return out.toString().trim();
    }

    private static void texts(View v, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing; each non-empty text is followed by one space, and row()
        // trims the last one.
        if (v instanceof TextView && ((TextView) v).length() > 0) out.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** 点 bar 这一栏（选择栏、类型栏、时间栏共用的条目 id）的第 item 项 */
    static void tap(Activity a, int bar, int item) {
        // All three bars reuse the same six item ids, so item is an index from 0 to 5, and the bar
        // id picks which bar's copy is found.
        int[] ids = {R.id.topbar_sort_item0_linearLayout, R.id.topbar_sort_item1_linearLayout, R.id.topbar_sort_item2_linearLayout,
                R.id.topbar_sort_item3_linearLayout, R.id.topbar_sort_item4_linearLayout, R.id.topbar_sort_item5_linearLayout};
        a.findViewById(bar).findViewById(ids[item]).performClick();
    }

    static RankingBundle bundle(Intent intent) {
        // The next screen's settings travel as a Serializable extra under this key.
        return (RankingBundle) intent.getSerializableExtra("ranking_set_intent_flag");
    }

    private RankingActivity open() throws Exception {
        RankingActivity a = start(RankingActivity.class);
        // open waits until yesterday's champions and today's share count are filled, so the tests
        // read only loaded data.
        waitUntil(() -> text(a, R.id.ranking_top_share_context_num).length() > 0
                && text(a, R.id.ranking_top_amount_context_money).length() > 0 && text(a, R.id.ranking_share_amount_context).length() > 0);
        return a;
    }

    @Test
    public void myRanksAndYesterdaysChampionsOpenTheBoards() throws Exception {
        login();
        RankingActivity a = open();
        // 今天：销售 2599（全是自由行）第 1 名，昨天第 3 名，升 2 名；分享 3 次第 1 名，昨天第 2 名
        assertEquals("2,599 第1名 2 0 2,599", text(a, R.id.ranking_amount_money_context) + " " + text(a, R.id.ranking_amount_rank_context)
                + " " + text(a, R.id.ranking_amount_up_context) + " " + text(a, R.id.ranking_amount_lxt_context) + " " + text(a, R.id.ranking_amount_zyx_context));
        // The up arrow is checked through its shadow, by the resource id the drawable was created
        // from.
        assertEquals(R.mipmap.nh_ranking_up, shadowOf(((ImageView) a.findViewById(R.id.ranking_amount_up_img)).getDrawable()).getCreatedFromResId());
        assertEquals("3 第1名 1", text(a, R.id.ranking_share_amount_context) + " " + text(a, R.id.ranking_share_rank_context)
                + " " + text(a, R.id.ranking_share_up_context));
        // 昨日冠军：销售王五 4999，分享王五 8 次
        assertEquals("王五 4999 深圳分部", text(a, R.id.ranking_top_amount_context_user_name) + " "
                + text(a, R.id.ranking_top_amount_context_money) + " " + text(a, R.id.ranking_top_amount_context_office_context));
        assertEquals("王五 8", text(a, R.id.ranking_top_share_context_user_name) + " " + text(a, R.id.ranking_top_share_context_num));

        a.findViewById(R.id.ranking_top_amount_layout).performClick();
        RankingBundle sale = bundle(nextStarted(a));
        // The sales champion box opens yesterday only, with type flag 0 and no date selection.
        assertEquals(YESTERDAY + " " + YESTERDAY + " 0 false", sale.getStartDate() + " " + sale.getEndDate() + " " + sale.getCatelagFalg() + " " + sale.getShowDateSelect());
        a.findViewById(R.id.ranking_top_share_layout).performClick();
        // The share champion box sends type flag 1.
        assertEquals(1, bundle(nextStarted(a)).getCatelagFalg());

        View bar = a.findViewById(R.id.id_fragment_button_bar);
        bar.findViewById(R.id.myview_button_layout0).performClick();
        assertEquals(RankingHistoryAtivity.class.getName(), nextStarted(a).getComponent().getClassName());
        bar.findViewById(R.id.myview_button_layout1).performClick();
        RankingBundle today = bundle(nextStarted(a));
        assertEquals(LocalDate.now() + " 今日排行", today.getStartDate() + " " + today.getTitle());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        login();
        // The saved token is replaced with one the server rejects, before the screen starts.
        new SharedPreferencesUtils().setSharedPreferencesToken("expired");
        RankingActivity a = start(RankingActivity.class);
        waitUntil(() -> a.getString(R.string.need_login).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // After the refusal nothing is filled in, so the share count stays empty.
        assertEquals("", text(a, R.id.ranking_share_amount_context));
    }
}
