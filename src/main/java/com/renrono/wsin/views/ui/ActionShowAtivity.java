/*
 * Hosts two ranking-history list tabs below a fixed search bar and choice bar, and swaps between
 * them with fragment transactions. The choice bar calls back with a tab index. setTabSelection
 * then hides every content and catalog fragment, and either adds the chosen tab's fragment on its
 * first visit or shows and refreshes it afterwards. tabFlag records that index, so catalog-bar
 * clicks reach the matching tab fragment, which gets its sub-tab and catalog id and then reloads.
 * The right-hand button of the top bar opens the today-ranking screen for yesterday's sales.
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

public class ActionShowAtivity extends BaseFragmentActivity implements
		MyViewSearchBarFragment.SearchStyleOneListener,
		MyViewCatelogBarFragment.MyViewCatelogBarListener,
		MyViewChooseTabBarFragment.MyViewChooseBarListener {

	/**
	 * Log tag taken from the runtime class name, so a subclass logs under its own name.
	 */
	private String TAG = getClass().getSimpleName();

	private FragmentManager fragmentManager;

	/**
	 * Comes from the same getSupportFragmentManager call as fragmentManager; it is kept separate
	 * so catalog-bar changes go in their own transaction.
	 */
	private FragmentManager fragmentManager_catelog;
	/**
	 * 顶部导航
	 */
	private MyViewSearchBarFragment mySearchStyleOneFragment;

	private MyViewCatelogBarFragment myViewCatelogBarFragment01;

	private MyViewCatelogBarFragment myViewCatelogBarFragment02;

	private MyViewCatelogBarFragment myViewCatelogBarFragment03;

	private MyViewChooseTabBarFragment myViewChooseTabBarFragment;

	/**
	 * Created lazily on the first selection of tab 0 or tab 1 and then kept, so later switches
	 * only hide and show them.
	 */
	private RankingHistorySaleFragment mTab01, mTab02;

	/**
	 * Index of the visible tab (0 or 1). Only setTabSelection writes it; the catalog-bar click
	 * handler and cleanRefreshData read it.
	 */
	private int tabFlag = 0;

	private String search_key = "";

	/**
	 * Passed to reRefreshChoose, and reset to false whenever an already-created tab is shown
	 * again.
	 */
	private Boolean isSearchFlag = false;

	@Override
	protected void init() {
		// The layout must be set before initViews, which looks up fragments and views declared in
		// it.
		setContentView(R.layout.ranking_history_activity);
		initViews();// 初始化控件
		fragmentManager = getSupportFragmentManager();
		fragmentManager_catelog = getSupportFragmentManager();
		// Selecting tab 0 here creates the first list fragment and its catalog bar; without this
		// call the content area stays empty until the user picks a tab.
		setTabSelection(0);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		mySearchStyleOneFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_title);
		mySearchStyleOneFragment
				.setTopBarTitleComfirm(getResources().getString(
						R.string.action_show_activity_title));
		// Looked up from the activity, which also finds views inside its attached fragments such
		// as the search bar.
		TextView topbar_confirm = (TextView) findViewById(R.id.search_confirm_context);
		topbar_confirm.setText("我的");

		String choose_title_item[] = getResources().getStringArray(
				R.array.action_show_activity_tab_title_array);
		myViewChooseTabBarFragment = (MyViewChooseTabBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_choose_title);
		myViewChooseTabBarFragment.initChooseBarItemTitle(choose_title_item);
		// Highlights the first item so the bar matches the tab that init selects.
		myViewChooseTabBarFragment.setCurrentItem(0);

	}

	@Override
	public void onMyViewChooseBarClick(int item_int, Boolean choose) {// 根据选中的项，显示不同的Fragment
		Logger.d(TAG, "当前选中的是CHOOSE.TAG:" + item_int);
		setTabSelection(item_int);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0.mTab01，1.mTab02
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// For index 1 only the content transaction adds or shows anything; the catalog transaction
		// just hides, so tab 1 has no catalog bar on screen.
		FragmentTransaction transaction_catelog = fragmentManager_catelog
				.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);

		hideCatelogFragments(transaction_catelog);

		// Set before the switch so that cleanRefreshData below reloads the tab being shown.
		tabFlag = index;

		switch (index) {
		case 0:
			Logger.d(TAG, "MyorderTest:点击了TAB1");
			// A first visit only adds the fragment; cleanRefreshData runs only when an existing
			// fragment is shown again.
			if (mTab01 == null) {
				mTab01 = new RankingHistorySaleFragment(0);
				transaction.add(R.id.id_content, mTab01);
			} else {
				transaction.show(mTab01);
				isSearchFlag = false;
				cleanRefreshData();
			}

			if (myViewCatelogBarFragment01 == null) {
				String[] sort_catelog_title_item = getResources()
						.getStringArray(
								R.array.action_show_activity_sort_tab_title_array);
				myViewCatelogBarFragment01 = new MyViewCatelogBarFragment(
						sort_catelog_title_item, 0);
				transaction_catelog.add(R.id.id_fragment_catelog_bar,
						myViewCatelogBarFragment01);
			} else {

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
		// Both transactions are committed on every call, even when the catalog one holds only hide
		// steps.
		transaction_catelog.commit();
		transaction.commit();
	}

	/**
	 * 
	 * 将所有的Fragment都置为GONE状态，用于对Fragment执行操作的事务。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务。
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (mTab01 != null) {
			transaction.hide(mTab01);
		}
		if (mTab02 != null) {
			transaction.hide(mTab02);
		}

	}

	/**
	 * 
	 * 将所有的Fragment都置为GONE状态，用于对Fragment执行操作的事务。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务。
	 */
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
	public void onMyViewCatelogBarClick(int item_int, Boolean choose) {// 根据选中的类目，显示不同的数据列表
		Logger.d(TAG, "点击了:" + item_int + "当前状态" + choose);

		// Items 0, 1 and 2 become the sub-tab index, while the catalog id is fixed per tab: 0 for
		// mTab01 and 1 for mTab02. For example, item 2 on tab 1 gives setCurrentTab(2) and
		// setCatalogId(1). Any other item goes straight to the reload below.
		switch (item_int) {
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

		default:
			break;
		}
		// Reloads after every click, including unknown items, and passes the current search flag.
		if (tabFlag == 0) {
			mTab01.reRefreshChoose(isSearchFlag);
		} else if (tabFlag == 1) {
			mTab02.reRefreshChoose(isSearchFlag);
		}
	}

	@Override
	public void onSearchStyleOneClick(View view, String show_searchString) {
		EditText et_search = (EditText) findViewById(R.id.et_search);
		switch (view.getId()) {
		case R.id.myview_search_goback_layout:
			Logger.d(TAG, "点击了返回");
			ActionShowAtivity.this.finish();
			break;
		case R.id.search_comfrim_linearlayout:
			// Both date arguments are yesterday in yyyy-MM-dd form, so the opened screen covers a
			// single day, with the SALE ranking tab selected.
			Intent ranking_today_intent = new Intent(ActionShowAtivity.this,
					RankingTodayAtivity.class);
			Bundle extras0 = new Bundle();
			extras0.putSerializable("ranking_set_intent_flag",
					new RankingBundle(DateTimeUtil
							.getYsterdayDate("yyyy-MM-dd"), DateTimeUtil
							.getYsterdayDate("yyyy-MM-dd"), getResources()
							.getString(R.string.ranking_more_activity_title),
							EnumUtils.RankTabSelectItem.SALE.getValue(), true));
			ranking_today_intent.putExtras(extras0);

			startActivity(ranking_today_intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 根据状态，刷新不同的TAB
	 * 
	 */
	private void cleanRefreshData() {
		// Checks both null and tabFlag, so only the visible tab reloads, and only if it has
		// already been created.
		if (mTab01 != null && tabFlag == 0) {
			mTab01.updata();
		}

		if (mTab02 != null && tabFlag == 1) {
			mTab02.updata();
		}

	}
}
