/*
 * Shows a shop's product list as a NoCacheViewPager of ShopProductListFragment pages, one per sort
 * tab, with a title search bar, a sort bar, a bottom bar and a batch catalog panel taken from the
 * layout. The current query lives in mShopListParam: tab and sort-bar clicks change its sort
 * fields, and the search bar changes its keyword. sendMseeageToFragment publishes a clone of it to
 * GlogalUtils.shopListParam and calls reRefreshChoose with the search flag and eventViewCode. Bus
 * events are handled only when their view code matches eventViewCode. init must run first, since
 * it creates mShopListParam and finds the fragments the other methods use.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.params.ShopListParam;
import com.renrono.wsin.views.fragment.MyViewBottomBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewShopBatchCatelogFragment;
import com.renrono.wsin.views.fragment.MyViewSortBarFragment;
import com.renrono.wsin.views.fragment.ShopProductListFragment;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.viewpagerindicator.NoCacheViewPager;

public class ShopActivity extends BaseProductListActivity implements MyViewSearchBarFragment.SearchStyleOneListener, MyViewSearchBarFragment.SearchStyleEventListener,
        MyViewShopBatchCatelogFragment.ShopBatchCatelogFragmentListener, MyViewSortBarFragment.MyViewSortBarListener,
        MyViewBottomBarFragment.MyViewButtonBarListener, TabAdapter.Callback {
    /**
     * Position of the tab last set up by setOrderby; onMyViewSortBarClick uses it to spot a repeat
     * click on the price tab.
     */
    private int lastItem;
    private String TAG = getClass().getSimpleName();
    private MyViewShopBatchCatelogFragment myShopBatchCatelogFragment;

    /**
     * viewpager实际对象
     **/
    private NoCacheViewPager mViewPager;
    /**
     * 搜索参数
     **/
    private ShopListParam mShopListParam;

    /**
     * 顶部搜索栏
     **/
    private MyViewSearchBarFragment mySearchStyleOneFragment;
    /**
     * 排序栏
     **/
    private MyViewSortBarFragment sortBarFragment;
    /**
     * 事件编码
     **/
    private int eventViewCode;

    /**
     * True while a non-empty keyword is active; it is passed to reRefreshChoose along with
     * eventViewCode.
     */
    private Boolean isSearchFlag = false;
    /**
     * Set from the first element of an event 262 payload and handed to the batch panel through
     * onGetProductIds.
     */
    String product_ids ="";

    /**
     * rxjava回调事件
     *
     * @param messageEvent
     */
    @Override
    public void eventHub(final MessageEvent messageEvent) {
        // Events carrying another view's code are ignored, so only this screen's product lists can
        // trigger it.
        if (eventViewCode == messageEvent.getViewCode()) {
            switch (messageEvent.getCode()) {
                case 260:
                    sendMseeageToFragment();
                    break;
                case 262:
                    myShopBatchCatelogFragment.setVisibility(true);
                    // Reads element 0, so a 262 event must carry at least one entry or get throws.
                    product_ids = messageEvent.getEvents().get(0);
                   break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a tab to its sort type and always resets the direction to descending, e.g. position 2
     * gives PRICE/DESE and an unknown position falls back to TIME.
     */
    private void setOrderby(int position) {
        lastItem = position;
        sortBarFragment.setCurrentItem(position);
        mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
        switch (position) {
            case 0:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
                break;
            case 1:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.BUY.getValue();
                break;
            case 2:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.PRICE.getValue();
                break;
            default:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
                break;
        }
    }

    @Override
    protected void init() {
        setContentView(R.layout.shop_activity);
        mViewPager = ((NoCacheViewPager) findViewById(R.id.id_pager));
        /***初始化类型**/
        eventViewCode = FlagUtils.ADAPTER_ITEM_MY_SHOP;
        /****初始化viewpager**/
        TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), 4, this);
        // TabAdapter builds each page by calling getFragmentItem on this activity as its Callback.
        mViewPager.setAdapter(mAdapter);
        /***初始化顶部搜索框★★★★★★★★★★★★★★★★★★★★★★★***/
        mySearchStyleOneFragment = ((MyViewSearchBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_title));
        mySearchStyleOneFragment.setTopBarCatelogLayout();
        /***初始化顶部的滑动栏★★★★★★★★★★★★★★★★★★★★★★★***/
        String[] sort_bar_title_item = {"默认", "销量", "价格"};
        sortBarFragment = ((MyViewSortBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_sort_bar));
        sortBarFragment.showSortBarTitle("出售中", R.mipmap.nh_shop);
        sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
        sortBarFragment.setSort_Switch(new boolean[]{false, false, true, true, true});
        // Tab 0 matches the TIME, descending defaults used for mShopListParam below.
        sortBarFragment.setCurrentItem(0);
        /***默认的搜索参数★★★★★★★★★★★★★★★★★★★★★★★***/
        mShopListParam = new ShopListParam("Shop.ProcductList",
                EnumUtils.shopSortTypeItem.TIME.getValue(),
                EnumUtils.shopSortItem.DESE.getValue(),
                EnumUtils.shopMarketableItem.SOLDIN.getValue(),
                "", "", String.valueOf(10), "0", "", "1");
        /***初始化底部的栏位★★★★★★★★★★★★★★★★★★★★★★★***/
        MyViewBottomBarFragment myViewButtonBarFragment = ((MyViewBottomBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_button_bar));
        myViewButtonBarFragment.initChooseBarItemTitle(getResources().getStringArray(R.array.shop_list_bottom_bar_tab_title));
        /***初始化批量管理界面★★★★★★★★★★★★★★★★★★★★★★★***/
        initBatchCatelog();
    }

    private void initBatchCatelog() {
        // The panel is looked up and given its layout only once, even if this runs again.
        if(myShopBatchCatelogFragment == null){
            myShopBatchCatelogFragment = (MyViewShopBatchCatelogFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_batchCatelog);
            myShopBatchCatelogFragment.initLayout(((LinearLayout) findViewById(R.id.fragment_layout)));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Republishing the query on each resume lets the list reflect changes made in screens
        // started for result.
        sendMseeageToFragment();
        super.onResume();
    }

    @Override
    public Fragment getFragmentItem(int position) {
        // Each page the adapter builds also resets the sort fields to that tab and hides the batch
        // panel.
        setOrderby(position);
        myShopBatchCatelogFragment.setVisibility(false);
        return new ShopProductListFragment(position,eventViewCode);
    }

    @Override
    public void onMyViewSortBarClick(int itemId, Boolean state) {
        Logger.d(TAG, "点击了:" + itemId + "当前状态" + state);
        switch (itemId) {
            case 0:
                mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
                Logger.d(TAG, "时间降序");
                break;
            case 1:
                mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
                Logger.d(TAG, "销量降序");
                break;
            case 2:
                if (state) {
                    mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
                    Logger.d(TAG, "价格降序");
                } else {
                    mShopListParam.sort = EnumUtils.shopSortItem.ASC.getValue();
                    Logger.d(TAG, "价格升序");
                }
                if (lastItem == itemId) {
                    sendMseeageToFragment();
                    lastItem = itemId;
                    return;
                }
                break;
            default:
                break;
        }
        // For any other case the pager moves to the tapped tab, and the adapter then builds its
        // page through getFragmentItem.
        mViewPager.setCurrentItem(itemId);
    }

    @Override
    public void onMyViewButtonBarClick(int itemId) {
        // Bottom items 0, 1 and 2 open the add, batch and home-page screens with request codes 12,
        // 13 and 14; other ids do nothing.
        if (itemId == 0) {
            Intent intent = new Intent(this, ShopAddProductActivity.class);
            intent.putExtra("argument", "添加商品");
            startActivityForResult(intent, 12);
        } else if (itemId == 1) {
            Intent intent1 = new Intent(this, ShopBatchActivity.class);
            intent1.putExtra("argument", "批量管理");
            startActivityForResult(intent1, 13);
        } else if (itemId == 2) {
            Intent intent2 = new Intent(this, ShopHomePageActivity.class);
            intent2.putExtra("homepage", "2");
            startActivityForResult(intent2, 14);
        }
    }

    @Override
    public void onSearchStyleOneClick(View v, String value) {
        Logger.d(TAG, "回调搜索值:" + value);
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            case R.id.search_class_linearlayout:
                // Opens the shop catalog screen with request code 11.
                Intent intent3 = new Intent(this, ShopCatelogActivity.class);
                intent3.putExtra("argument", "店铺分类");
                startActivityForResult(intent3, 11);
                break;
            case R.id.imageview_search_del:
                // Clearing the search empties the keyword, the flag and the visible text before
                // refreshing.
                mShopListParam.keyword = "";
                isSearchFlag = false;
                mySearchStyleOneFragment.setOneSearchContext("");
                sendMseeageToFragment();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSearchStyleEventClick(String value, int eventCode) {
        mShopListParam.keyword = value;
        // An empty value ends search mode while still refreshing with the blank keyword.
        isSearchFlag = !TextUtils.isEmpty(value);
        sendMseeageToFragment();
    }

    @Override
    public void onAddCatelogSuccess() {
        // After a catalog is added, the list is refreshed outside search mode.
        isSearchFlag = false;
        sendMseeageToFragment();
    }

    @Override
    public String onGetProductIds() {
        return product_ids;
    }


    @Override
    protected void onPause() {
        // Guarded because the panel field is only set in initBatchCatelog.
        if(myShopBatchCatelogFragment != null){
            myShopBatchCatelogFragment.setVisibility(false);
        }
        super.onPause();
    }


    private void sendMseeageToFragment() {
        // A clone is published rather than the live object, then reRefreshChoose refreshes the
        // lists that match eventViewCode.
        GlogalUtils.shopListParam = (ShopListParam) mShopListParam.clone();
        reRefreshChoose(isSearchFlag,eventViewCode);
    }
}
