/*
 * Shows two tabbed lists, each under its own catalog bar of four filters, and routes tab, filter
 * and search events from the bar fragments to the tab fragment that is showing. Tab fragments and
 * their catalog bars are created on first selection and afterwards only hidden or shown, so each
 * keeps its state across switches. tabFlag records the visible tab, while search_key and
 * isSearchFlag record the search. Every event handler uses tabFlag to pick mTab01 or mTab02. init
 * starts on tab 0 and sets the title text.
 */
package com.renrono.wsin.views.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.fragment.AccountAccoutFXPriceFragment;
import com.renrono.wsin.views.fragment.AccountAccoutWithdrawtFragment;
import com.renrono.wsin.views.fragment.MyViewCatelogBarFragment;
import com.renrono.wsin.views.fragment.MyViewChooseTabBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.utils.Logger;

public class AccoutActivity extends BaseFragmentActivity implements
        MyViewSearchBarFragment.SearchStyleOneListener,
        MyViewSearchBarFragment.SearchStyleEventListener,
        MyViewChooseTabBarFragment.MyViewChooseBarListener,
        MyViewCatelogBarFragment.MyViewCatelogBarListener{

    private String TAG = this.getClass().getSimpleName();
    /**
     * Both managers come from getSupportFragmentManager and are the same object; the two fields
     * only give setTabSelection two separate transactions.
     */
    private FragmentManager fragmentManager;
    private FragmentManager fragmentManager_catelog ;
    private AccountAccoutFXPriceFragment mTab01;
    private AccountAccoutWithdrawtFragment mTab02;
    private MyViewCatelogBarFragment myViewCatelogBarFragment01 ;   //Tab1分类栏
    private MyViewCatelogBarFragment myViewCatelogBarFragment02 ;   //Tab2分类栏
    /**
     * Set only inside setTabSelection, which creates the matching fragment in the same call, so
     * tabFlag 0 implies mTab01 is non-null and 1 implies mTab02 is.
     */
    private int tabFlag = 0;    //默认是第一个TAB
    private String search_key = "" ;    //搜索的关键字符串
    /**
     * Passed to reRefreshChoose when a filter changes, so picking another filter keeps search mode
     * as it was.
     */
    private Boolean isSearchFlag = false ;  //是否点击了搜索标记

    @Override
    protected void init() {
        setContentView(R.layout.acconut_accout_activity);
        fragmentManager = getSupportFragmentManager();
        fragmentManager_catelog = getSupportFragmentManager();
        // Tab 0 must exist before any catalog or search event arrives, since those handlers
        // dereference the fragment chosen by tabFlag.
        setTabSelection(0);

        //初始化标题
        MyViewSearchBarFragment myViewSearchBarFragment =
                (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        // The title fragment is looked up in the layout set above, so setContentView must run
        // first.
        myViewSearchBarFragment.setTopBarTitleOnly("账单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        //初始化标题控制区域
        String[] choose_title_item = {
                "佣金"};

        MyViewChooseTabBarFragment myViewChooseTabBarFragment =
                (MyViewChooseTabBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_choose_title);
        myViewChooseTabBarFragment.initChooseBarItemTitle(choose_title_item);
        myViewChooseTabBarFragment.setCurrentItem(0);
    }

    @Override
    public void onMyViewChooseBarClick(int itemId, Boolean state) {
        {

            Logger.d(TAG, "当前选中的是CHOOSE.TAG:" + itemId);
            // The clicked item index is used directly as the tab index; state is ignored.
            setTabSelection(itemId);
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     * 每个tab页对应的下标。
     */
    @SuppressLint("NewApi")
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTransaction transaction_catelog = fragmentManager_catelog.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        hideCatelogFragments(transaction_catelog);
        tabFlag = index;
        switch (index) {
            case 0:
                Logger.d(TAG, "MyorderTest:点击了TAB2");
                if (mTab01 == null) {
                    // 如果当前tab01界面的实例为空，则创建一个并添加到界面上
                    mTab01 = new AccountAccoutFXPriceFragment(-1);
                    transaction.add(R.id.id_content, mTab01);
                } else {
                    // 如果当前的tab01界面已存在，则将其显示出来
                    transaction.show(mTab01);
                }

                if (myViewCatelogBarFragment01 == null){
                    String [] sort_catelog_title_item = {"全部" , "待确认" , "已确认" , "已退改"} ;
                    myViewCatelogBarFragment01 = new MyViewCatelogBarFragment(sort_catelog_title_item , 0) ;
                    transaction_catelog.add(R.id.id_fragment_catelog_bar , myViewCatelogBarFragment01) ;
                } else{
                    transaction_catelog.show(myViewCatelogBarFragment01);
                }
                break;
            case 1:
                Logger.d(TAG, "AccountTest:点击了TAB1");
                if (mTab02 == null) {
                    // 如果当前tab02界面的实例为空，则创建一个并添加到界面上
                    mTab02 = new AccountAccoutWithdrawtFragment(0);
                    transaction.add(R.id.id_content, mTab02);
                } else {
                    // 如果当前的tab02界面已存在，则将其显示出来
                    transaction.show(mTab02);
                }

                if (myViewCatelogBarFragment02 == null){
                    String [] sort_catelog_title_item = {"全部" , "申请中" , "已完成" , "申请退回"} ;
                    myViewCatelogBarFragment02 = new MyViewCatelogBarFragment(sort_catelog_title_item , 0) ;
                    transaction_catelog.add(R.id.id_fragment_catelog_bar , myViewCatelogBarFragment02) ;
                } else{
                    transaction_catelog.show(myViewCatelogBarFragment02);
                }
                break;
        }
        // Both transactions go to the same manager; the catalog bar change is committed before the
        // content change.
        transaction_catelog.commit();
        transaction.commit();
    }

    @Override
    public void onMyViewCatelogBarClick(int itemId ,Boolean state) {
        Logger.d(TAG , "点击了:" + itemId + "当前状态" + state);
        // Position itemId becomes the fragment's current tab, and the catalog id is itemId - 1 on
        // tab 0 but itemId on tab 1, e.g. position 2 gives id 1 (已确认) on tab 0 and id 2 (已完成) on
        // tab 1.
        switch (itemId){
            case 0:
                if (tabFlag == 0){
                    mTab01.setCurrentTab(0) ;
                    mTab01.setCatalogId(-1);
                } else if (tabFlag == 1){
                    mTab02.setCurrentTab(0) ;
                    mTab02.setCatalogId(0);
                }
                break ;
            case 1:
                if (tabFlag == 0){
                    mTab01.setCurrentTab(1) ;
                    mTab01.setCatalogId(0);
                } else if (tabFlag == 1){
                    mTab02.setCurrentTab(1) ;
                    mTab02.setCatalogId(1);
                }
                break ;
            case 2:
                if (tabFlag == 0){
                    mTab01.setCurrentTab(2) ;
                    mTab01.setCatalogId(1);
                } else if (tabFlag == 1){
                    mTab02.setCurrentTab(2) ;
                    mTab02.setCatalogId(2);
                }
                break ;
            case 3:
                if (tabFlag == 0){
                    mTab01.setCurrentTab(3) ;
                    mTab01.setCatalogId(2);
                } else if (tabFlag == 1){
                    mTab02.setCurrentTab(3) ;
                    mTab02.setCatalogId(3);
                }
                break ;
        }

        // Reloads with the new filter while keeping search mode; a position outside 0..3 changes
        // no filter but still reloads.
        if (tabFlag == 0){
            mTab01.reRefreshChoose(isSearchFlag);
        } else if (tabFlag == 1){
            mTab02.reRefreshChoose(isSearchFlag);
        }
    }

    /**
     * 清除掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
     *
     * @param transaction
     * 用于对Fragment执行操作的事务
     */
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks are needed because each tab fragment exists only after its tab was first
        // selected.
        if (mTab01 != null) {
            transaction.hide(mTab01);
        }
        if (mTab02 != null) {
            transaction.hide(mTab02);
        }
    }

    @SuppressLint("NewApi")
    private void hideCatelogFragments(FragmentTransaction transaction) {
        if (myViewCatelogBarFragment01 != null) {
            transaction.hide(myViewCatelogBarFragment01);
        }
        if (myViewCatelogBarFragment02 != null) {
            transaction.hide(myViewCatelogBarFragment02);
        }
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        switch (v.getId()){
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                AccoutActivity.this.finish();
                break;
            // Clearing the search box empties search_key and reloads the current tab out of search
            // mode; the assignment inside the call also resets the field.
            case R.id.imageview_search_del:
                search_key = "";
                cleanRefreshData(isSearchFlag = false);
                break;

        }
    }

    @Override
    public void onSearchStyleEventClick(String search_value, int eventType) {
        // search_key is updated for every event type, including types the switch ignores.
        search_key = search_value;
        switch (eventType){
            // Event type 4112 leaves search mode and reloads like the clear button, while 4114
            // runs a search with the typed value.
            case 4112:
                cleanRefreshData(isSearchFlag = false);
                break;
            case 4114:
                Logger.d(TAG , "按键搜索值:" + search_value);
                reRefreshFragmentChoose(tabFlag , search_key , isSearchFlag = true);
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names; no null check is made because tabFlag 0
     * or 1 means the matching fragment exists, and the second search argument is always empty.
     */
    private void reRefreshFragmentChoose(int tabFlag, String search_key , Boolean isSearchFlag) {
        if (tabFlag == 0) {
            mTab01.setIsSearchFlag(isSearchFlag);
            mTab01.search(search_key, "");
        } else if (tabFlag == 1) {
            mTab02.setIsSearchFlag(isSearchFlag);
            mTab02.search(search_key, "");
        }
    }

    private void cleanRefreshData(Boolean isSearchFlag) {
        // Only the fragment of the visible tab is updated, with an empty string, even when the
        // other tab fragment also exists.
        if (mTab01 != null) {
            if (tabFlag == 0){
                mTab01.setIsSearchFlag(isSearchFlag);
                mTab01.updata("");
            }
        }
        if (mTab02 != null){
            if (tabFlag == 1){
                mTab02.setIsSearchFlag(isSearchFlag);
                mTab02.updata("");
            }
        }
    }
}
