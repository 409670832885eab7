/*
 * Runs the shop's category screen, reached from the shop page's class link, against the ShopHost
 * stub. It covers the list with product counts, adding, renaming, deleting behind a confirm
 * dialog, and drag sorting that is saved only on confirm. Dialogs are found through the activity's
 * FragmentManager, and results are checked both in the list and in the stub's stored categories
 * and items. A second test cuts the network before the screen starts and checks that a sort
 * confirm still submits and reports no network.
 */
package com.renrono.wsin.views.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renrono.wsin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 店铺分类：列表与商品数，新建、改名、删除（先确认，取消则不删）、拖动排序后确认
 */
public class ShopCatelogActivityTest extends ShopHost {

    /**
     * NAME and NUM are the title and count views of each row, compared across rows as comma-joined
     * strings.
     */
    private static final int NAME = R.id.drag_item_title_tv;
    private static final int NUM = R.id.drag_item_title_context;

    @Test
    public void managesCategories() throws Exception {
        login();
        ShopActivity shop = start(ShopActivity.class);
        shop.findViewById(R.id.search_class_linearlayout).performClick();
        ShopCatelogActivity a = start(ShopCatelogActivity.class, nextStarted(shop));
        FragmentManager fm = a.getSupportFragmentManager();
        ListView lv = list(a, R.id.dslvList);
        // The three starting categories hold 2, 2 and 1 products.
        await(() -> texts(lv, NAME).equals("店长,周边,出境") && texts(lv, NUM).equals("2,2,1"));

        a.findViewById(R.id.myview_button_layout0).performClick();
        edit(fm, "海岛游");
        await(() -> texts(lv, NAME).equals("店长,周边,出境,海岛"));
        assertEquals("新建分类成功！", ShadowToast.getTextOfLatestToast());

        // 排序模式：默认分类不能改、删
        a.findViewById(R.id.myview_button_layout1).performClick();
        // Button 1 enters sort mode, where the edit and delete controls appear only on rows other
        // than the default.
        await(() -> row(lv, "周边游").findViewById(R.id.drag_item_edit_layout).isShown());
        assertFalse(row(lv, "店长推荐").findViewById(R.id.drag_item_edit_layout).isShown());
        assertFalse(row(lv, "店长推荐").findViewById(R.id.drag_item_close_layout).isShown());

        // 改名：框里是原名
        row(lv, "周边游").findViewById(R.id.drag_item_edit_layout).performClick();
        // The rename dialog opens prefilled with the current name.
        assertEquals("周边游", ((TextView) dialog(fm).findViewById(R.id.dialog_edit)).getText().toString());
        edit(fm, "国内游");
        await(() -> texts(lv, NAME).equals("店长,国内,出境,海岛"));
        assertEquals("修改目录名称成功！", ShadowToast.getTextOfLatestToast());

        // 删除：取消则不删；确认后删除，它的商品回到默认分类
        row(lv, "出境游").findViewById(R.id.drag_item_close_layout).performClick();
        dialog(fm).findViewById(R.id.dialog_cancel).performClick();
        // Waiting for the dialog tag to clear lets the next click open a fresh confirm dialog.
        await(() -> fm.findFragmentByTag("dialog_factory") == null);
        assertFalse(called("Shop.CatalogDel"));
        row(lv, "出境游").findViewById(R.id.drag_item_close_layout).performClick();
        dialog(fm).findViewById(R.id.dialog_comfirm).performClick();
        // The deleted category's one product joins the default, 2 + 1 = 3, and the new category
        // still holds 0.
        await(() -> texts(lv, NUM).equals("3,2,0"));
        assertEquals("店长推荐,国内游,海岛游", cats());
        assertEquals(1, item(102).get("cat").getAsInt());

        // 把海岛游拖到最前，确认
        drag(lv, row(lv, "海岛游").getTop() + 5, 5);
        await(() -> texts(lv, NAME).equals("海岛,店长,国内"));
        // The new order is reported saved only after this confirm; cats() then reads it back from
        // the stub.
        a.findViewById(R.id.search_comfrim_linearlayout).performClick();
        await(() -> "修改排序成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("海岛游,店长推荐,国内游", cats());
    }

    /** 断网没取到分类时，排序模式下点确认：照常提交，提示没有网络 */
    @Test
    public void sortConfirmWithNoCategories() throws Exception {
        login();
        ShopActivity shop = start(ShopActivity.class);
        shop.findViewById(R.id.search_class_linearlayout).performClick();
        Intent intent = nextStarted(shop);
        // The network is removed after the intent is taken but before the screen starts, so its
        // first load fails.
        shadowOf((ConnectivityManager) shop.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShopCatelogActivity a = start(ShopCatelogActivity.class, intent);
        // The first toast comes from the failed load, which leaves the list empty.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, list(a, R.id.dslvList).getCount());

        a.findViewById(R.id.myview_button_layout1).performClick();
        a.findViewById(R.id.search_comfrim_linearlayout).performClick();
        // Confirming an empty sort still produces a second toast, the no-network message.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(a.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
