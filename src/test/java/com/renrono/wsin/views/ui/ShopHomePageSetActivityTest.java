/*
 * Tests the recommended products on the shop home page: editing a reason, moving rows, removing
 * ticked rows, the show switch and opening a product page. It then adds shop products as
 * recommendations from ShopHomePageAddActivity. open() reaches the recommendation screen through
 * ShopHomePageActivity and waits for 日本 and 云南. Changes are checked in toasts, on screen and in
 * the member's "recommends" id array, which follows the displayed order.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.renrono.wsin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 首页店长推荐：理由、上下移、移除勾选的、展示开关、点行看商品页；添加店铺里的商品为推荐
 */
public class ShopHomePageSetActivityTest extends ShopHost {

    /**
     * Reason text on each recommendation row; texts() keeps only its first two characters.
     */
    private static final int REASON = R.id.common_product_reason_context;

    private ShopHomePageSetActivity open() throws Exception {
        login();
        // Opened directly with the homepage extra set to "2", not through the shop screen.
        ShopHomePageActivity home = start(ShopHomePageActivity.class, new Intent().putExtra("homepage", "2"));
        await(() -> home.findViewById(R.id.shop_home_page_show_layout) != null);
        home.findViewById(R.id.shop_home_page_show_layout).performClick();
        ShopHomePageSetActivity a = start(ShopHomePageSetActivity.class, nextStarted(home));
        await(() -> lv(a) != null && texts(lv(a), TITLE).equals("日本,云南"));
        return a;
    }

    private static ListView lv(ShopHomePageSetActivity a) {
        // Returns null while the list view does not exist yet, so open() can poll for it.
        return a.findViewById(R.id.pull_refresh_lists) == null ? null : list(a, R.id.pull_refresh_lists);
    }

    private String recommends() {
        // The member's recommends array as JSON text, for example "[110,102]" once 云南 is moved
        // above 日本.
        return me().getAsJsonArray("recommends").toString();
    }

    @Test
    public void managesRecommendations() throws Exception {
        ShopHomePageSetActivity a = open();
        assertEquals("樱花,春季", texts(lv(a), REASON));
        // The reason dialog lives in the child manager of the fragment in the content view.
        FragmentManager fm = a.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager();

        tap(lv(a), "云南");
        // Tapping a row starts a product page whose URL carries the product id, which is 110 for
        // 云南.
        assertTrue(nextStarted(a).getStringExtra(WebViewActivity.URL).contains("/tour/110-1"));

        // 理由：空的不提交
        row(lv(a), "日本").findViewById(R.id.common_product_set_layout).performClick();
        // An empty reason is refused with a toast.
        edit(fm, "");
        assertEquals("推荐理由不能为空", ShadowToast.getTextOfLatestToast());
        row(lv(a), "日本").findViewById(R.id.common_product_set_layout).performClick();
        edit(fm, "秋季红叶");
        await(() -> texts(lv(a), REASON).equals("秋季,春季"));
        // The list shows only the first two characters, so the full reason is checked in the data.
        assertEquals("秋季红叶", item(102).get("reason").getAsString());

        // 最后一行不能下移；第一行下移
        row(lv(a), "云南").findViewById(R.id.common_product_set_sort_down).performClick();
        // Down on the last row does nothing, so only 日本's move changes the order.
        row(lv(a), "日本").findViewById(R.id.common_product_set_sort_down).performClick();
        await(() -> texts(lv(a), TITLE).equals("云南,日本"));
        assertEquals("排序成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[110,102]", recommends());

        // 移除：先要勾选
        a.findViewById(R.id.shop_home_page_set_remove_button).performClick();
        assertEquals("请选择需要移除的商品", ShadowToast.getTextOfLatestToast());
        row(lv(a), "日本").findViewById(R.id.common_product_checkbox).performClick();
        // Removes only the ticked 日本, which leaves [110].
        a.findViewById(R.id.shop_home_page_set_remove_button).performClick();
        await(() -> texts(lv(a), TITLE).equals("云南"));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[110]", recommends());

        a.findViewById(R.id.swit).performClick();
        await(() -> "隐藏店长推荐成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me().get("show_Recommend").getAsBoolean());
    }

    @Test
    public void addsTickedShopProducts() throws Exception {
        ShopHomePageSetActivity set = open();
        set.findViewById(R.id.shop_home_page_set_add_layout).performClick();
        Intent intent = nextStarted(set);
        // The add screen receives home_page_num 2 from the set screen.
        assertEquals(2, intent.getIntExtra("home_page_num", 0));
        ShopHomePageAddActivity a = start(ShopHomePageAddActivity.class, intent);
        ListView lv = list(a, R.id.pull_refresh_list);
        await(() -> texts(lv, TITLE).equals("长隆,日本,云南,广州"));

        a.findViewById(R.id.shop_home_page_add_comfirm_layout).performClick();
        assertEquals("请选择一件产品", ShadowToast.getTextOfLatestToast());
        row(lv, "长隆").findViewById(R.id.common_product_checkbox).performClick();
        a.findViewById(R.id.shop_home_page_add_comfirm_layout).performClick();
        // A successful save finishes the add screen.
        await(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // 长隆 (104) is appended after the two existing recommendations.
        assertEquals("[102,110,104]", recommends());
    }
}
