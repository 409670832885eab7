/*
 * Walks through ClientActivity's per-level tabs, its search box and a row click that opens
 * ClientContextActivity. The helpers find the current page through the pull-to-refresh list, build
 * each adapter row to collect client names, and click tabs through the indicator's first child.
 * clientsByLevel also checks the read flag saved in preferences and that the read request went out
 * once across two list loads. searchFollowsTabsUntilCleared checks that a search term carries over
 * to another tab and that clearing it brings back that tab's full list.
 */
package com.renrono.wsin.views.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 客户：每个等级一个标签（Distributor.List），搜索，点客户打开详情
 */
public class ClientActivityTest extends AppHost {

    /** 当前页的列表（NoCacheViewPager 只建当前页） */
    private static ListView list(ClientActivity activity) {
        // getRefreshableView unwraps the inner ListView, which carries the header and footer views
        // that names skips.
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private static String names(ClientActivity activity) {
        ListView list = list(activity);
        StringBuilder out = new StringBuilder();
        // The index range skips header and footer views so only data rows are read. For example,
        // with two headers, one result row and no footers, the count is 3 and only position 2 is
        // read.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // Passing a null convertView makes the adapter build a new row, so rows that are not
            // laid out on screen are read as well.
            View row = list.getAdapter().getView(i, null, list);
            out.append(' ').append(((TextView) row.findViewById(R.id.client_name_context)).getText());
        }
        // Trim removes the leading space added before the first name; a list with no data rows
        // yields "".
        return out.toString().trim();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tab(ClientActivity activity, int index) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.id_indicator)).getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void clientsByLevel() throws Exception {
        login();
        ClientActivity activity = start(ClientActivity.class);
        // The first tab lists all four clients.
        waitUntil(() -> names(activity).equals("李四 王五 赵六 孙七"));
        // 第一次列表后记下客户已读（Article.Read），之后的列表不再发送
        assertTrue(new SharedPreferencesUtils().getSharedPreferencesHomeData().getReadCustomer());
        tab(activity, 1);
        waitUntil(() -> names(activity).equals("李四 王五"));
        // Splitting the calls JSON on the method name gives occurrences plus one pieces, so 2
        // means Article.Read was sent exactly once across both list loads.
        assertEquals(2, state().getAsJsonArray("calls").toString().split("Article.Read").length);

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("王");
        // Only a key-down ENTER is dispatched; the search starts on that event.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> names(activity).equals("王五"));

        ListView list = list(activity);
        // Position 2 is the single search result behind the headers, clicked with a freshly built
        // row and the adapter's own item id.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, list.getAdapter().getItemId(2));
        // The detail screen starts from the intent that the row click launched.
        ClientContextActivity detail = start(ClientContextActivity.class, nextStarted(activity));
        assertEquals("王五", text(detail, R.id.client_add_user_name));
        assertEquals("13800000002", text(detail, R.id.client_add_phone_context));
        assertEquals("2", text(detail, R.id.client_add_user_order_context));
        // The amount shows with Java's decimal formatting, so 6298 appears as "6298.0".
        assertEquals("6298.0", text(detail, R.id.client_add_user_fxpirce_context));
        assertEquals("张三", text(detail, R.id.client_add_user_level_level_context));
        assertEquals("13800000000", text(detail, R.id.client_add_user_level_phone_context));
    }

    @Test
    public void searchFollowsTabsUntilCleared() throws Exception {
        login();
        ClientActivity activity = start(ClientActivity.class);
        // Waits for any names before typing, so the search does not race the first page load.
        waitUntil(() -> names(activity).length() > 0);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("王");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> names(activity).equals("王五"));

        // 换到第二级：新页面带着搜索词，没有结果时给出提示
        tab(activity, 2);
        // The newly built page runs the carried-over search; an empty result shows this message in
        // the header.
        waitUntil(() -> text(activity, R.id.myview_header_context).equals("没有搜索到王信息"));
        // An empty string means no data rows between the header and the footer.
        assertEquals("", names(activity));

        activity.findViewById(R.id.imageview_search_del).performClick();
        // Clearing the term reloads this tab's full list, which holds a single client.
        waitUntil(() -> names(activity).equals("赵六"));
    }
}
