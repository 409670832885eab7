/*
 * Builds the order screen from three fragments: a search bar declared in the layout, plus a
 * catalog bar and an order list that setTabSelection adds into containers. tabFlag sends catalog
 * clicks and search events to the order fragment of the current tab. isSearchFlag tells that
 * fragment whether it is showing search results. Catalog clicks set the fragment's tab and catalog
 * id and refresh it; editing or clearing the search text leaves search mode and reloads, while
 * submitting runs a search. init sets the layout before initViews, and setTabSelection(0) builds
 * the first view.
 */
package com.renrono.wsin.views.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.fragment.MakeupOrderFragment;
import com.renrono.wsin.views.fragment.MyOrderFragment;
import com.renrono.wsin.views.fragment.MyViewCatelogBarFragment;
import com.renrono.wsin.views.fragment.MyViewChooseTabBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.utils.Logger;

/**
 * Activity主体：我的订单界面
 */
public class MyOrderActivity extends BaseFragmentActivity implements
		MyViewSearchBarFragment.SearchStyleOneListener,
		MyViewSearchBarFragment.SearchStyleEventListener,
		MyViewCatelogBarFragment.MyViewCatelogBarListener,
		MyViewChooseTabBarFragment.MyViewChooseBarListener {
	private MakeupOrderFragment mTab02;

	private MyOrderFragment mTab01;

	// FragmentManager
	private FragmentManager fragmentManager;

	/**
	 * This holds the same support FragmentManager as fragmentManager; content changes and catalog
	 * changes each go through their own transaction.
	 */
	private FragmentManager fragmentManager_catelog;
	
	private MyViewCatelogBarFragment myViewCatelogBarFragment01;

	private MyViewCatelogBarFragment myViewCatelogBarFragment02;

	// 搜索栏
	private MyViewSearchBarFragment mySearchStyleOneFragment;
	private String TAG = getClass().getSimpleName();
	// 当前标签位子
	private int tabFlag = 0;
	/**
	 * Holds the latest search bar value; it is updated on every search event and cleared by the
	 * delete icon.
	 */
	private String search_key = "";
	/**
	 * True only after a search submit; each clearing path sets it to false inline while passing
	 * the value on.
	 */
	private Boolean isSearchFlag = false;

	@Override
	protected void init() {
		// 布局文件放在前面
		setContentView(R.layout.myorder_activity);
		initViews();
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
		// The fragment comes from the layout, so setContentView must run first; the cast fails if
		// that id holds a different fragment type.
		mySearchStyleOneFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_title);
		mySearchStyleOneFragment
				.setSearchTips("");
		
	}
	// 回调接口，处理标签栏点击事件
	@Override
	public void onMyViewChooseBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "当前选中的是CHOOSE.TAG:" + itemId);
		setTabSelection(itemId);
	}
	/**
	 * 根据传入的index切换不同的Tab
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Both transactions come from the same manager and are each committed at the end of this
		// method.
		FragmentTransaction transaction_catelog = fragmentManager_catelog
				.beginTransaction();
		// Every existing fragment is hidden first so only the selected tab's pair shows; an index
		// other than 0 leaves everything hidden.
		hideFragments(transaction);
		hideCatelogFragments(transaction_catelog);
		// fragment对应索引
		tabFlag = index;
		switch (index) {
		case 0:
			Logger.d(TAG,"MyorderTest:点击了TAB1");
			if (mTab01 == null) { // 我的订单
				// The first visit creates the list with 0 and clears the search text; later visits
				// refresh the price display, show the list and leave search mode.
				mTab01 = new MyOrderFragment(0);
				transaction.add(R.id.id_content, mTab01);
				mySearchStyleOneFragment.setOneSearchContext("");
			} else {
				mTab01.updataPriceShow();
				transaction.show(mTab01);
				// The assignment sets the field to false and passes that same value on.
				cleanRefreshData(isSearchFlag = false);
			}
			
			// 初始化我的订单的目录栏
			if(myViewCatelogBarFragment01 == null){
				// 默认选择参数
				String[] sort_catelog_title_item = getResources()
						.getStringArray(R.array.myorder_myorder_tab_title_array);
				// The catalog bar is created once, with titles from the string array and 0; later
				// visits only show it.
				myViewCatelogBarFragment01 = new MyViewCatelogBarFragment(sort_catelog_title_item,
						0);
				transaction_catelog.add(R.id.id_fragment_catelog_bar,
						myViewCatelogBarFragment01);
			}else{
				transaction_catelog.show(myViewCatelogBarFragment01);
			}	
			break;
		default:
			break;
		}
		// The catalog transaction is committed before the content one.
		transaction_catelog.commit();
		transaction.commit();
	}

	/**
	 * 隐藏所有Fragment
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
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

	@SuppressLint("NewApi")
	private void hideCatelogFragments(FragmentTransaction transaction) {
		if (myViewCatelogBarFragment01 != null) {
			transaction.hide(myViewCatelogBarFragment01);
		}
		if (myViewCatelogBarFragment02 != null) {
			transaction.hide(myViewCatelogBarFragment02);
		}

	}

	// 回调接口，处理目录栏点击事件
	@Override
	public void onMyViewCatelogBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "点击了:" + itemId + "当前状态" +state);
		// 点击不同的TAB，加载填充不同的内容
		switch (itemId) {
		case 0:
			// Each catalog item sets the same tab index and catalog id, except item 2 on tab 1,
			// which sets catalog id 4. Items 3 and 4 act only on tab 0.
			if (tabFlag == 0) {
				mTab01.setCurrentTab(0);
				mTab01.setCatalogId(0);
			} else if (tabFlag == 1) {
				mTab02.setCurrentTab(0);
				mTab02.setCatalogId(0);
			}
			break;
		case 1:
			if (tabFlag == 0) {
				mTab01.setCurrentTab(1);
				mTab01.setCatalogId(1);
			} else if (tabFlag == 1) {
				mTab02.setCurrentTab(1);
				mTab02.setCatalogId(1);
			}
			break;
		case 2:
			if (tabFlag == 0) {
				mTab01.setCurrentTab(2);
				mTab01.setCatalogId(2);
			} else if (tabFlag == 1) {
				mTab02.setCurrentTab(2);
				mTab02.setCatalogId(4);
			}
			break;
		case 3:
			if (tabFlag == 0) {
				mTab01.setCurrentTab(3);
				mTab01.setCatalogId(3);
			}
			break;
		case 4:
			if (tabFlag == 0) {
				mTab01.setCurrentTab(4);
				mTab01.setCatalogId(4);
			}
			break;
		default:
			break;
		}
		// The refresh keeps the current search mode, so switching catalog during a search stays
		// within the search results.
		if (tabFlag == 0) {
			mTab01.reRefreshChoose(isSearchFlag);
		} else if (tabFlag == 1) {
			mTab02.reRefreshChoose(isSearchFlag);
		}

	}
	// 标题栏事件
	@Override
	public void onSearchStyleOneClick(View v, String search_value) {
		switch (v.getId()) {
		case R.id.myview_search_goback_layout:
			Logger.d(TAG, "点击了返回");
			this.finish();
			break;
		case R.id.imageview_search_del:
			// 搜索框的点击事件处理
			// 搜索值清空
			search_key ="";
			// Clearing the box leaves search mode and reloads the current tab without a filter.
			cleanRefreshData(isSearchFlag = false);
			break;
		default:
			break;
		}

	}

	// 搜索框
	@Override
	public void onSearchStyleEventClick(String value, int eventCode) {
		// The value is stored before the switch, so event codes the switch ignores still update
		// search_key.
		search_key = value;
		switch (eventCode) {
		// 搜索值改变
		case 4112:

			// 清空并重新获取数据
			cleanRefreshData(isSearchFlag = false);

			break;
		// 搜索值提交
		case 4114:

			// A submit searches the current tab with the stored key and turns search mode on.
			Logger.d(TAG, "搜索值:" + value);
			// 执行搜索功能
			reRefreshFragmentChoose(tabFlag, search_key, isSearchFlag = true);

			break;
		default:
			break;
		}

	}
	// 搜索刷新数据
	private void reRefreshFragmentChoose(int tabFlag, String search_key,
			Boolean isSearchFlag) {
		// Only tab flags 0 and 1 are handled; any other flag does nothing.
		if (tabFlag == 0) {
			mTab01.setIsSearchFlag(isSearchFlag);
			mTab01.search(search_key, "");
		} else if (tabFlag == 1) {
			mTab02.setIsSearchFlag(isSearchFlag);
			mTab02.search(search_key, "");
		}

	}

	// 恢复
	private void cleanRefreshData(Boolean isSearchFlag) {
		// The null checks let this run before the tab's fragment exists; the search text is
		// cleared in every case.
		if (mTab01 != null && tabFlag == 0) {
			mTab01.setIsSearchFlag(isSearchFlag);
			mTab01.updata("");
		}

		if (mTab02 != null && tabFlag == 1) {
			mTab02.setIsSearchFlag(isSearchFlag);
			mTab02.updata("");
		}

		mySearchStyleOneFragment
				.setOneSearchContext("");
	}

}
