/*
 * Shows a booking product list with one tab per catalog stored in shared preferences, plus a sort
 * bar, an optional sub-category select bar, a search bar and a drawer filter. Every control writes
 * into the single BookingParam held in mBookingParam, and that same object is given to the filter
 * fragment. After each change sendMseeage copies it into GlogalUtils.bookingParam, adjusts its
 * dates to match the drawer state and asks the base class to reload through reRefreshChoose. When
 * the drawer closes, the fragment's param object replaces mBookingParam.
 */
package com.renrono.wsin.views.ui;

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
import com.renrono.wsin.views.model.FilterModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.viewpagerindicator.NoCacheViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BookingActivity extends BaseProductListActivity implements MyViewSearchBarFragment.SearchStyleEventListener, MyViewSearchBarFragment.SearchStyleOneListener,
                MyViewSortBarFragment.MyViewSortBarListener, MyViewSelectBarFragment.MyViewSelectBarListener, TabAdapter.Callback, FilterFragment.DrawerFilterListener {

    private String TAG = getClass().getSimpleName();
    /**
     * Set to FlagUtils.ADAPTER_ITEM_BOOKING in init. It filters incoming events in eventHub and is
     * passed to each ProductListFragment and to reRefreshChoose.
     */
    private int eventViewCode;

    private FilterFragment filterFragment;
    private BookingParam mBookingParam;
    private Boolean isSearchFlag = false;//是否是按关键字查询

    private MyViewSearchBarFragment mySearchStyleOneFragment; //查询
    private MyViewSortBarFragment sortBarFragment; //排序
    private MyViewSelectBarFragment selectBarFragment; // 商品分类
    private BookingCatalogBean bookingCatalogBean;
    /**
     * Sub-catalogs of the tab most recently built in getFragmentItem. It is set only when that tab
     * has a non-empty list, and onMyViewSelectBarClick indexes into it by item id.
     */
    private List<BookingCatalogData> rewradCatalogDatas;
    /**
     * Tab titles in the same order as bookingCatalogBean.getData(), so tab position i maps to
     * catalog i in getFragmentItem.
     */
    private List<String> catelogNames = new ArrayList<>();

    @Override
    protected void init() {
        setContentView(R.layout.booking_activity);
        eventViewCode = FlagUtils.ADAPTER_ITEM_BOOKING;
        initTab();
        // Indexes 0, 1 and 2 here are the item ids that onMyViewSortBarClick receives: default,
        // sales and price.
        String[] sort_bar_title_item = new String[3];
        sort_bar_title_item[0] = "默认";
        sort_bar_title_item[1] = "销量";
        sort_bar_title_item[2] = "价格";
        sortBarFragment = (MyViewSortBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_sort_bar);
        sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
        // Extra item attached at index 2. It is shown only through setExtendItemStatus(true),
        // which happens when the reward category is selected.
        sortBarFragment.initExtendItem(2, "奖励");
        sortBarFragment.setSortBatFilter(true);// 是否需要抽屜
        sortBarFragment.setSort_Switch(new boolean[]{false, false, true, true, true});
        sortBarFragment.setCurrentItem(0);

        selectBarFragment = (MyViewSelectBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_select_bar);

        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
        bookingCatalogBean = sharedPreferencesUtils.getSharedPreferencesBookingcatelog();
        // Starts with the default sort order. This object is the shared state that filterFragment
        // receives and that every click handler changes.
        mBookingParam = new BookingParam("Product.List", EnumUtils.sortItem.DEFAULT.getValue(), "0", "1", String.valueOf(10),
                "", "0", "", "", "0", "0","0", "0", "0", "","1");

        mySearchStyleOneFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        initDrawerFilter();
    }
    private void initDrawerFilter() {
        // The fragment is created and added only once, and it must be given the mBookingParam
        // built in init, so initDrawerFilter runs last in init.
        if (filterFragment == null) {
            filterFragment = new FilterFragment(this, mBookingParam, R.id.drawer_layout, R.id.drawer_content);
            getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, filterFragment).commit();
        }
    }
    @Override
    protected FilterFragment setFilterFragmentKeyDown(){ return filterFragment;}

    private void openDrawerFilter() {
        // Marks the sort bar's filter item as active while the drawer is open.
        filterFragment.open();
        sortBarFragment.sortBarfilterStatus(true);
    }

    // 初始化商品分类
    private void initTab() {
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
        // With no stored catalog a single placeholder tab is added, so the pager still has one
        // page. In that case getFragmentItem leaves cat_id unchanged.
        if (sharedPreferencesUtils.getSharedPreferencesBookingcatelog() == null) {
            catelogNames.add("标题1");
        } else {
            List<BookingCatalogData> bookingCatalogDatas = sharedPreferencesUtils.getSharedPreferencesBookingcatelog().getData();
            for (int i = 0; i < bookingCatalogDatas.size(); i++) {
                catelogNames.add(bookingCatalogDatas.get(i).getCat_name());
            }
        }
        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
        NoCacheViewPager mViewPager = (NoCacheViewPager) findViewById(R.id.id_pager);
        mViewPager.setOffscreenPageLimit(0); //不缓存
        // This activity is passed as the TabAdapter.Callback, so page fragments come from
        // getFragmentItem.
        TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), catelogNames, this);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public Fragment getFragmentItem(int position) {
        // cat_id first becomes the tab's own catalog id. If the tab has sub-catalogs it is
        // overwritten below with the first sub-catalog's id. For example, sub-catalogs with ids 5
        // and 7 give cat_id "5".
        if (bookingCatalogBean != null) {
            mBookingParam.cat_id = String.valueOf(bookingCatalogBean.getData().get(position).getCat_id());
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (bookingCatalogBean != null && bookingCatalogBean.getData().get(position).getCatalogs() != null
                && !bookingCatalogBean.getData().get(position).getCatalogs().isEmpty()) {//显示selectbar
            rewradCatalogDatas = bookingCatalogBean.getData().get(position).getCatalogs();
            // The select bar shows this tab's sub-catalogs with the first one preselected,
            // matching the cat_id set on the next line.
            selectBarFragment.setData(rewradCatalogDatas, rewradCatalogDatas.get(0).getCat_id());
            mBookingParam.cat_id = String.valueOf(rewradCatalogDatas.get(0).getCat_id());
            ft.show(selectBarFragment);
        } else {
            ft.hide(selectBarFragment);
        }
        ft.commit();
        // Runs after cat_id is final, so the drawer and sort bar settings below reflect the
        // sub-catalog when one was picked.
        contorlDrawerFilterStatus(mBookingParam.cat_id);
        filterFragment.setShowFilterDateNum(isShowDFDate());
        filterFragment.setShowDrawerLayout(isShowDFLayout());
        sortBarFragment.setSortBatFilter(isShowDFLayout());
        // Each page switch hides the extra sort item. Only onMyViewSelectBarClick turns it back
        // on, for the reward category.
        sortBarFragment.setExtendItemStatus(false);
        return ProductListFragment.newInstance(position,eventViewCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void eventHub(MessageEvent messageEvent) {
        // Events carrying another view code are ignored. Within this view only code 260 triggers a
        // reload.
        if(eventViewCode == messageEvent.getViewCode()){
            switch (messageEvent.getCode()) {
                case 260:
                    sendMseeage();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMyViewSortBarClick(int itemId, Boolean state) {
        Logger.d(TAG,"点击了:"+itemId+"当前状态"+state);
        switch (itemId){
            case 0:
                mBookingParam.orderby = EnumUtils.sortItem.DEFAULT.getValue();
                Logger.d(TAG,"默认排序");
                break;
            case 1:
                mBookingParam.orderby = EnumUtils.sortItem.BUY_COUNT_DESC.getValue();
                Logger.d(TAG,"销量升序");
                break;
            case 2:
                if(state){
                    mBookingParam.orderby =  EnumUtils.sortItem.PRICE_DESC.getValue();
                    Logger.d(TAG,"价格降序");
                }else{
                    mBookingParam.orderby =  EnumUtils.sortItem.PRICE_ASC.getValue();
                    Logger.d(TAG,"价格升序");
                }
                break;
            case 999:
                openDrawerFilter();
                break;
            default:
                break;
        }
        // Item 999 does not reload here, because closing the drawer reloads through
        // onDrawerFilterClose.
        if(itemId != 999)
            sendMseeage();
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        switch (v.getId()){
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                finish();
                break;
            case R.id.imageview_search_del: // 删除查询
                // Clears the keyword and the search flag before reloading, then empties the search
                // box.
                mBookingParam.search_keyword = "";
                isSearchFlag = false;
                sendMseeage();
                mySearchStyleOneFragment.setOneSearchContext("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchStyleEventClick(String search_value, int eventCode) {
            mBookingParam.search_keyword = search_value;
            // An empty or null value clears the flag, so the reload is not treated as a keyword
            // search. eventCode is not used.
            isSearchFlag = !TextUtils.isEmpty(search_value) ? true : false;
            sendMseeage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Logger.d(TAG,"onResume");
        super.onResume();
    }

    @Override
    public void onMyViewSelectBarClick(int itemId) { //商品分类
        Logger.d(TAG,"点击Tab:"+itemId);

        // Only valid after getFragmentItem has filled rewradCatalogDatas for a tab with
        // sub-catalogs.
        mBookingParam.cat_id = String.valueOf(rewradCatalogDatas.get(itemId).getCat_id());
        // The ids are compared as strings. The reward category shows the extra sort item, and any
        // other category hides it.
        if(EnumUtils.ProductCategroyID.reward_id.getValue().equals(mBookingParam.cat_id)){
            sortBarFragment.setExtendItemStatus(true);
        }else{
            sortBarFragment.setExtendItemStatus(false);
        }
        sendMseeage();
    }

    private void sendMseeage(){
        //基本的orderby 设置
        String order = sortBarFragment.retsetExtendValue(
                EnumUtils.sortItem.PRICE_DESC.getValue(),
                EnumUtils.sortItem.PRICE_DESC.getValue(),
                EnumUtils.sortItem.PRICE_ASC.getValue(),
                EnumUtils.sortItem.PRICE_ASC.getValue());
        if(order!=null){
            mBookingParam.orderby = order;
        }

       //全局变量保存
        GlogalUtils.bookingParam = (BookingParam) mBookingParam.clone();
        // If the drawer layout is shown and dates are shown, nothing changes. If the layout is
        // shown but dates are hidden, the reset runs with true. If the layout is hidden, it runs
        // with false.
        if(isShowDFLayout()){
            if(!isShowDFDate()){
                FilterModel.filterResetDate(GlogalUtils.bookingParam,true);
            }
        }else{
            //恢复日期数据
            FilterModel.filterResetDate(GlogalUtils.bookingParam,false);
        }
        reRefreshChoose(isSearchFlag,eventViewCode);
    }

    @Override
    public void onDrawerFilterOpen() {
        openDrawerFilter();
    }

    @Override
    public void onDrawerFilterClose(BookingParam mBookingParam, boolean isFilter) {
        sortBarFragment.sortBarfilterStatus(isFilter);
        this.mBookingParam = mBookingParam;
        sendMseeage();
    }


}
