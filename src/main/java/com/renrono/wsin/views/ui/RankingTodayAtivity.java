/*
 * Shows a ranking for a date range chosen by the caller. init reads a RankingBundle from the extra
 * ranking_set_intent_flag, which supplies the start and end dates, title, initial tab and whether
 * the date sort bar appears. Each tab has one RankingTodaySaleFragment, created lazily with the
 * current range and then shown or hidden, and only tab 0 has a catalog bar. The sort bar's six
 * items replace startDate and endDate. The current tab reloads right away, and the other tab gets
 * the new range when it is next shown.
 */
package com.renrono.wsin.views.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.RankingBundle;
import com.renrono.wsin.views.fragment.MyViewCatelogBarFragment;
import com.renrono.wsin.views.fragment.MyViewChooseTabBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewSortBarFragment;
import com.renrono.wsin.views.fragment.RankingTodaySaleFragment;
import com.renrono.wsin.views.utils.DateTimeUtil;
import com.renrono.wsin.views.utils.Logger;

public class RankingTodayAtivity extends BaseFragmentActivity implements
		MyViewSearchBarFragment.SearchStyleOneListener, MyViewCatelogBarFragment.MyViewCatelogBarListener,
		MyViewChooseTabBarFragment.MyViewChooseBarListener,MyViewSortBarFragment.MyViewSortBarListener {
	private String TAG = this.getClass().getSimpleName();

	private MyViewSearchBarFragment mySearchStyleOneFragment;
	private MyViewCatelogBarFragment myViewCatelogBarFragment01;
	private MyViewCatelogBarFragment myViewCatelogBarFragment02;
	private MyViewCatelogBarFragment myViewCatelogBarFragment03;
	private MyViewChooseTabBarFragment myViewChooseTabBarFragment;
	private MyViewSortBarFragment sortBarFragment;
	/**
	 * 两个tab 主界面
	 */
	private RankingTodaySaleFragment mTab01;
	private RankingTodaySaleFragment mTab02;

	/**
	 * 用于对Fragment进行管理
	 */
	private FragmentManager fragmentManager;
	private FragmentManager fragmentManager_catelog;
	private int tabFlag = 0;

	private String search_key = "";
	private Boolean isSearchFlag = false;
	
	/**
	 * Range used to build new tab fragments and for every refresh; it comes first from the bundle,
	 * then from sort bar clicks.
	 */
	private String startDate = "";
	private String endDate ="";
	private String title = "";
	/**
	 * Initial tab index from the bundle; it sets both the choose-tab bar item and the first
	 * setTabSelection.
	 */
	private int selectTab = 0;
	private boolean showDateSelect = false;

	@Override
	protected void init() {

		setContentView(R.layout.ranking_today_activity);
		// The extra must be present; if it is absent, rankingBundle is null and the next line
		// throws.
		RankingBundle rankingBundle = (RankingBundle) getIntent().
				getSerializableExtra("ranking_set_intent_flag");
		startDate = rankingBundle.getStartDate();
		endDate = rankingBundle.getEndDate();
		title = rankingBundle.getTitle();
		selectTab = rankingBundle.getCatelagFalg();
		showDateSelect = rankingBundle.getShowDateSelect();
		
		initViews();
		fragmentManager = getSupportFragmentManager();
		fragmentManager_catelog = getSupportFragmentManager();
		// The managers are assigned just above because setTabSelection opens transactions on them.
		setTabSelection(selectTab);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void initViews() {
		mySearchStyleOneFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_title);
		mySearchStyleOneFragment.setTopBarTitleOnly(title);
		// 初始化选择栏标题
		String[] choose_title_item = getResources().getStringArray(R.array.ranking_today_activity_tab_title_array);
		myViewChooseTabBarFragment = (MyViewChooseTabBarFragment)getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_choose_title);
		myViewChooseTabBarFragment.initChooseBarItemTitle(choose_title_item);
		myViewChooseTabBarFragment.setCurrentItem(selectTab);
		sortBarFragment = (MyViewSortBarFragment) getSupportFragmentManager().
				findFragmentById(R.id.id_fragment_sort_bar);
		FragmentTransaction ft  = getSupportFragmentManager().beginTransaction();
		// If the date selector is on, the sort bar gets its titles, six false switches matching
		// the six cases of onMyViewSortBarClick, and item 0 marked. If it is off, the layout's
		// sort bar is hidden.
		if(showDateSelect){
			String[] sort_bar_title_item = getResources().getStringArray(R.array.ranking_today_select_array);
			sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
			
			sortBarFragment.setSort_Switch(new boolean[]{false, false,false,false,false,false});
			sortBarFragment.setCurrentItem(0);
			ft.show(sortBarFragment);
		}
		else{
			ft.hide(sortBarFragment);
		}
		ft.commit();
		
	}

	@Override
	public void onMyViewChooseBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "当前选中的是CHOOSE.TAG:" + itemId);
		setTabSelection(itemId);

	}

	/**
	 * 根据传入的index参数来设置选中的tab页
	 * 
	 * @param index
	 *            每个tab页对应的下标
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 每次选中之前先隐藏掉上次显示的Fragment
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		FragmentTransaction transaction_catelog = fragmentManager_catelog.beginTransaction();
		// Everything already added is hidden first, so an index other than 0 or 1 leaves the
		// content area empty.
		hideFragments(transaction);
		hideCatelogFragments(transaction_catelog);
		// Set before the switch so cleanRefreshData refreshes this index's fragment.
		tabFlag = index;
		switch (index) {
		case 0:
			Logger.d(TAG, "MyorderTest:点击了TAB1");
			// A later selection reloads with the stored range, so a range picked on the other tab
			// applies here. Example: on tab 0 pick item 4, then open tab 1 for the first time, and
			// mTab02 is built with the previous-month dates.
			if (mTab01 == null) {
				mTab01 = new RankingTodaySaleFragment(0,startDate,endDate);

				transaction.add(R.id.id_content, mTab01);
			} else {
				transaction.show(mTab01);
				isSearchFlag = false;
				cleanRefreshData(startDate,endDate);
			}
			// Only tab 0 builds a catalog bar; on tab 1 it stays hidden.
			if (myViewCatelogBarFragment01 == null) {
				String[] sort_catelog_title_item = getResources().getStringArray(
						R.array.ranking_today_activity_sale_tab_title_array);
				myViewCatelogBarFragment01 = new MyViewCatelogBarFragment(
						sort_catelog_title_item, 0);
				transaction_catelog.add(R.id.id_fragment_catelog_bar, myViewCatelogBarFragment01);
			} else {
				transaction_catelog.show(myViewCatelogBarFragment01);
			}
			break;
		case 1:
			Logger.d(TAG, "MyorderTest:点击了TAB2");
			if (mTab02 == null) {
				mTab02 = new RankingTodaySaleFragment(1,startDate,endDate);
				transaction.add(R.id.id_content, mTab02);
			} else {
				transaction.show(mTab02);
				cleanRefreshData(startDate,endDate);
			}
			break;
		}
		// The catalog transaction commits first; both commit even if no case matched.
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
		// Items 0 to 2 set the sub-tab; the catalog id is 0 on tab 0 and 1 on tab 1, and
		// afterwards the current fragment reloads.
		switch (itemId) {
		case 0:
			if (tabFlag == 0) {
				mTab01.setCurrentTab(0);
				mTab01.setCatalogId(0);
			} else if (tabFlag == 1) {
				mTab02.setCurrentTab(0);
				mTab02.setCatalogId(1);
			}
			break;
		case 1:
			if (tabFlag == 0) {
				mTab01.setCurrentTab(1);
				mTab01.setCatalogId(0);
			} else if (tabFlag == 1) {
				mTab02.setCurrentTab(1);
				mTab02.setCatalogId(1);
			}
			break;
		case 2:
			if (tabFlag == 0) {
				mTab01.setCurrentTab(2);
				mTab01.setCatalogId(0);
			} else if (tabFlag == 1) {
				mTab02.setCurrentTab(2);
				mTab02.setCatalogId(1);
			}
			break;
		}
		if (tabFlag == 0) {
			mTab01.reRefreshChoose(isSearchFlag);
		} else if (tabFlag == 1) {
			mTab02.reRefreshChoose(isSearchFlag);
		}

	}

	@Override
	public void onSearchStyleOneClick(View v, String search_value) {
		EditText mEditText = (EditText) findViewById(R.id.et_search);
		// Only the back area is handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.myview_search_goback_layout:
			Logger.d(TAG, "点击了返回");
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 点击了sort 栏时间的按钮事件
	 * @param itemId
	 * @param state
	 */
	@Override
	public void onMyViewSortBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "点击了:" + itemId + "当前状态" + state);
		// The instance serves the week, month and year helpers; yesterday uses the static method.
		DateTimeUtil dateTimeUtil = new DateTimeUtil();
		switch (itemId) {
		// Each case sets both ends. An itemId outside 0 to 5 keeps the old range but still
		// reloads. Example: item 0 takes both ends from the same yesterday call, giving a one-day
		// range.
		case 0:
			Logger.d(TAG, "时间间隔昨天");
			startDate = DateTimeUtil.getYsterdayDate("yyyy-MM-dd");
			endDate = DateTimeUtil.getYsterdayDate("yyyy-MM-dd");
			break;
		case 1:
			Logger.d(TAG, "时间间隔本周");
			startDate = dateTimeUtil.getMondayOFWeek();
			endDate = dateTimeUtil.getCurrentWeekday();
			break;
		case 2:
			Logger.d(TAG, "时间间隔上周");
			startDate = dateTimeUtil.getPreviousWeekday();
			endDate = dateTimeUtil.getPreviousWeekSunday();
			break;
		case 3:
			Logger.d(TAG, "时间间隔本月");
			startDate = dateTimeUtil.getFirstDayOfMonth();
			endDate = dateTimeUtil.getDefaultDay();
			break;
		case 4:
			Logger.d(TAG, "时间间隔上月");
			startDate = dateTimeUtil.getPreviousMonthFirst();
			endDate = dateTimeUtil.getPreviousMonthEnd();
			break;
		case 5:
			Logger.d(TAG, "时间间隔本年");
			startDate = dateTimeUtil.getCurrentYearFirst();
			endDate = dateTimeUtil.getCurrentYearEnd();
			break;
		}
		Logger.d(TAG, "开始时间:"+startDate+",结束时间:"+endDate);
		// Only the current tab reloads; the fields keep the range for the other tab.
		cleanRefreshData(startDate,endDate);
	}

	/**
	 * 按给定的时间区间刷新当前选中tab页的数据
	 */
	private void cleanRefreshData(String startDate, String endDate) {
		// The parameters shadow the fields of the same name; callers pass those fields in.
		if (mTab01 != null && tabFlag == 0) {
			mTab01.updata(startDate,endDate);
		}
		if (mTab02 != null && tabFlag == 1) {
			mTab02.updata(startDate,endDate);
		}
	}

}
