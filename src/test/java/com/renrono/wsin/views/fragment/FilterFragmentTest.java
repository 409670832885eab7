/*
 * Drives the filter drawer of BookingActivity after logging in and caching the catalog. It checks
 * the values written into the static GlogalUtils.bookingParam and the titles the list reloads
 * with. open clicks the "筛选" label and checks the drawer opened. group scrolls the drawer's list
 * until a row exists. pick sets a date through the dialog, and price fills the two range fields.
 * sure presses confirm and reports whether the drawer closed, and rejected asserts a refused
 * confirm and its toast. Each test starts from the 10-row first page loaded in openBooking.
 */
package com.renrono.wsin.views.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.ui.BookingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import static com.renrono.wsin.views.ui.ProductScreens.cacheCatalog;
import static com.renrono.wsin.views.ui.ProductScreens.click;
import static com.renrono.wsin.views.ui.ProductScreens.settle;
import static com.renrono.wsin.views.ui.ProductScreens.titles;
import static com.renrono.wsin.views.utils.GlogalUtils.bookingParam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 筛选抽屉：区域、日期、天数、价格组成 BookingParam，列表按它重新加载；日期、天数、价格区间的规则 */
public class FilterFragmentTest extends AppHost {

    /**
     * All picked dates and expected strings are offsets from this single value, so they agree with
     * each other.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private ActivityController<BookingActivity> controller;
    private BookingActivity a;
    private DrawerLayout drawerLayout;
    private View drawer;

    @Before
    public void openBooking() throws Exception {
        login();
        cacheCatalog();
        controller = startController(BookingActivity.class, null);
        a = controller.get();
        drawerLayout = a.findViewById(R.id.drawer_layout);
        drawer = a.findViewById(R.id.drawer_content);
        // Waiting for the full first page lets a later reload be told apart from the initial load.
        waitUntil(() -> titles(a).size() == 10);
    }

    private void open() {
        click(a.getWindow().getDecorView(), "筛选");
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
    }

    /** 点确定，返回抽屉是否关上 */
    private boolean sure() {
        drawer.findViewById(R.id.filter_sure).performClick();
        settle(drawerLayout);
        return !drawerLayout.isDrawerOpen(drawer);
    }

    /** 筛选列表的第 position 组 */
    private View group(int position) throws Exception {
        ListView groups = drawer.findViewById(R.id.selection_list);
        groups.setSelection(position);
        // setSelection alone does not lay the row out, so the helper waits until position is
        // inside the visible range. The child index is then relative to the first visible row:
        // first visible 2 and position 4 give child 2.
        waitUntil(() -> groups.getFirstVisiblePosition() <= position && groups.getLastVisiblePosition() >= position);
        return groups.getChildAt(position - groups.getFirstVisiblePosition());
    }

    private void pick(int id, LocalDate date) throws Exception {
        group(2).findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based while LocalDate uses 1–12, hence the -1.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the positive button delivers the chosen date to the drawer's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void price(String start, String end) throws Exception {
        View group = group(4);
        ((EditText) group.findViewById(R.id.goods_attr_start)).setText(start);
        ((EditText) group.findViewById(R.id.goods_attr_end)).setText(end);
    }

