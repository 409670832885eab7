/*
 * Reorders the products inside category 周边游 and checks that the order is saved and shown again.
 * The test goes from the category list to that category's edit screen, then to its sort screen.
 * The sort button toggles sort mode; in that mode rows move with up and down arrows or by
 * dragging, and the same button then submits the order.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.params.ShopProductEditsParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.MyConverUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * 分类里的商品：从分类列表进入，排序页用上下箭头和拖动排好后提交，再进来是新的顺序
 */
public class ShopCatelogEditSortActivityTest extends ShopHost {

    private static ListView lv(ShopCatelogEditSortActivity a) {
        return list(a, R.id.dslvList_shop_catelog_edit_sort);
    }

    @Test
    public void reordersCategoryProducts() throws Exception {
        login();
        // 周边游里再放一件：桂林(1)、云南(2)、长隆(3)
        HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ShopProductEditsParam(
                "Shop.ProductEdits", "104", 3, 2, "", "1")), String.class);
        ShopCatelogActivity cats = start(ShopCatelogActivity.class);
        ListView catList = list(cats, R.id.dslvList);
        await(() -> texts(catList, R.id.drag_item_title_tv).equals("店长,周边,出境"));
        tap(catList, "周边游");
        ShopCatelogEditActivity edit = start(ShopCatelogEditActivity.class, nextStarted(cats));
        await(() -> texts(list(edit, R.id.pull_refresh_list), TITLE).equals("长隆,云南,广州"));

        edit.findViewById(R.id.myview_button_layout1).performClick();
        Intent sort = nextStarted(edit);
        ShopCatelogEditSortActivity a = start(ShopCatelogEditSortActivity.class, sort);
        await(() -> texts(lv(a), TITLE).equals("广州,云南,长隆"));

        TextView button = a.findViewById(R.id.search_confirm_context);
        a.findViewById(R.id.search_comfrim_linearlayout).performClick();
        // The first click only enters sort mode. The button text switches to 完成, and it goes back
        // to 排序 after the order is submitted.
        assertEquals("完成", button.getText().toString());
        // 第一行不能再上移；桂林下移一行；长隆拖到最前
        row(lv(a), "广州").findViewById(R.id.common_product_set_sort_up).performClick();
        row(lv(a), "广州").findViewById(R.id.common_product_set_sort_down).performClick();
        // Up on the first row changes nothing, so the only move is 广州 going down one place.
        await(() -> texts(lv(a), TITLE).equals("云南,广州,长隆"));
        drag(lv(a), row(lv(a), "长隆").getTop() + 5, 5);
        await(() -> texts(lv(a), TITLE).equals("长隆,云南,广州"));

        a.findViewById(R.id.search_comfrim_linearlayout).performClick();
        await(() -> "排序成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("排序", button.getText().toString());
        // After submitting, 长隆 (104) has sort 1 and 广州 (101) has sort 3.
        assertEquals(1, item(104).get("sort").getAsInt());
        assertEquals(3, item(101).get("sort").getAsInt());

        // Restarting with the same intent must show the saved order loaded again from the data.
        ShopCatelogEditSortActivity again = start(ShopCatelogEditSortActivity.class, sort);
        await(() -> texts(lv(again), TITLE).equals("长隆,云南,广州"));
    }
}
