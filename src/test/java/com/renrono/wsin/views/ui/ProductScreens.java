/*
 * Shared UI steps for product list tests, each working by a depth-first walk of the view tree from
 * a root. These steps find shown text, click it or its list item, locate the shown product list,
 * read its titles, scroll a titled row into view, open it, and fake pull gestures. cacheCatalog
 * fetches the catalog through HttpApiModel and stores it in shared preferences, so screens that
 * read the cached catalog find it when they start. settle advances the main looper in fixed steps
 * so a drawer slide can finish without drawing.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.BookingCatalogBean;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.BookingCatalogData;
import com.renrono.wsin.views.bean.datas.IProductData;
import com.renrono.wsin.views.bean.params.BookingCatelogParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** 商品列表界面测试的共用操作 */
public final class ProductScreens {

    /** 如 MyBackgroupServices.getBookingCatalog：取 Product.Catalog 存为 BookingCatalogBean */
    public static void cacheCatalog() throws Exception {
        // The parameter object is turned into a map by PO2Map, and the list response is parsed
        // into BookingCatalogData items.
        CommonJson4List<BookingCatalogData> json = HttpApiModel.getInstance().getHttpListResponse(
                MyConverUtil.PO2Map(new BookingCatelogParam("Product.Catalog", "", "1")), BookingCatalogData.class);
        new SharedPreferencesUtils().setSharedPreferencesBookingcatelog(
                new BookingCatalogBean(json.getRet(), json.getMsg(), json.getTotals(), json.getData()));
    }

    public static View find(View v, String text) {
        // Only a shown TextView whose text equals the argument exactly matches, and the first
        // match in child order wins.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** 点文字所在的可点控件，或列表/网格里的那一项 */
    public static void click(View root, String text) {
        // The text must be on screen: if find returns null, the first call in the loop below
        // throws a NullPointerException.
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // A view inside a list or grid is clicked through performItemClick with its position and
        // id, so the adapter's item listener runs instead of a view click.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> parent = (AdapterView<?>) v.getParent();
            int position = parent.getPositionForView(v);
            parent.performItemClick(v, position, parent.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /** 显示中的商品列表（筛选列表除外） */
    public static ListView list(View v) {
        // The filter list with id selection_list is skipped, so the first other shown ListView in
        // depth-first order is returned.
        if (v instanceof ListView && v.isShown() && v.getId() != R.id.selection_list) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public static List<String> titles(Activity a) {
        List<String> out = new ArrayList<>();
        ListView list = list(a.getWindow().getDecorView());
        // Gives an empty list when no list is shown; headers, footers and any item that is not
        // IProductData are left out.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof IProductData) out.add(((IProductData) list.getItemAtPosition(i)).getTitle());
        }
        return out;
    }

    /** 把这一行滚进屏幕 */
    public static View row(Activity a, String title) {
        ListView list = list(a.getWindow().getDecorView());
        // Titles count product items only, so the header count is added to get the list position;
        // e.g. title index 0 with 2 headers selects position 2. An absent title yields -1 plus the
        // header count.
        int i = titles(a).indexOf(title) + list.getHeaderViewsCount();
        list.setSelection(i);
        // Idle the main looper so the list lays out after setSelection before its children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position, so the list position is converted
        // to a child index.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** 点一行 */
    public static void open(Activity a, String title) {
        View view = row(a, title);
        // The row's parent is the ListView itself, whose getPositionForView gives the position to
        // click.
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** 手指在列表底部上拉（下一页）或在顶部下拉（刷新） */
    public static void pull(Activity a, boolean up) {
        ListView list = list(a.getWindow().getDecorView());
        // Scroll to the end for up or the start for down, then let layout run, so the gesture
        // begins at the edge the pull wrapper reacts to.
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list's parent is used as the pull wrapper that receives the touch events.
        View ptr = (View) list.getParent();
        // The finger starts mid-height and moves 300dp up for a pull-up or down for a pull-down;
        // e.g. at density 3 that is 900 px.
        float x = 10, y = ptr.getHeight() / 2f, dy = (up ? -300 : 300) * ptr.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Times step 50 ms from 0, and the offsets are 0, dy/2, dy, dy, so the UP ends where the
        // last move ended.
        for (int k = 0; k < 4; k++) ptr.dispatchTouchEvent(MotionEvent.obtain(0, k * 50, actions[k], x, y + dy * Math.min(k, 2) / 2, 0));
    }

    /** Robolectric 不绘制：逐帧调 computeScroll 推进抽屉的滑动 */
    public static void settle(View drawerLayout) {
        // 60 frames of 20 ms cover 1.2 s; each frame runs the looper tasks now due and then lets
        // the drawer step its scroller.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawerLayout.computeScroll();
        }
    }
}