    private void rejected(String toast) {
        // false from sure means the drawer stayed open. endsWith allows text placed before the
        // message in the toast.
        assertFalse(sure());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(toast));
    }

    @Test
    public void drawerFiltersByAreaDatesDaysAndPrice() throws Exception {
        open();
        click(drawer, "出境");
        pick(R.id.filter_date_start, TODAY.plusDays(10));
        pick(R.id.filter_date_end, TODAY.plusDays(20));
        click(drawer, "4-5天");
        // Scrolls the price group into view so click can find its label.
        group(4);
        click(drawer, "3000-6000");
        assertTrue(sure());

        BookingParam p = bookingParam;
        // The "4-5天" label splits into a minimum of 4 and a maximum of 5, and "3000-6000" into
        // 3000 and 6000. The dates use LocalDate.toString, which is yyyy-MM-dd.
        assertEquals(Arrays.asList("2", TODAY.plusDays(10).toString(), TODAY.plusDays(20).toString(), "4", "5", "3000", "6000"),
                Arrays.asList(p.AreaID, p.DateStart, p.DateEnd, p.MinTravelDay, p.MaxTravelDay, p.PriceStart, p.PriceEnd));
        waitUntil(() -> titles(a).equals(Arrays.asList("日本东京大阪5日游")));
    }

    /** 进程被回收后回来：抽屉照样打开、选择、关上 */
    @Test
    public void drawerWorksAfterRecreate() throws Exception {
        // recreate destroys the old activity, so the drawer views must be looked up again on the
        // new one.
        a = recreate(controller);
        drawerLayout = a.findViewById(R.id.drawer_layout);
        drawer = a.findViewById(R.id.drawer_content);
        open();
        click(drawer, "12天以上");
        assertTrue(sure());
    }

    @Test
    public void dateRangeRules() throws Exception {
        open();
        // The start date is yesterday, which is refused. The second pair is refused because the
        // end date falls before the start date.
        pick(R.id.filter_date_start, TODAY.minusDays(1));
        pick(R.id.filter_date_end, TODAY.plusDays(5));
        rejected("开始日期不可早于当前日期");
        pick(R.id.filter_date_start, TODAY.plusDays(5));
        pick(R.id.filter_date_end, TODAY.plusDays(1));
        rejected("结束日期不可早于开始日期");


        // The reset clears the earlier picks, so only the end date is set for this confirm.
        drawer.findViewById(R.id.filter_reset).performClick(); // 只选结束日期：开始日期取今天
        pick(R.id.filter_date_end, TODAY.plusDays(3));
        assertTrue(sure());
        // With today's date T, the expected text is "T/T+3".
        assertEquals(TODAY + "/" + TODAY.plusDays(3), bookingParam.DateStart + "/" + bookingParam.DateEnd);
        waitUntil(() -> !titles(a).contains("日本东京大阪5日游") && titles(a).contains("三亚自由行4天"));
    }

    @Test
    public void daysBecomeTravelDayOrARange() throws Exception {
        open();
        click(drawer, "12天以上");
        assertTrue(sure());
        // The "12天以上" label gives TravelDay 0 with a range of 13 to 1000, while "3天" gives
        // TravelDay 3 with minimum and maximum 0.
        assertEquals("0/13/1000", bookingParam.TravelDay + "/" + bookingParam.MinTravelDay + "/" + bookingParam.MaxTravelDay);
        waitUntil(() -> titles(a).equals(Arrays.asList("南极探险15天")));

        open();
        click(drawer, "3天");
        assertTrue(sure());
        assertEquals("3/0/0", bookingParam.TravelDay + "/" + bookingParam.MinTravelDay + "/" + bookingParam.MaxTravelDay);
        waitUntil(() -> titles(a).equals(Arrays.asList("广州-桂林山水3日游")));
    }

    @Test
    public void priceRangeRules() throws Exception {
        open();
        price("0", "100");
        // Each refusal leaves the drawer open, so the next price call edits the same fields. The
        // four cases are a zero minimum, an empty maximum, a maximum not above the minimum, and a
        // maximum of 1 with no minimum.
        rejected("最低价格不得等于0");
        price("100", "");
        rejected("最高价格不能为空");
        price("500", "200");
        rejected("最高价格不得小于等于最低价格");
        price("", "1");
        rejected("最高价格不得小于等于1");

        // An empty minimum with a maximum of 300 is stored as 1 to 300.
        price("", "300"); // 只填最高价：最低价取 1
        assertTrue(sure());
        assertEquals("1-300", bookingParam.PriceStart + "-" + bookingParam.PriceEnd);
        waitUntil(() -> titles(a).equals(Arrays.asList("长隆欢乐世界门票", "白云山门票", "广州塔门票", "珠江夜游船票")));
    }
}
