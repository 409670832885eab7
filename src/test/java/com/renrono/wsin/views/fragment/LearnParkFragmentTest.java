/*
 * A single end-to-end test of the learning section. After login it starts MainActivity, runs the
 * background service that activity asked for so the course categories get cached, taps grid cell
 * 6, and starts LearnParkActivity from the resulting intent. It then checks one pager tab per
 * cached category, a first page of 10 rows, an 11th row after a pull-up, a search narrowed to one
 * course, the intent a course tap starts, the second tab's own list, and a recreate. titles reads
 * the data adapter inside the list's header/footer wrapper, and drag builds the pull gesture.
 */
package com.renrono.wsin.views.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.LearnParkData;
import com.renrono.wsin.views.myview.MyGridView;
import com.renrono.wsin.views.service.MyBackgroupServices;
import com.renrono.wsin.views.ui.LearnParkActivity;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.ui.WebViewActivity;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.viewpagerindicator.NoCacheViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 学习园地：首页第 6 格 → LearnParkActivity，每个缓存的课程分类一个页签，列表分页、搜索，点课程打开课程页
 */
public class LearnParkFragmentTest extends AppHost {

    private static PullToRefreshListView pull(Activity a) {
        return (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
    }

    private static List<String> titles(Activity a) {
        // The list's adapter wraps the data adapter with header and footer views; reading the
        // wrapped one counts only course rows.
        HeaderViewListAdapter h = (HeaderViewListAdapter) pull(a).getRefreshableView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < h.getWrappedAdapter().getCount(); i++)
            out.add(((LearnParkData) h.getWrappedAdapter().getItem(i)).getTitle());
        return out;
    }

    @Test
    public void tabsPagingSearchAndOpen() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // 后台服务缓存课程分类
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyBackgroupServices.class, service).create().startCommand(0, 1);
        // The tabs are built from this cached catalog, so the wait must end before
        // LearnParkActivity starts.
        waitUntil(() -> new SharedPreferencesUtils().getSharedPreferencesLearnparkCatelog() != null);
        MyGridView grid = main.findViewById(R.id.gridview_main_category);
        grid.performItemClick(null, 6, 6);
        // Started through startController so teardown destroys it and recreate can use its
        // controller.
        ActivityController<LearnParkActivity> c = startController(LearnParkActivity.class, nextStarted(main));
        LearnParkActivity a = c.get();
        NoCacheViewPager pager = a.findViewById(R.id.id_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("销售技巧", pager.getAdapter().getPageTitle(1));
        waitUntil(() -> titles(a).size() == 10);

        // 上拉加载下一页
        ListView lv = pull(a).getRefreshableView();
        // The list is moved to its last row and laid out so the drag counts as a pull-up from the
        // bottom.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A negative dy moves the finger 400 px upward.
        drag(pull(a), -400);
        waitUntil(() -> titles(a).size() == 11);

        // 搜索
        EditText edit = a.findViewById(R.id.myview_search_edit_two_editview);
        edit.setText("分享");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search replaces the list rather than appending, leaving one row.
        waitUntil(() -> titles(a).size() == 1);
        assertEquals("[第一次分享产品]", titles(a).toString());

        // 点课程打开课程页
        lv = pull(a).getRefreshableView();
        // The position is offset by the header count so the click hits the first course row.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent page = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.travel-shop.example/course/2.html", page.getStringExtra(WebViewActivity.URL));
        assertEquals("第一次分享产品", page.getStringExtra(WebViewActivity.TITLE));

        // 第二个页签：这一类的课程
        pager.setCurrentItem(1);
        // The second tab shows its own category's two courses.
        waitUntil(() -> titles(a).size() == 2);
        assertEquals("[朋友圈营销十招, 客户跟进与成交]", titles(a).toString());

        // 进程被回收后回来：课程页照样重建
        recreate(c);
    }

    private static void drag(PullToRefreshListView v, float dy) {
        // All four events share downTime t. The moves go to half and then the full distance, and
        // the up event ends at the full distance.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }
}
