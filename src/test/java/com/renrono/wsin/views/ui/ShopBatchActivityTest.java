/*
 * Tests batch management from two entry points: ShopBatchActivity, opened by the shop screen's
 * button 1, and ShopCatelogEditBatchActivity, opened from one category's edit screen. Rows are
 * ticked by title, and a bottom button then either takes them off sale or opens the category panel
 * in fragment_layout. pick() ticks a category in that panel and confirms. New categories are named
 * through a DialogFactory dialog that lives in the panel fragment's child manager, which dialogs()
 * returns.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.renrono.wsin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 批量管理：勾选商品批量下架、放入分类（已有的或新建的）；分类里商品的批量放入分类
 */
public class ShopBatchActivityTest extends ShopHost {

    private static void tick(ListView lv, String title) {
        row(lv, title).findViewById(R.id.common_product_checkbox).performClick();
    }

    /** 弹出分类面板，等它列出店铺的分类 */
    private static View panel(FragmentActivity a, int button) throws Exception {
        a.findViewById(button).performClick();
        View p = a.findViewById(R.id.fragment_layout);
        // Waits for exactly three category rows, so callers must still have the shop's three
        // starting categories when they call this.
        await(() -> p.isShown() && texts(list(p, R.id.pull_refresh_list), R.id.shop_batch_catelog_title).split(",").length == 3);
        return p;
    }

    private static void pick(View panel, String cat) {
        // Ticks the category's row and confirms at once, so a missing product tick shows up as a
        // toast straight after.
        row(list(panel, R.id.pull_refresh_list), cat).findViewById(R.id.shop_batch_catelog_checkbox).performClick();
        panel.findViewById(R.id.shop_batch_catelog_comfirm_button).performClick();
    }

    private static FragmentManager dialogs(FragmentActivity a) {
        // Dialogs for new categories live in the child manager of the id_fragment_batchCatelog
        // fragment, not in the activity's own manager.
        return a.getSupportFragmentManager().findFragmentById(R.id.id_fragment_batchCatelog).getChildFragmentManager();
    }

    @Test
    public void takesTickedOffSaleAndPutsIntoNewCategory() throws Exception {
        login();
        ShopActivity shop = start(ShopActivity.class);
        shop.findViewById(R.id.myview_button_layout1).performClick();
        ShopBatchActivity a = start(ShopBatchActivity.class, nextStarted(shop));
        ListView lv = list(a, R.id.pull_refresh_list);
        await(() -> texts(lv, TITLE).equals("长隆,日本,云南,广州"));

        tick(lv, "长隆");
        tick(lv, "广州");
        a.findViewById(R.id.myview_bottom_bar_check_button0_layout).performClick();
        await(() -> texts(lv, TITLE).equals("日本,云南"));
        assertEquals("批量下架成功", ShadowToast.getTextOfLatestToast());
        // 长隆 (104) and 广州 (101) leave the shop data.
        assertNull(item(104));
        assertNull(item(101));

        tick(lv, "日本");
        View p = panel(a, R.id.myview_bottom_bar_check_button1_layout);
        // Creates 海岛游 from the panel; the wait then checks that the panel list gained it as its
        // fourth row.
        p.findViewById(R.id.shop_batch_new_catelog_layout).performClick();
        edit(dialogs(a), "海岛游");
        await(() -> texts(list(p, R.id.pull_refresh_list), R.id.shop_batch_catelog_title).endsWith("海岛"));
        pick(p, "海岛游");
        await(() -> "分类保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("店长推荐,周边游,出境游,海岛游", cats());
        // 日本 (102) takes the id of the fourth category, which is the one just created.
        assertEquals(me().getAsJsonArray("cats").get(3).getAsJsonObject().get("id"), item(102).get("cat"));
    }

    @Test
    public void categoryBatchPutsTickedIntoCategoryAndAsksForChoices() throws Exception {
        login();
        // Opens the edit screen for category 周边游 with SPECIAL_ID "2".
        ShopCatelogEditActivity edit = start(ShopCatelogEditActivity.class, new Intent()
                .putExtra(ShopCatelogEditActivity.SPECIAL_ID, "2").putExtra(ShopCatelogActivity.CATELOG_NAME, "周边游"));
        edit.findViewById(R.id.myview_button_layout0).performClick();
        ShopCatelogEditBatchActivity a = start(ShopCatelogEditBatchActivity.class, nextStarted(edit));
        ListView lv = list(a, R.id.pull_refresh_list);
        await(() -> texts(lv, TITLE).equals("云南,广州"));

        View p = panel(a, R.id.myview_bottom_bar_check_button0_layout);
        // 没选分类、没选商品时提示；重名的新分类建不成
        p.findViewById(R.id.shop_batch_catelog_comfirm_button).performClick();
        // Confirming with no category ticked only shows a toast.
        assertEquals("请选择一个分类!", ShadowToast.getTextOfLatestToast());
        pick(p, "出境游");
        // Ticking a category but no product still gives a toast.
        assertEquals("请选择一个产品!", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.shop_batch_new_catelog_layout).performClick();
        edit(dialogs(a), "周边游");
        // A new category with the same name as an existing one fails to be created.
        await(() -> "新建分类失败！".equals(ShadowToast.getTextOfLatestToast()));

        tick(lv, "云南");
        pick(p, "出境游");
        await(() -> texts(lv, TITLE).equals("广州"));
        // 云南 (110) moves to category 3, and its sort value becomes 2.
        assertEquals(3, item(110).get("cat").getAsInt());
        assertEquals(2, item(110).get("sort").getAsInt());
    }
}
