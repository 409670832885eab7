/*
 * Checks which address and title WebViewActivity gets for the shop preview, the promotion page, a
 * shop product row and an order row. Each case clicks on MainActivity or on a list screen it
 * opened. page() then starts WebViewActivity from the launched intent and returns its title text
 * and the WebView's last loaded URL, joined by a space. tapRow() waits for the list data before
 * clicking.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.myview.MyGridView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 网页：NetUtil.openH5 按类型（预览、商品、订单）由 AppUtil 拼出地址，在 WebViewActivity 中打开并显示标题
 */
public class WebViewActivityTest extends AppHost {

    /** 打开网页界面，回 "标题 地址" */
    private static String page(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity a = start(WebViewActivity.class, intent);
        // This relies on the layout's root holding the title TextView at index 0 and the WebView
        // at index 1; reordering that layout breaks the lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText() + " " + shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl();
    }

    /** 点列表的第 i 行 */
    private static void tapRow(ListView lv, int i) throws Exception {
        // Rows arrive from an asynchronous request, so this waits until the adapter wrapped behind
        // the header views holds more than i rows.
        waitUntil(() -> lv.getAdapter() != null && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() > i);
        // List positions count header views too: with one header, row 0 is position 1.
        int p = lv.getHeaderViewsCount() + i;
        lv.performItemClick(null, p, p);
    }

    @Test
    public void previewPromotionProductAndOrderPages() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linearlayout_mine_preview).performClick();
        assertEquals("预览 http://m.travel-shop.example/shop/1001?self=1001&share=1", page(nextStarted(main)));
        MyGridView grid = main.findViewById(R.id.gridview_main_category);
        grid.performItemClick(null, 10, 10);
        // The leading space means this page's title is empty.
        assertEquals(" http://m.travel-shop.example/pshow/1001", page(nextStarted(main)));

        // 店铺商品行：商品页
        grid.performItemClick(null, 3, 3);
        ShopActivity shop = start(ShopActivity.class, nextStarted(main));
        tapRow(((PullToRefreshListView) shop.findViewById(R.id.pull_refresh_list)).getRefreshableView(), 0);
        // Product pages add NanhuApp=1 to the product address.
        assertEquals("长隆欢乐世界门票 http://m.travel-shop.example/ticket/104?NanhuApp=1", page(nextStarted(shop)));

        // 订单行：订单页，标题为订单号
        grid.performItemClick(null, 1, 1);
        MyOrderActivity orders = start(MyOrderActivity.class, nextStarted(main));
        tapRow(((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_list)).getRefreshableView(), 0);
        assertEquals("NH20009003 http://m.travel-shop.example/order/9003", page(nextStarted(orders)));
    }
}
