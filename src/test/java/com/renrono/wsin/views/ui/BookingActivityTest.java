/*
 * Tests BookingActivity, reached from MainActivity's first grid cell or started directly, with the
 * catalog cached first. It relies on the shared ProductScreens helpers for finding labels, reading
 * titles, pulling and opening rows. The first test walks catalog tabs, sort labels, special
 * categories, search and a row tap. The second uses a row's stock icon and checks the seed
 * member's shop. The third cuts the network through the shadow ConnectivityManager: a failed
 * pull-up keeps the 10 rows, and the same pull loads the next page once the network is back. Every
 * step waits for expected titles, not for a fixed time.
 */
package com.renrono.wsin.views.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.renrono.wsin.views.ui.ProductScreens.cacheCatalog;
import static com.renrono.wsin.views.ui.ProductScreens.click;
import static com.renrono.wsin.views.ui.ProductScreens.find;
import static com.renrono.wsin.views.ui.ProductScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 预订（首页第 0 格）：目录标签、子分类、排序、搜索、上拉翻页，点行打开商品页，行上进货 */
public class BookingActivityTest extends AppHost {

    @Test
    public void bookingBrowsesTabsSortsSearchesAndPages() throws Exception {
        login();
        cacheCatalog();
        MainActivity home = start(MainActivity.class);
        GridView grid = home.findViewById(R.id.gridview_main_category);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        BookingActivity a = start(BookingActivity.class, nextStarted(home));
        View root = a.getWindow().getDecorView();
        // These labels exist before any rows load, so they come from the cached catalog.
        assertNotNull(find(root, "全部"));
        assertNotNull(find(root, "签证"));

        waitUntil(() -> titles(a).size() == 10);
        assertEquals("广州-桂林山水3日游", titles(a).get(0));
        // The second page holds one item, which becomes row index 10.
        ProductScreens.pull(a, true);
        waitUntil(() -> titles(a).size() == 11);
        assertEquals("日本单次旅游签证", titles(a).get(10));

        click(root, "销量");
        waitUntil(() -> titles(a).get(0).equals("白云山门票"));
        click(root, "价格");
        waitUntil(() -> titles(a).get(0).equals("南极探险15天"));
        // A second press on the same sort label reverses the order, so the first title changes
        // back.
        click(root, "价格");
        waitUntil(() -> titles(a).get(0).equals("白云山门票"));

        click(root, "特卖");
        waitUntil(() -> titles(a).equals(Arrays.asList("旅行收纳六件套")));
        assertNotNull(find(root, "写稿"));
        click(root, "悬赏");
        waitUntil(() -> titles(a).equals(Arrays.asList("推荐客户报名欧洲十日游")));

        click(root, "全部");
        // Returning to the full tab reloads the first page of 10 before the search.
        waitUntil(() -> titles(a).size() == 10);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("门票");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search replaces the list with exactly these three titles, in this order.
        waitUntil(() -> titles(a).equals(Arrays.asList("白云山门票", "广州塔门票", "长隆欢乐世界门票")));

        ProductScreens.open(a, "广州塔门票");
        Intent page = nextStarted(a);
        // The row tap starts WebViewActivity with the product's page URL as an extra.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.travel-shop.example/ticket/132?NanhuApp=1", page.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void rowSoldButtonAddsToShop() throws Exception {
        login();
        cacheCatalog();
        BookingActivity a = start(BookingActivity.class);
        waitUntil(() -> titles(a).size() == 10);
        // 不在店铺里的一行：点“进货”图标
        ProductScreens.row(a, "白云山门票").findViewById(R.id.common_product_sold_img).performClick();
        waitUntil(() -> "进货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first seed member's shop now contains product 131, the row that was tapped.
        assertTrue(state().getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("shop").toString().contains("\"product\":131"));
    }

    @Test
    public void failedPullUpKeepsTheRowsAndThePage() throws Exception {
        login();
        cacheCatalog();
        ActivityController<BookingActivity> c = startController(BookingActivity.class, null);
        BookingActivity a = c.get();
        waitUntil(() -> titles(a).size() == 10);
        ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored later.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        ProductScreens.pull(a, true);
        waitIdle(); // 上拉的任务在后台线程查网络：等它做完再恢复网络
        // idleFor advances the main looper's clock by 1 s so delayed messages run before the row
        // count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, titles(a).size());

        shadowOf(net).setActiveNetworkInfo(online);
        ProductScreens.pull(a, true);
        // With the network restored, the same pull now loads the second page.
        waitUntil(() -> titles(a).size() == 11);
        assertEquals("日本单次旅游签证", titles(a).get(10));

        // 断网时搜索，结果回来前离开：界面已不在，结果不再处理
        shadowOf(net).setActiveNetworkInfo(null);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("门票");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Destroyed right after the search is sent, so its result arrives after destroy. waitIdle
        // must still finish without error.
        c.pause().stop().destroy();
        waitIdle();
    }
}
