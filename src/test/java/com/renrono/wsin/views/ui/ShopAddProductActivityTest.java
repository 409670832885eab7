/*
 * Opens the add-product screen from the shop page after login and a cached catalog, and setup
 * waits until ten product rows have loaded. The tests stock products in or take them down by
 * ticking rows, by select-all or by a row's own button. Results are checked in three places:
 * toasts, the stub's call log through called() and lists(), and the shop's own list, which shop()
 * reads through MyBackgroupServices.onRefresh(1). Each row's sold text reads 下架 while the product
 * is in the shop and 进货 while it is not.
 */
package com.renrono.wsin.views.ui;

import android.widget.TextView;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.service.MyBackgroupServices;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrono.wsin.views.ui.ProductScreens.cacheCatalog;
import static com.renrono.wsin.views.ui.ProductScreens.row;
import static com.renrono.wsin.views.ui.ProductScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 往店铺加商品（店铺页底部按钮 0）：勾选或全选后进货/下架，或一行的进货/下架按钮 */
public class ShopAddProductActivityTest extends AppHost {

    private ActivityController<ShopAddProductActivity> controller;
    private ShopAddProductActivity a;

    @Before
    public void openFromShop() throws Exception {
        login();
        cacheCatalog();
        ShopActivity shop = start(ShopActivity.class);
        shop.findViewById(R.id.myview_button_layout0).performClick();
        controller = startController(ShopAddProductActivity.class, nextStarted(shop));
        a = controller.get();
        // Later lookups by title need all ten rows to be present.
        waitUntil(() -> titles(a).size() == 10);
    }

    /** 店铺自己的在售列表（Shop.ProcductList） */
    private static List<String> shop() {
        List<String> out = new ArrayList<>();
        // Builds the background service directly and takes the titles returned by onRefresh(1), so
        // this check does not depend on what the add-product screen shows.
        for (ShopListData d : Robolectric.buildService(MyBackgroupServices.class).get().onRefresh(1)) out.add(d.getTitle());
        return out;
    }

    private String sold(String title) {
        return ((TextView) row(a, title).findViewById(R.id.common_product_sold_context)).getText().toString();
    }

    private int lists() {
        // Splitting on the method name gives one more piece than there are calls, e.g. two calls
        // give 3; only increases are compared, so the offset does no harm.
        return state().getAsJsonArray("calls").toString().split("Product.List").length;
    }

    /** 进程被回收后回来：商品列表页照样重建 */
    @Test
    public void screenComesBackAfterRecreate() throws Exception {
        // Has no assertions; it passes as long as recreating through the controller completes
        // without throwing.
        recreate(controller);
    }

    @Test
    public void tickedRowsAreStockedInThenAllTakenDown() throws Exception {
        a.findViewById(R.id.myview_bottom_bar_check_button0_layout).performClick();
        // With nothing ticked, the stock-in button only shows a warning and sends no batch edit.
        assertEquals("请至少选择一件可进货商品", ShadowToast.getTextOfLatestToast());
        assertFalse(called("Shop.ProductEdits"));

        assertEquals("进货", sold("三亚自由行4天"));
        row(a, "三亚自由行4天").findViewById(R.id.common_product_checkbox).performClick();
        // Tapping the image ticks the row just as the checkbox does, since the hotel is stocked
        // along with the other two.
        row(a, "香港海景酒店1晚").findViewById(R.id.common_product_img_layout).performClick();
        row(a, "广州-桂林山水3日游").findViewById(R.id.common_product_checkbox).performClick();
        a.findViewById(R.id.myview_bottom_bar_check_button0_layout).performClick();
        waitUntil(() -> "批量进货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop().containsAll(Arrays.asList("三亚自由行4天", "香港海景酒店1晚", "广州-桂林山水3日游")));

        // 下拉重新加载
        int before = lists();
        ProductScreens.pull(a, false);
        // Waiting for a higher call count as well as ten rows rules out reading the rows from
        // before the reload.
        waitUntil(() -> lists() > before && titles(a).size() == 10);
        assertEquals("下架 下架 进货", sold("三亚自由行4天") + " " + sold("香港海景酒店1晚") + " " + sold("南极探险15天"));

        // Select-all followed by button 1 takes down every ticked row.
        a.findViewById(R.id.myview_bottom_bar_check_checkbox_layout).performClick();
        a.findViewById(R.id.myview_bottom_bar_check_button1_layout).performClick();
        waitUntil(() -> "批量下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("进货 进货", sold("三亚自由行4天") + " " + sold("广州-桂林山水3日游"));
        // Select-all covered only the loaded rows, so this product stays in the shop.
        assertEquals(Arrays.asList("日本单次旅游签证"), shop()); // 在第二页
    }

    @Test
    public void rowSoldButtonStocksInOrTakesDown() throws Exception {
        // The row button acts on the row's state: 南极探险15天 starts outside the shop and is stocked
        // in, while 广州-桂林山水3日游 starts inside and is taken down.
        row(a, "南极探险15天").findViewById(R.id.common_product_sold_layout).performClick();
        waitUntil(() -> "进货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下架", sold("南极探险15天"));

        row(a, "广州-桂林山水3日游").findViewById(R.id.common_product_sold_layout).performClick();
        waitUntil(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("进货", sold("广州-桂林山水3日游"));

        List<String> shop = shop();
        assertTrue(called("Shop.ProductAdd") && called("Shop.ProductDel"));
        assertTrue(shop.contains("南极探险15天") && !shop.contains("广州-桂林山水3日游"));
    }
}
