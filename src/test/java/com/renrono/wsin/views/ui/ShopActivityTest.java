/*
 * Tests the shop's on-sale product list: its order, the sort buttons, keyword search, paging,
 * opening a product page, taking a row off sale and setting a row's category. Each test logs in,
 * opens ShopActivity and uses await() until the list shows the expected titles, cut to their first
 * two characters. After each action it checks the list again, then checks the shop data through
 * ShopHost.item(). Titles map to product ids as follows: 长隆 is 104, 日本 is 102, 云南 is 110, 广州 is
 * 101.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.params.ShopProductEditsParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.MyConverUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 我的店铺：出售中的商品（排序、搜索、分页），点行看商品页，行上下架，管理栏下架、选分类
 */
public class ShopActivityTest extends ShopHost {

    /**
     * The shop list is a pull-to-refresh view; list() unwraps it to the inner ListView.
     */
    private static ListView lv(ShopActivity a) {
        return list(a, R.id.pull_refresh_list);
    }

    /**
     * Waits until exactly rows titles are visible. An empty list also counts as one row, because
     * "".split(",") has length 1.
     */
    private ShopActivity open(int rows) throws Exception {
        ShopActivity a = start(ShopActivity.class);
        await(() -> texts(lv(a), TITLE).split(",").length == rows);
        return a;
    }

    @Test
    public void listsSortsSearchesAndOpensProduct() throws Exception {
        login();
        ShopActivity a = open(4);
        // 按上架时间倒序；默认图片的商品（日本签证）不显示
        assertEquals("长隆,日本,云南,广州", texts(lv(a), TITLE));
        // 价格：先降序，再点一次升序；销量降序
        a.findViewById(R.id.topbar_sort_item2_linearLayout).performClick();
        await(() -> texts(lv(a), TITLE).equals("日本,云南,广州,长隆"));
        a.findViewById(R.id.topbar_sort_item2_linearLayout).performClick();
        await(() -> texts(lv(a), TITLE).equals("长隆,广州,云南,日本"));
        // Item 1 sorts by sales, high to low.
        a.findViewById(R.id.topbar_sort_item1_linearLayout).performClick();
        await(() -> texts(lv(a), TITLE).equals("长隆,云南,广州,日本"));

        EditText search = a.findViewById(R.id.et_search);
        search.setText("日本");
        // Only a single ACTION_DOWN Enter event is dispatched, and it starts the search for the
        // typed text.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> texts(lv(a), TITLE).equals("日本"));

        tap(lv(a), "日本");
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Tapping 日本 must start WebViewActivity with a URL extra that contains this product's
        // path.
        assertTrue(web.getStringExtra(WebViewActivity.URL).contains("/tour/102-1"));
    }

    @Test
    public void pullUpLoadsNextPage() throws Exception {
        login();
        // A Shop.ProductEdits request with six product ids is sent straight through HttpApiModel
        // before the screen opens, so the list spans more than one page.
        HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ShopProductEditsParam(
                "Shop.ProductEdits", "103,105,107,108,109,111", 1, 1, "", "1")), String.class);
        // 第一页10件，其中默认图片的一件不显示
        ShopActivity a = open(9);
        View ptr = a.findViewById(R.id.pull_refresh_list);
        // Drags upward on the pull-to-refresh view from y=400 to y=200, moving through y=300, to
        // load the next page. The original four titles must then come last.
        drag(ptr, 400, 200);
        await(() -> texts(lv(a), TITLE).endsWith("长隆,日本,云南,广州"));
    }

    @Test
    public void rowSoldButtonTakesOffSale() throws Exception {
        login();
        ShopActivity a = open(4);
        // 行上的“下架”按钮（文字）
        row(lv(a), "云南").findViewById(R.id.common_product_sold_context).performClick();
        // The row leaves the list, and product 110 leaves the shop data.
        await(() -> texts(lv(a), TITLE).equals("长隆,日本,广州"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertNull(item(110));
    }

    @Test
    public void manageBarTakesOffSaleAndSetsCategory() throws Exception {
        login();
        ShopActivity a = open(4);
        row(lv(a), "长隆").findViewById(R.id.common_product_manage_2_layout).performClick();
        await(() -> texts(lv(a), TITLE).equals("日本,云南,广州"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // The manage_2 button takes 长隆 (104) off sale, the same way the row's sold button does.
        assertNull(item(104));

        // The manage_1 button opens the category panel in fragment_layout, which lists the shop's
        // three categories.
        row(lv(a), "广州").findViewById(R.id.common_product_manage_1_layout).performClick();
        View panel = a.findViewById(R.id.fragment_layout);
        ListView cats = list(panel, R.id.pull_refresh_list);
        await(() -> panel.isShown() && texts(cats, R.id.shop_batch_catelog_title).equals("店长,周边,出境"));
        // Ticks 出境游 and confirms. The panel must then hide, 广州's category label must change to 出境,
        // and its cat must be set to 3.
        row(cats, "出境游").findViewById(R.id.drag_item_layout).performClick();
        panel.findViewById(R.id.shop_batch_catelog_comfirm_button).performClick();
        await(() -> !panel.isShown() && texts(lv(a), R.id.common_pruduct_catelog_context).equals("出境,周边,出境"));
        assertEquals("分类保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, item(101).get("cat").getAsInt());
    }
}
