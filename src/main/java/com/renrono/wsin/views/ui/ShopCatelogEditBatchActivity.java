/*
 * Lists a category's products on one page for multi-select. A bottom bar offers select-all and a
 * toggle for a panel that adds the chosen products to categories. On start it replaces
 * GlogalUtils.shopListParam with default filters for this category, which is the shared state the
 * list fragment reads. Bus events for this screen's view code either reload the list (260) or
 * clear the select-all box (261). Select-all changes are sent back to the fragment as code 258
 * with "1" or "0".
 */
package com.renrono.wsin.views.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.params.ShopListParam;
import com.renrono.wsin.views.fragment.MyViewBottomCheckBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewShopBatchCatelogFragment;
import com.renrono.wsin.views.fragment.ShopProductListFragment;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShopCatelogEditBatchActivity extends BaseProductListActivity implements MyViewShopBatchCatelogFragment.ShopBatchCatelogFragmentListener, MyViewSearchBarFragment.SearchStyleOneListener
        , MyViewBottomCheckBarFragment.MyViewBottomCheckBarListener, TabAdapter.Callback {
    private String TAG = this.getClass().getSimpleName();
    private MyViewBottomCheckBarFragment myViewButtonCheckBarFragment;
    /**
     * Category id as a number, parsed from the intent; later used to filter the list.
     */
    private int CatId;
    private List<Fragment> fragments = new ArrayList<>();
    private int eventViewCode;
    private ViewPager mViewPager;
    private MyViewShopBatchCatelogFragment myShopBatchCatelogFragment;
    private LinearLayout shop_catelog_edit_batch_checkbox_layout;
    private LinearLayout catelog_layout;
    private CheckBox shop_catelog_edit_batch_checkbox_all;
    /**
     * Holds the fragment last built by getFragmentItem; onGetProductIds reads it, so it works only
     * after the pager has created its one page.
     */
    private int lastItem;
    private String orderby = "";
    private String searchKeyword = "";
    private int listCatId;
    private int screenWidth;
    private RelativeLayout shop_batch_list_catelog_layout;
    private Resources res;
    private String searchKeywork = "";
    private ShopProductListFragment shopProductListFragment;

    @Override
    public void eventHub(MessageEvent messageEvent) {
        // Events whose view code belongs to another screen are ignored.
        if (eventViewCode == messageEvent.getViewCode()) {
            switch (messageEvent.getCode()) {
                case 260:
                    sendMseeageToFragment();
                    break;
                case 261:
                    // Code 261 unticks the select-all box.
                    myViewButtonCheckBarFragment.setChellAll(false);
                    break;
            }
        }
    }

    @Override
    protected void init() {
        setContentView(R.layout.shop_catelog_edit_batch_activity);
        eventViewCode = FlagUtils.ADAPTER_ITEM_CATELOG_BATCH;
        // The id arrives as a string under the edit screen's key; Integer.parseInt throws
        // NumberFormatException if it is missing or not numeric.
        listCatId = Integer.parseInt(getIntent().getStringExtra(ShopCatelogEditActivity.SPECIAL_ID));
        mViewPager = (ViewPager) findViewById(R.id.shop_add_product_id_pager);

        //加载pager，添加一个fragment
        TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), 1, this);
        mViewPager.setAdapter(mAdapter);

        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.shop_catelog_edit_batchs_title));//标题

        myViewButtonCheckBarFragment = (MyViewBottomCheckBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_button_check_bar);
        myViewButtonCheckBarFragment.initChooseBarItemTitle(getResources().getStringArray(
                R.array.shop_catelog_edit_batchs_bottom_bar_tab_title),
                getResources().getIntArray(R.array.shop_catelog_edit_batchs_bottom_bar_tab_color_id),
                new int[]{R.mipmap.nh_depict_white}, "");
        //全局排序参数初始化
        GlogalUtils.shopListParam = new ShopListParam(
                "Shop.ProcductList",
                EnumUtils.shopSortTypeItem.TIME.getValue(),
                EnumUtils.shopSortItem.DESE.getValue(),
                EnumUtils.shopMarketableItem.SOLDIN.getValue(),
                searchKeyword, searchKeywork, String.valueOf(10), String.valueOf(listCatId), "", "1");
        initBatchCatelog();
    }

    /**
     * 初始化批量添加专辑
     */
    private void initBatchCatelog() {
        // The panel is looked up and set up only once, then starts hidden.
        if (myShopBatchCatelogFragment == null) {
            myShopBatchCatelogFragment = (MyViewShopBatchCatelogFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.id_fragment_batchCatelog);
            myShopBatchCatelogFragment.initLayout((LinearLayout) findViewById(R.id.fragment_layout));
            myShopBatchCatelogFragment.setVisibility(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragmentItem(int position) {
        shopProductListFragment = new ShopProductListFragment(position, eventViewCode);
        return shopProductListFragment;
    }

    /**
     * 批量新增专辑到专辑成功回调
     */
    @Override
    public void onAddCatelogSuccess() {
        // After products are added to categories, the list reloads without a search flag.
        sendMseeageToFragment();
    }

    /**
     * 获取所有商品id
     */
    @Override
    public String onGetProductIds() {
        // Gets the selected product ids from the list fragment for the add-to-category panel.
        return shopProductListFragment.getProduct_ids();
    }

    private void sendMseeageToFragment() {
        reRefreshChoose(false, eventViewCode);
    }

    /**
     * 搜索样式1的按钮监听
     */
    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
        }
    }

    /**
     * 底部条事件监听
     */
    @Override
    public void onMyViewBottomCheckBarClick(int itemId) {
        if (itemId == 0) {//添加批量
            // Item 0 toggles the panel: it shows the panel when hidden and hides it otherwise.
            if (myShopBatchCatelogFragment.isHidden()) {
                myShopBatchCatelogFragment.setVisibility(true);
            } else {
                myShopBatchCatelogFragment.setVisibility(false);
            }
        }
    }

    /**
     * 全选监听
     */
    @Override
    public void onMyViewBottomCheckBarCheckedChanged(boolean isChecked) {
        String commit_value;
        // Code 258 carries "1" to select every item or "0" to clear them all.
        if (isChecked) {//全选
            Logger.d(TAG, "全选");
            commit_value = "1";
            reRefreshChoose(258, eventViewCode, commit_value);
        } else {
            Logger.d(TAG, "全不选");
            commit_value = "0";
            reRefreshChoose(258, eventViewCode, commit_value);
        }
    }
}
