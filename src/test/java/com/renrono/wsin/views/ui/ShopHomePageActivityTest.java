/*
 * Tests the shop home-page settings reached through the shop screen's button 2. These are the
 * number of products shown per category, picked from a popup list, and the lazy template switch.
 * Each change is checked in the toast, on screen, in the member record and in the home data cached
 * by SharedPreferencesUtils.
 */
package com.renrono.wsin.views.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 店铺首页设置：每个分类显示的商品数、懒人模版开关
 */
public class ShopHomePageActivityTest extends ShopHost {

    @Test
    public void setsProductsPerCategoryAndLazyMode() throws Exception {
        login();
        ShopActivity shop = start(ShopActivity.class);
        shop.findViewById(R.id.myview_button_layout2).performClick();
        ShopHomePageActivity a = start(ShopHomePageActivity.class, nextStarted(shop));
        // The spinner text view may not exist right after the activity starts, so the test waits
        // for it.
        await(() -> a.findViewById(R.id.shop_home_page_spinner_context) != null);
        TextView num = a.findViewById(R.id.shop_home_page_spinner_context);
        assertEquals("4", num.getText().toString());

        num.performClick();
        // The choices are the ListView shown as the content of the latest popup window.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        await(() -> items.getChildCount() > 0);
        tap(items, "2");
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", num.getText().toString());
        assertEquals(2, me().get("CatProductNum").getAsInt());
        assertEquals(2, new SharedPreferencesUtils().getSharedPreferencesHomeData().getCatProductNum());

        a.findViewById(R.id.swit).performClick();
        await(() -> "打开懒人模版成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me().get("EnableLazyMode").getAsBoolean());
        assertTrue(new SharedPreferencesUtils().getSharedPreferencesHomeData().getEnableLazyMode());
    }
}
