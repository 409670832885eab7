package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ActionFxDiscountData;
import com.renrono.wsin.views.myview.MyGridView;
import com.viewpagerindicator.NoCacheViewPager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 分销折扣：ActionActivity → ActionFxDiscountActivity 的三个页签，新增（长期规则时拒绝）、修改、删除
 */
public class ActionFxDiscountActivityTest extends AppHost {

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** 当前页签列出的标题 */
    private static List<String> titles(Activity a) {
        // The list wraps the data adapter with header and footer views; reading the wrapped
        // adapter counts only rule rows.
        HeaderViewListAdapter h = (HeaderViewListAdapter) list(a).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < h.getWrappedAdapter().getCount(); i++)
            out.add(((ActionFxDiscountData) h.getWrappedAdapter().getItem(i)).getDiscount_title());
        return out;
    }

    /** 点当前页签的第 i 行，打开设置界面 */
    private static ActionFxDiscountSetActivity tapRow(Activity a, int i) {
        ListView lv = list(a);
        // The same value p serves as view index, position and id. With one header, row 1 gives p =
        // 2.
        int p = lv.getHeaderViewsCount() + i;
        lv.performItemClick(lv.getChildAt(p), p, p);
        // The settings screen is built from the intent the row click produced.
        return start(ActionFxDiscountSetActivity.class, nextStarted(a));
    }

    @Test
    public void tabsRefusalDeleteAddAndEdit() throws Exception {
        login();
        ActionActivity home = start(ActionActivity.class);
        MyGridView grid = home.findViewById(R.id.gridview_action_category);
        // The click waits until the first cell's badge is visible, which shows the grid's data has
        // arrived.
        waitUntil(() -> grid.getChildAt(0).findViewById(R.id.action_category_badge).getVisibility() == View.VISIBLE);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityController<ActionFxDiscountActivity> c = startController(ActionFxDiscountActivity.class, nextStarted(home));
        ActionFxDiscountActivity a = c.get();
        // Tab 0 is selected by default and lists two rules; tab 2 lists one.
        waitUntil(() -> titles(a).size() == 2);
        assertEquals("[春季让利, 长期让利]", titles(a).toString());
        NoCacheViewPager pager = a.findViewById(R.id.id_pager);
        pager.setCurrentItem(2);
        waitUntil(() -> titles(a).size() == 1);
        assertEquals("[元旦让利]", titles(a).toString());
        pager.setCurrentItem(0);
        waitUntil(() -> titles(a).size() == 2);

        // 已有长期规则：不能新增
        a.findViewById(R.id.action_fx_discount_add_button).performClick();
        // The refusal toast comes after a request, so the wait is for any toast to exist.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.action_fx_discount_activity_cannot_add_rule_tips), ShadowToast.getTextOfLatestToast());

        // 进行中的规则只能删除
        ActionFxDiscountSetActivity set = tapRow(a, 1);
        // Saving is disabled for an in-progress rule, so removal goes through this control and
        // then the dialog's confirm button.
        assertFalse(set.findViewById(R.id.action_fx_discount_save_button).isEnabled());
        set.findViewById(R.id.search_comfrim_linearlayout).performClick();
        // Idling shows the dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comfirm).performClick();
        // The screen finishing marks the delete reply as handled.
        waitUntil(set::isFinishing);
        assertFalse(state().getAsJsonArray("coupons").toString().contains("长期让利"));
        // The wait that follows expects one row, so the list must reload when the activity
        // resumes.
        c.pause().resume();
        waitUntil(() -> titles(a).size() == 1);

        // 没有长期规则：新增一条短期的，日期从选择器来
        a.findViewById(R.id.action_fx_discount_add_button).performClick();
        // The add button now opens the settings screen, possibly after a request, so the wait is
        // for its intent.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        set = start(ActionFxDiscountSetActivity.class, nextStarted(a));
        ((EditText) set.findViewById(R.id.action_fx_discount_set_title_edit)).setText("国庆让利");
        ((EditText) set.findViewById(R.id.action_fx_disconut_set_discount_edit)).setText("30");
        set.findViewById(R.id.swit_short).performClick();
        // For example, today plus 3 days through today plus 10.
        LocalDate from = LocalDate.now().plusDays(3), to = from.plusDays(7);
        pick(set, R.id.action_fx_discount_set_starttime_context, from);
        pick(set, R.id.action_fx_discount_set_endtime_context, to);
        set.findViewById(R.id.action_fx_discount_save_button).performClick();
        waitUntil(set::isFinishing);
        assertTrue(state().getAsJsonArray("coupons").toString().contains(
                "\"DateStart\":\"" + from + " 00:00:00\",\"DateEnd\":\"" + to + " 23:59:59\""));

        // 未开始的规则可以修改
        c.pause().resume();
        // The new rule has not started yet, so it is listed on tab 1 next to the existing one.
        pager.setCurrentItem(1);
        waitUntil(() -> titles(a).size() == 2);
        assertEquals("[五一让利, 国庆让利]", titles(a).toString());
        set = tapRow(a, 1);
        ((EditText) set.findViewById(R.id.action_fx_disconut_set_discount_edit)).setText("25");
        set.findViewById(R.id.action_fx_discount_save_button).performClick();
        waitUntil(set::isFinishing);
        // The trailing comma stops a value such as 250 from matching 25.
        assertTrue(state().getAsJsonArray("coupons").toString().contains("\"discount_num\":25,"));

        // 进程被回收后回来：这一页按自己的折扣状态重建
        ActionFxDiscountActivity again = recreate(c);
        // The recreated screen lists the same two titles, so it rebuilds on the tab it had.
        waitUntil(() -> titles(again).size() == 2);
        assertEquals("[五一让利, 国庆让利]", titles(again).toString());
    }

    private static void pick(Activity set, int field, LocalDate d) {
        set.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the -1.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the picked date before the next field is clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
