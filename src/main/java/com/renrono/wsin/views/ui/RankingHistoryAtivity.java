/*
 * Shows a two-tab history ranking screen: a title bar, a choose-tab bar, and a content area
 * holding one RankingHistorySaleFragment per tab. Each tab fragment is created the first time its
 * tab is chosen, and after that it is only shown or hidden. setTabSelection stores the chosen
 * index in tabFlag, and catalog bar clicks use tabFlag to pick which fragment gets the new sub-tab
 * before it reloads. Only tab 0 has a catalog bar. The title bar's confirm button opens
 * RankingTodayAtivity set to yesterday, with its date selector shown.
 */
package com.renrono.wsin.views.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.RankingBundle;
import com.renrono.wsin.views.fragment.MyViewCatelogBarFragment;
import com.renrono.wsin.views.fragment.MyViewChooseTabBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.RankingHistorySaleFragment;
import com.renrono.wsin.views.utils.DateTimeUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;

public class RankingHistoryAtivity extends BaseFragmentActivity implements
		MyViewSearchBarFragment.SearchStyleOneListener, MyViewCatelogBarFragment.MyViewCatelogBarListener,MyViewChooseTabBarFragment.MyViewChooseBarListener {
	private String TAG = this.getClass().getSimpleName();

	private MyViewSearchBarFragment mySearchStyleOneFragment;
	private MyViewCatelogBarFragment myViewCatelogBarFragment01;
	private MyViewCatelogBarFragment myViewCatelogBarFragment02;
	private MyViewCatelogBarFragment myViewCatelogBarFragment03;
	private MyViewChooseTabBarFragment myViewChooseTabBarFragment;
	/*
	 * 两个tab 主界面
	 */
	private RankingHistorySaleFragment mTab01;
	/**
	 * Each stays null until its tab is first selected, and the null check in setTabSelection then
	 * chooses between add and show.
	 */
	private RankingHistorySaleFragment mTab02;

	/**
	 * 用于对Fragment进行管理
	 */
	private FragmentManager fragmentManager;
	private FragmentManager fragmentManager_catelog;
	/**
	 * Index last passed to setTabSelection; catalog clicks and cleanRefreshData use it to choose
	 * mTab01 or mTab02.
	 */
	private int tabFlag = 0;
	
	private String search_key = "";
	/**
	 * Passed to reRefreshChoose on catalog clicks; it is reset to false when an existing tab is
	 * shown again.
	 */
	private Boolean isSearchFlag = false;

	@Override
	protected void init() {

		setContentView(R.layout.ranking_history_activity);
		initViews();
		// Both managers must be set before setTabSelection(0), because it opens its transactions
		// on them.
		fragmentManager = getSupportFragmentManager();
		fragmentManager_catelog = getSupportFragmentManager();
		setTabSelection(0);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void initViews() {
		mySearchStyleOneFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_title);
		// The confirm label below is replaced with 更多; its tap is handled in
		// onSearchStyleOneClick.
		mySearchStyleOneFragment.setTopBarTitleComfirm(getResources().getString(R.string.ranking_history_activity_title));
		((TextView)findViewById(R.id.search_confirm_context)).setText("更多");
		String[] choose_title_item = getResources().getStringArray(R.array.ranking_today_activity_tab_title_array);
		/*初始化tab*/
		myViewChooseTabBarFragment =(MyViewChooseTabBarFragment)getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_choose_title);
		myViewChooseTabBarFragment.initChooseBarItemTitle(choose_title_item);
		myViewChooseTabBarFragment.setCurrentItem(0);

	}

	@Override
	public void onMyViewChooseBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "当前选中的是CHOOSE.TAG:" + itemId);
		setTabSelection(itemId);
		
	}
	/*
	 * 根据传入的index参数来设置选中的tab页
	 * 
	 * @param index 每个tab页对应的下标
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 每次选中之前先隐藏掉上次显示的Fragment
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		FragmentTransaction transaction_catelog = fragmentManager_catelog
				.beginTransaction();
		// Everything already added is hidden first, so after the commits only the fragment shown
		// or added below is visible; an index other than 0 or 1 leaves both hidden.
		hideFragments(transaction);
		hideCatelogFragments(transaction_catelog);
		// Set before the switch because cleanRefreshData reads tabFlag to decide what to refresh.
		tabFlag = index;
		switch (index) {
		case 0:
			Logger.d(TAG, "MyorderTest:点击了TAB1");
			// The first selection adds a new fragment; a later one shows the kept fragment and
			// reloads it. Example: tabs 0, 1, 0 add mTab01, add mTab02, then show mTab01 and call
			// its updata.
			if (mTab01 == null) {
				mTab01 = new RankingHistorySaleFragment(0);
				transaction.add(R.id.id_content, mTab01);
			} else {
				transaction.show(mTab01);
				isSearchFlag = false;
				cleanRefreshData();
			}
			// Only tab 0 builds a catalog bar, so after hideCatelogFragments tab 1 has none
			// visible.
			if(myViewCatelogBarFragment01 == null ){
				String[] sort_catelog_title_item = getResources().getStringArray(R.array.ranking_today_activity_sale_tab_title_array);
				myViewCatelogBarFragment01 = new MyViewCatelogBarFragment(sort_catelog_title_item, 0);
				transaction_catelog.add(R.id.id_fragment_catelog_bar, myViewCatelogBarFragment01);
			}
			else{
				transaction_catelog.show(myViewCatelogBarFragment01);
			}
			break;
		case 1:
			Logger.d(TAG, "MyorderTest:点击了TAB2");
			if (mTab02 == null) {
				mTab02 = new RankingHistorySaleFragment(1);
				
				transaction.add(R.id.id_content, mTab02);
			} else {
				transaction.show(mTab02);
				
				isSearchFlag = false;
				cleanRefreshData();
			}
			break;
		}
		transaction_catelog.commit();
		transaction.commit();
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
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
	public void onMyViewCatelogBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "点击了:" + itemId + "当前状态" + state);
		// Items 0 to 2 set the sub-tab; tab 0 gets catalog id 0 and tab 1 gets catalog id 1.
		// Example: item 2 on tab 0 leads to setCurrentTab(2), setCatalogId(0),
		// reRefreshChoose(false).
		switch (itemId) {
		case 0:
			if(tabFlag==0){
				mTab01.setCurrentTab(0);
				mTab01.setCatalogId(0);
			}
			else if(tabFlag==1){
				mTab02.setCurrentTab(0);
				mTab02.setCatalogId(1);
			}
			break;
		case 1:
			if(tabFlag==0){
				mTab01.setCurrentTab(1);
				mTab01.setCatalogId(0);
			}
			else if(tabFlag==1){
				mTab02.setCurrentTab(1);
				mTab02.setCatalogId(1);
			}
			break;
		case 2:
			if(tabFlag==0){
				mTab01.setCurrentTab(2);
				mTab01.setCatalogId(0);
			}
			else if(tabFlag==1){  
				mTab02.setCurrentTab(2);
				mTab02.setCatalogId(1);
			}
			break;
		}
		if(tabFlag==0){
			mTab01.reRefreshChoose(isSearchFlag);
		}
		else if(tabFlag==1){
			mTab02.reRefreshChoose(isSearchFlag);
		}
		
		
	}

	@Override
	public void onSearchStyleOneClick(View v, String search_value) {
		EditText mEditText = (EditText) findViewById(R.id.et_search);
		switch (v.getId()) {
		case R.id.myview_search_goback_layout:
			Logger.d(TAG, "点击了返回");
			finish();
			break;
		case R.id.search_comfrim_linearlayout:
			{
			Intent intent = new Intent(RankingHistoryAtivity.this,RankingTodayAtivity.class);
			Bundle bundle = new Bundle();
			// Both dates come from the same yesterday call, so the range is one day; SALE's value
			// becomes the opened screen's initial tab, and true shows its date selector.
			bundle.putSerializable("ranking_set_intent_flag",new RankingBundle(DateTimeUtil.getYsterdayDate("yyyy-MM-dd"),
								DateTimeUtil.getYsterdayDate("yyyy-MM-dd"),
								getResources().getString(R.string.ranking_more_activity_title),
								EnumUtils.RankTabSelectItem.SALE.getValue(),
								true));
			intent.putExtras(bundle);
			startActivity(intent);
			}

		default:
			break;
		}
	}

	/**
	 * 刷新当前选中tab页的数据
	 */
	private void cleanRefreshData() {
		// Only the fragment of the current tab reloads; the other waits until it is selected
		// again.
		if (mTab01 != null && tabFlag == 0) {
			mTab01.updata();
		}
		if (mTab02 != null && tabFlag == 1) {
			mTab02.updata();
		}

	}

}
