/*
 * Opens the special-sale screen from the home grid after login and a cached catalog, then switches
 * categories by clicking their labels and checks that each shows its own single product, ending
 * with a recreate of the screen.
 */
package com.renrono.wsin.views.ui;

import android.view.View;
import android.widget.GridView;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.renrono.wsin.views.ui.ProductScreens.cacheCatalog;
import static com.renrono.wsin.views.ui.ProductScreens.click;
import static com.renrono.wsin.views.ui.ProductScreens.titles;

/** 特卖（首页第 4 格）：同一列表，放在最后一个带子分类的目录（礼品、悬赏、写稿）上 */
public class SpecialSaleActivityTest extends AppHost {

    @Test
    public void specialSaleListsItsOwnCategories() throws Exception {
        login();
        cacheCatalog();
        MainActivity home = start(MainActivity.class);
        GridView grid = home.findViewById(R.id.gridview_main_category);
        // Clicks the grid child at index 4 and passes 4 as both position and id.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        ActivityController<SpecialSaleActivity> c = startController(SpecialSaleActivity.class, nextStarted(home));
        SpecialSaleActivity a = c.get();
        View root = a.getWindow().getDecorView();

        // Before any label is clicked, the list holds just one product.
        waitUntil(() -> titles(a).equals(Arrays.asList("旅行收纳六件套")));
        click(root, "写稿");
        waitUntil(() -> titles(a).equals(Arrays.asList("桂林山水游记")));
        click(root, "悬赏");
        waitUntil(() -> titles(a).equals(Arrays.asList("推荐客户报名欧洲十日游")));

        // 进程被回收后回来：列表页照样重建
        recreate(c);
    }
}
