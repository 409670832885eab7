/*
 * Builds a product list screen from a three-page sort pager, a category select bar, a search bar
 * and a side filter drawer. Each of them edits the shared static GlogalUtils.bookingParam, which
 * init() replaces with fresh defaults. Most handlers then call sendMseeage(), which lets the sort
 * bar override orderby and asks the parent activity to reload through reRefreshChoose(). The
 * pager's adapter calls getFragmentItem() to build each ProductListFragment tagged with
 * eventViewCode, and eventHub() handles only bus events carrying that same code.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.BookingCatalogBean;
import com.renrono.wsin.views.bean.datas.BookingCatalogData;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.fragment.FilterFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewSelectBarFragment;
import com.renrono.wsin.views.fragment.MyViewSortBarFragment;
import com.renrono.wsin.views.fragment.ProductListFragment;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.viewpagerindicator.NoCacheViewPager;

import java.util.List;

/**
 * 首页专享   商品主列表
 */
public class SpecialSaleActivity extends BaseProductListActivity implements MyViewSearchBarFragment.SearchStyleOneListener,
        MyViewSearchBarFragment.SearchStyleEventListener,
        MyViewSortBarFragment.MyViewSortBarListener,
        TabAdapter.Callback,
        MyViewSelectBarFragment.MyViewSelectBarListener,
        FilterFragment.DrawerFilterListener {


    private String TAG = getClass().getSimpleName();
    private NoCacheViewPager mViewPager;
    /**
     * Position most recently requested by the pager adapter; eventHub() turns it into a sort
     * order.
     */
    private int cateGroyPosition;
    private MyViewSortBarFragment sortBarFragment;
    private MyViewSearchBarFragment myViewSearchBarFragment;
    /**
     * Passed to reRefreshChoose(); true only while a non-empty search keyword is in effect.
     */
    private Boolean isSearchFlag = false; //判断是不是搜索过来的
    /**
     * Last position passed to getOrderby(), starting at 0; the price item compares against it
     * before switching pages.
     */
    private int lastItem;//手工
    private FilterFragment filterFragment;
    private List<BookingCatalogData> rewradCatalogDatas;
    /**
     * Tags the product list fragments and each reload, and lets eventHub() ignore events meant for
     * other views.
     */
    private int eventViewCode;//上传码

    @Override
    protected void init() {
        setContentView(R.layout.special_sale_activity);
        eventViewCode = FlagUtils.ADAPTER_ITEM_REWRAD;
        //初始化数据
        String[] sort_bar_title_item = {"默认", "销量", "价格"};
        mViewPager = (NoCacheViewPager) findViewById(R.id.id_pager);
        // One page per sort title, so three pages, each built by getFragmentItem() through the
        // Callback.
        TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), sort_bar_title_item.length, this);
        mViewPager.setAdapter(mAdapter);//ViewPager的适配器
        sortBarFragment = (MyViewSortBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_sort_bar);
        sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
        // Item index 2 also carries the extra "奖励" option, which onMyViewSelectBarClick() enables
        // or disables per category.
        sortBarFragment.initExtendItem(2, "奖励");
        sortBarFragment.setSortBatFilter(true);
        sortBarFragment.setSort_Switch(new boolean[]{false, false, true, true, true});//设置图片形式
        sortBarFragment.setCurrentItem(0);//默认0
        //初始化获取提交值
        GlogalUtils.bookingParam = new BookingParam(
                "Product.List",
                EnumUtils.sortItem.DEFAULT.getValue(),//默认排序
                "0",//默认 id
                "1",//页数
                String.valueOf(10),//默认页数
                "",//排序额外字段
                "0",//默认typeid 首页商品 首页专享
                "",//search_keyword
                "",//keywords
                "0",//JianKang
                "0",//WenHua
                "0",//XueXi
                "0",//JiaoYu
                "0",//QinZi
                "",//isPropert
                "1");

        //顶部Tab切换
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
        BookingCatalogBean bookingCatalogBean = sharedPreferencesUtils.getSharedPreferencesBookingcatelog();
        //取最后一个带子分类的目录
        for (int i = 0; i < bookingCatalogBean.getData().size(); i++) {
            // Every entry with a non-empty sub-catalog list overwrites the previous choice, so the
            // last such entry wins: with data [A(no children), B(b1, b2), C(empty)], the list
            // becomes B's and cat_id becomes b1's id.
            if (bookingCatalogBean.getData().get(i).getCatalogs() != null
                    && !bookingCatalogBean.getData().get(i).getCatalogs().isEmpty()) {
                rewradCatalogDatas = bookingCatalogBean.getData().get(i).getCatalogs();
                GlogalUtils.bookingParam.cat_id = String.valueOf(rewradCatalogDatas.get(0).getCat_id());
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MyViewSelectBarFragment selectBarFragment = (MyViewSelectBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_select_bar);
        // Requires the loop to have found at least one entry with sub-catalogs; the first
        // sub-catalog is preselected, matching the cat_id set above.
        selectBarFragment.setData(rewradCatalogDatas, rewradCatalogDatas.get(0).getCat_id());
        ft.show(selectBarFragment);
        ft.commit();
        //头部搜索
        myViewSearchBarFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        //筛选
        initDrawerFilter();
    }

    /**
     * 初始化侧拉筛选
     */
    private void initDrawerFilter() {
        // The drawer fragment is created and attached only once, even if this runs again.
        if (filterFragment == null) {
            // Gets the param object current at this moment; the drawer hands its result back
            // through onDrawerFilterClose().
            filterFragment = new FilterFragment(this, GlogalUtils.bookingParam, R.id.drawer_layout, R.id.drawer_content);
            getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, filterFragment).commit();
        }
    }

    //提供筛选Fragment给父类处理按键
    @Override
    protected FilterFragment setFilterFragmentKeyDown() {
        return filterFragment;
    }

    private void openDrawerFilter() {
        filterFragment.open();
        sortBarFragment.sortBarfilterStatus(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    public Fragment getFragmentItem(int position) {
        cateGroyPosition = position;
        sortBarFragment.setCurrentCheckId(position);
        sortBarFragment.setCurrentSortStatus(true);
        return ProductListFragment.newInstance(position, eventViewCode);
    }

    @Override
    public void eventHub(MessageEvent messageEvent) {
        // Events whose view code differs from this screen's fall through untouched.
        if (eventViewCode == messageEvent.getViewCode()) {
            switch (messageEvent.getCode()) {
                // Only code 260 is handled: orderby is re-derived from the last page the adapter
                // built, then the list reloads.
                case 260:
                    GlogalUtils.bookingParam.orderby = getOrderby(cateGroyPosition);
                    sendMseeage();
                    break;
            }
        }
    }

    //手工调整排序
    private String getOrderby(int position) {
        // Side effect: remembers the position for the repeat check in onMyViewSortBarClick() and
        // highlights it on the sort bar.
        lastItem = position;
        String orderbyvalue;
        sortBarFragment.setCurrentItem(position);
        // Here position 2 always maps to descending price; any position outside 0–2 falls back to
        // the default order.
        switch (position) {
            case 0:
                orderbyvalue = EnumUtils.sortItem.DEFAULT.getValue();
                break;
            case 1:
                orderbyvalue = EnumUtils.sortItem.BUY_COUNT_DESC.getValue();
                break;
            case 2:
                orderbyvalue = EnumUtils.sortItem.PRICE_DESC.getValue();
                break;
            default:
                orderbyvalue = EnumUtils.sortItem.DEFAULT.getValue();
                break;
        }
        return orderbyvalue;
    }

    @Override
    public void onMyViewSortBarClick(int itemId, Boolean state) {
        Logger.d(TAG, "点击了:" + itemId + "当前状态" + state);
        switch (itemId) {
            case 0:
                GlogalUtils.bookingParam.orderby = EnumUtils.sortItem.DEFAULT.getValue();
                Logger.d(TAG, "时间升序");
                break;
            case 1:
                GlogalUtils.bookingParam.orderby = EnumUtils.sortItem.BUY_COUNT_DESC.getValue();
                Logger.d(TAG, "销量升序");
                break;
            case 2:
                if (state) {//true降序
                    GlogalUtils.bookingParam.orderby = EnumUtils.sortItem.PRICE_DESC.getValue();
                    Logger.d(TAG, "价格降序");
                } else {//false升序
                    GlogalUtils.bookingParam.orderby = EnumUtils.sortItem.PRICE_ASC.getValue();
                    Logger.d(TAG, "价格升序");
                }
                // When lastItem is already 2, the list is reloaded directly and the method returns
                // before setCurrentItem(), instead of switching pages.
                if (lastItem == itemId) {
                    sendMseeage();
                    lastItem = itemId;
                    return;
                }
                break;
            // 999 is the filter button rather than a page, so it opens the drawer and the pager is
            // left where it is.
            case 999:
                openDrawerFilter();
                break;
        }
        if (itemId != 999) {
            mViewPager.setCurrentItem(itemId);
        }
    }

    //回调返回搜索值
    @Override
    public void onSearchStyleOneClick(View v, String value) {
        Logger.d(TAG, "回调搜索值:" + value);
        switch (v.getId()) {
            case R.id.myview_search_goback_layout://点击返回按钮
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            case R.id.search_class_linearlayout:
                Intent intent = new Intent(SpecialSaleActivity.this, ShopCatelogActivity.class);
                intent.putExtra("argument", "店铺分类");
                startActivityForResult(intent, 11);
                break;
            case R.id.imageview_search_del:
                // Clearing the keyword also resets isSearchFlag, so the reload shows the list
                // without a search.
                GlogalUtils.bookingParam.search_keyword = "";
                myViewSearchBarFragment.setOneSearchContext("");
                isSearchFlag = false;//删除搜索字样
                sendMseeage();
                break;
            default:
                break;
        }

    }

    @Override
    public void onSearchStyleEventClick(String value, int eventCode) {
        GlogalUtils.bookingParam.search_keyword = value;// 搜素参数
        // TextUtils.isEmpty treats null and "" alike, so either one clears the search flag.
        isSearchFlag = !TextUtils.isEmpty(value); //判断是否是从搜搜过来的
        sendMseeage();
    }

    //  select切换
    @Override
    public void onMyViewSelectBarClick(int itemId) {
        Logger.d(TAG, "点击Tab:" + itemId);
        // itemId indexes the same sub-catalog list that was given to the select bar in init(), so
        // it must be below that list's size.
        GlogalUtils.bookingParam.cat_id = String.valueOf(rewradCatalogDatas.get(itemId).getCat_id());
        // The extra sort item shows only for the category whose id equals the reward id value; any
        // other category hides it.
        if (EnumUtils.ProductCategroyID.reward_id.getValue().equals(GlogalUtils.bookingParam.cat_id)) {
            //若为奖励分类 则开启额外排序项
            sortBarFragment.setExtendItemStatus(true);

        } else {
            sortBarFragment.setExtendItemStatus(false);
        }
        sendMseeage();
    }

    //汇总参数
    private void sendMseeage() {
        // The sort bar may return one of these price values; null keeps the orderby the caller
        // already set.
        String orderbyValue = sortBarFragment.retsetExtendValue(
                EnumUtils.sortItem.PRICE_DESC.getValue(),
                EnumUtils.sortItem.PRICE_DESC.getValue(),
                EnumUtils.sortItem.PRICE_ASC.getValue(),
                EnumUtils.sortItem.PRICE_ASC.getValue());
        if (orderbyValue != null) {
            GlogalUtils.bookingParam.orderby = orderbyValue;
        }
        // Every parameter change ends here: the parent reloads using the search flag and this
        // view's code.
        reRefreshChoose(isSearchFlag, eventViewCode);
    }

    @Override
    public void onDrawerFilterOpen() {
        openDrawerFilter();
    }

    @Override
    public void onDrawerFilterClose(BookingParam mBookingParam, boolean isFilter) {
        sortBarFragment.sortBarfilterStatus(isFilter);
        // The drawer's param object replaces the global one outright, so any values the sort or
        // search bars set earlier are whatever the drawer returns.
        GlogalUtils.bookingParam = mBookingParam;
        sendMseeage();
    }

}
