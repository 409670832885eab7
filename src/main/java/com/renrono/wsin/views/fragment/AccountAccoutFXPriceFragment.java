/*
 * Shows a paged, pull-to-refresh list of AccoutData records for one catalogId, fetched from the
 * "Money.MoneyLog" request with the FXPRICE list type. Pulling down calls the base class's
 * onRefresh and pulling up calls onLoadMore. The fetch methods refreashData and loadMoreData store
 * the fetched page in mDatas and return a result code, and endLoad then pushes mDatas into the
 * adapter according to its flag. Page numbers are kept per tab in currentPage, indexed by
 * currentTab.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.AccoutItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.AccoutData;
import com.renrono.wsin.views.bean.params.AccoutListParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "ValidFragment" })
public class AccountAccoutFXPriceFragment extends BaseListFragment {
	private String TAG = getClass().getSimpleName();
	// Guards the automatic first refresh in onActivityCreated. Because setRetainInstance keeps
	// this instance across activity recreation, the flag stays false afterwards and a rebuilt view
	// does not refetch.
	private boolean isFirstIn = true;
	private boolean isConnNet = false;
	/** 常量 */
	private static final int LOAD_MORE = 0x110;
	// endLoad compares its adapterFlag against LOAD_MORE and LOAD_REFREASH to decide whether to
	// append to the list or replace it.
	private static final int LOAD_REFREASH = 0x111;
	// refreashData returns these codes in place of a MyErrorUtils code when there is no network or
	// the request throws.
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	// 当前listviews
	private ListView actualListView;
	/*
	 * header、footer
	 */
	private View headerView, footerView;
	private TextView header_textView;
	private LinearLayout myview_footer_layout, myview_header_layout;
	// 内容控件
	private AccoutItemAdapter mAdapter;
	// loadMoreData only fetches while this is true. It becomes true once a refresh has found the
	// network, and it is cleared when there is no network or a refresh throws, so paging cannot
	// start before a refresh.
	private boolean isLoadingDataFromNetWork;
	/* 下拉刷新 */
	private PullToRefreshListView mPullRefreshListView;
	private int catalogId = 1;
	private int currentTab = 0;
	// Holds one page counter for each of four tabs, so currentTab must be 0 to 3 or indexing
	// throws.
	private int[] currentPage = new int[] { 1, 1, 1, 1 };// 页码
	private List<AccoutData> mDatas = new ArrayList<AccoutData>();
	// Refresh points this at the fetched page list itself, and loadMoreData appends each later
	// page to it.
	private List<AccoutData> mTotalDatas = new ArrayList<AccoutData>();
	private String orderby = "";
	private String search_keyword = "";

	// Set by updata and search so that the next endLoad reattaches the adapter and resets its data
	// first.
	private boolean isRefresh = false;

	// true:能搜索 ,false：不能搜索
	private Boolean isSearchFlag = false;




	/**
	 * 系统重建Fragment时用
	 */
	public AccountAccoutFXPriceFragment() {
	}

	// Stores catalogId in the arguments as well, so onCreate can read it back after the system
	// rebuilds the fragment through the no-argument constructor.
	public AccountAccoutFXPriceFragment(int catalogId) {
		this.catalogId = catalogId;
		Logger.d(TAG, "getCatalogId:" + AccountAccoutFXPriceFragment.this.catalogId);
		Bundle args = new Bundle();
		args.putInt("catalogId", catalogId);
		setArguments(args);
	}

	// 视图
	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.account_fxprice, container, false);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
		// Needs the arguments Bundle from the int constructor; if the key is absent, getInt yields
		// 0.
		catalogId = getArguments().getInt("catalogId");
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初始化adapter
		mAdapter = new AccoutItemAdapter(getActivity(), mDatas);

		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						onRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						onLoadMore();
					}

				});

		actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		LayoutInflater mInflater = getActivity().getLayoutInflater();

		// 实例化headerview
		headerView = mInflater.inflate(R.layout.myview_header_item, null);
		actualListView.addHeaderView(headerView);
		myview_header_layout = (LinearLayout) headerView
				.findViewById(R.id.myview_header_layout);
		header_textView = (TextView) headerView
				.findViewById(R.id.myview_header_context);
		super.setheaderView(headerView, myview_header_layout);
		// 实例化footerview
		footerView = mInflater.inflate(R.layout.myview_footer_item, null);
		actualListView.addFooterView(footerView);
		myview_footer_layout = (LinearLayout) footerView
				.findViewById(R.id.myview_footer_layout);
		super.setfooterView(footerView, myview_footer_layout);
		// The footer starts hidden; only the header and pull gestures show loading at first.
		myview_footer_layout.setVisibility(View.GONE);
		setPullToRefreshListView(mPullRefreshListView);
		actualListView.setAdapter(mAdapter);
		if (isFirstIn) {
			onRefresh();
			isFirstIn = false;
		}
	}

	@Override
	protected void endLoad(int adapterFlag, boolean isSuccess) {
		// 是否是搜索
		if (isRefresh) {
			actualListView.setAdapter(mAdapter);
			mTotalDatas = mDatas;
			mAdapter.setDatas(mDatas);
			isRefresh = false;
		}
		if (adapterFlag == LOAD_MORE) {
			// 回调方法
			if (isSuccess) {
				// list加入数据
				mAdapter.addAll(mDatas);
			} else {
				// Undoes the increment made in loadMoreData, so the next pull asks for the same
				// page again. For example, page 3 fails, the counter goes back to 2, and the next
				// load requests 3. The counter never drops below 1.
				if (currentPage[currentTab] > 1) {
					currentPage[currentTab]--;
				}

			}

		} else if (adapterFlag == LOAD_REFREASH) {

			if (isSuccess) {
				// list加入数据
				mAdapter.setDatas(mDatas);

			} else {
				// Clearing mDatas also empties mTotalDatas when both point at the same list, which
				// is what a refresh leaves behind.
				mDatas.clear();
				mAdapter.setDatas(mDatas);
			}

		}
		setLastUpdateTime();
		mAdapter.notifyDataSetChanged();

		// Stops the pull-to-refresh spinner on every path, success or failure.
		mPullRefreshListView.onRefreshComplete();
	}

	// Refreshes with a new keyword through the base class while keeping the current orderby.
	public void updata(String searchKeywork) {

		Logger.d(TAG, "adapter进入刷新");
		search_keyword = searchKeywork;
		Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);
		isRefresh = true;
		super.setSearch_key(search_keyword);
		super.onRefresh();

	}

	public void search(String searchKeywork, String orderby) {

		Logger.d(TAG, "adapter进入搜索");
		search_keyword = searchKeywork;
		this.orderby = orderby;
		Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);
		isRefresh = true;
		super.setSearch_key(search_keyword);
		super.onLoadSearch();

	}

	@Override
	protected Integer loadSearch() {
		// A search fetches exactly like a refresh, starting again from page 1.
		return refreashData();
	}

	@Override
	public Integer refreashData() {
		Integer result = null;
		if (NetUtil.checkNet()) {
			// 网络提示订单得每次都刷新，把页数归位
			currentPage[currentTab] = 1;
			isLoadingDataFromNetWork = true;
			// 更新标志
			isConnNet = true;
			try {
				// 加入参数
				Logger.d(TAG, "MyOrderFargment:" + catalogId + "currentPage[catalogId]"
						+ currentPage[currentTab] + "search_keyword" + search_keyword
						+ ",orderby" + orderby);
				
				// Requests page currentPage[currentTab] with a page size of 10 for this catalogId.
				CommonJson4List<AccoutData> myCommonJson4List = HttpApiModel
						.getInstance().getHttpListResponse(
								MyConverUtil
										.PO2Map(new AccoutListParam(
												"Money.MoneyLog", EnumUtils.AccoutListTypeItem.FXPRICE.getValue(),catalogId, currentPage[currentTab], 10, "","1")),
								AccoutData.class);

				int errorResult = MyErrorUtils.catchError(myCommonJson4List);

				// MyErrorUtils returns -1 when there is no error; 408 (token expired) is also
				// treated as usable data. For any other code, mDatas keeps its previous contents.
				if (errorResult == -1 || errorResult == 408) {//没错或者token过期

					mDatas = myCommonJson4List
							.getData();
					Logger.d(TAG, "长度:" + mDatas.size());
					mTotalDatas = mDatas;
				}
				// The caller gets the MyErrorUtils code itself, so -1 means success here.
				result = errorResult;
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				result = TIP_ERROR_SERVER;
			}
		} else {
			Log.e("xxx", "no network");
			// 设置正在加载为false
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			result = TIP_ERROR_NO_NETWORK;
		}
		return result;
	}

	@Override
	public Integer loadMoreData() {
		if (isLoadingDataFromNetWork) {
			// The page number goes up before the request; endLoad takes it back down if the load
			// fails.
			currentPage[currentTab] = currentPage[currentTab] + 1;
			try {
				CommonJson4List<AccoutData> myCommonJson4List = HttpApiModel
						.getInstance().getHttpListResponse(
								MyConverUtil
										.PO2Map(new AccoutListParam(
												"Money.MoneyLog", EnumUtils.AccoutListTypeItem.FXPRICE.getValue(),catalogId, currentPage[currentTab], 10, "","1")),
								AccoutData.class);
				int errorResult = MyErrorUtils.catchError(myCommonJson4List);

				if (errorResult == -1 || errorResult == 408) {//没错或者token过期

					mDatas = myCommonJson4List
							.getData();
					Logger.d(TAG, "长度:" + mDatas.size());
					// An empty page tells the base class that there are no more pages to load.
					if (mDatas.size() == 0) {

						super.setLoadFinish(true);

					}
					for (int i = 0; i < mDatas.size(); i++) {

						mTotalDatas.add(mDatas.get(i));
					}
				}

				return errorResult;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached when no refresh has enabled paging yet or when the request throws.
		return -1;
	}


	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
	}

	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public void setIsSearchFlag(Boolean isSearchFlag) {
		this.isSearchFlag = isSearchFlag;
	}

	/**
	 * 刷新当前tabs
	 * 
	 * @param isSearchFlag
	 */
	public void reRefreshChoose(Boolean isSearchFlag) {

		// Resets every tab to page 1, not just the current one, before reloading.
		for (int i = 0; i < currentPage.length; i++) {
			currentPage[i] = 1;
		}
		if (isSearchFlag) {
			onLoadSearch();

		} else {
			onRefresh();
		}
		// Runs after starting the load: it shows the loading hint in the header and empties the
		// visible list.
		showHeader();

	}

	/** 显示加载，并且清除所有列表的数据 */
	private void showHeader() {
		myview_header_layout.setVisibility(View.VISIBLE);
		headerView.setVisibility(View.VISIBLE);
		header_textView.setText(R.string.xlistview_header_hint_loading);
		cleanListView();
	}

	private void cleanListView() {
		// Clears the shared list and redraws the adapter so that old rows vanish while new data
		// loads.
		mDatas.clear();
		mAdapter.setDatas(mDatas);
		mAdapter.notifyDataSetChanged();
	}
}
