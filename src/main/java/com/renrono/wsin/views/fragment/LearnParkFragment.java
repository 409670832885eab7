/*
 * Shows one catalog's course items in a pull-to-refresh list, one page of 10 at a time, fetched
 * from the HTTP API. refreashData and loadMoreData fetch a page and return a status code, and
 * endLoad then pushes the result into the adapter and ends the pull indicator. They share state:
 * mDatas holds the latest page, mTotalDatas holds every loaded row for item clicks, and
 * currentPage with isLoadingDataFromNetWork decides whether paging can go on. RxBus messages with
 * code 256 or 257 start a search or a refresh with a new keyword and order.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.LearnParkItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListRxBusFragment;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.LearnParkData;
import com.renrono.wsin.views.bean.params.LearnParkParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.rxbus.RxBus;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ViewInfoUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LearnParkFragment extends BaseListRxBusFragment {

	private String TAG = this.getClass().getSimpleName();
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private LearnParkItemAdapter mAdapter;
	/**
	 * Compared against adapterFlag in endLoad to tell appending a page apart from replacing the
	 * list.
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private boolean isVisible = false;
	private boolean isFirstIn = true;
	/**
	 * Set by search and cleared by endLoad, so the adapter is rebound only once per search.
	 */
	private boolean isRefresh = false;
	private String search_keyword;
	private String orderby;
	/**
	 * Server category id sent with every request; stays 0 when no catalog list is saved.
	 */
	private int catalogId = 0;
	private boolean isLoadingDataFromNetWork = false; // 当前数据是否是从服务器取的最新数据
	private int currentPage = 1; // 请求数据的当前页面
	private List<LearnParkData> mDatas = new ArrayList<>();
	/**
	 * Grows with each loaded page, unlike mDatas, so that click positions can index every visible
	 * row.
	 */
	private List<LearnParkData> mTotalDatas = new ArrayList<>();
	private Context context;
	/**
	 * Index into the saved catalog list, not the category id itself.
	 */
	private int getCatalogId;

	/**
	 * 系统重建Fragment时用
	 */
	public LearnParkFragment() {
	}

	/**
	 * Resolves the category id at index getCatalogId of the saved catalog list, then stores both
	 * values in the arguments so an instance rebuilt through the no-arg constructor can recover
	 * them.
	 */
	public LearnParkFragment(int getCatalogId, Context context) {
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
		if (sharedPreferencesUtils.getSharedPreferencesLearnparkCatelog() != null)
			catalogId = sharedPreferencesUtils
					.getSharedPreferencesLearnparkCatelog().getLearnParkCatalogData()
					.get(getCatalogId).getCat_id();
		this.context = context;
		Logger.d(TAG, "catalogId:" + catalogId + ",search_keyword:"
				+ search_keyword + "getCatalogId" + getCatalogId);
		this.getCatalogId = getCatalogId;
		Bundle args = new Bundle();
		args.putInt("getCatalogId", getCatalogId);
		args.putInt("catalogId", catalogId);
		setArguments(args);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Reading from the arguments here restores both ids even when this constructor never ran.
		getCatalogId = getArguments().getInt("getCatalogId");
		catalogId = getArguments().getInt("catalogId");
		return inflater.inflate(R.layout.booking_fragment, null);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter starts with the list mDatas refers to now; later pages reach it through
		// setDatas or addAll.
		mAdapter = new LearnParkItemAdapter(getActivity(), mDatas);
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
		View headerView = mInflater.inflate(R.layout.myview_header_item, null);
		actualListView.addHeaderView(headerView);
		LinearLayout myview_header_layout = (LinearLayout) headerView
				.findViewById(R.id.myview_header_layout);
		super.setheaderView(headerView, myview_header_layout);
		View footerView = mInflater.inflate(R.layout.myview_footer_item, null);
		actualListView.addFooterView(footerView);
		LinearLayout myview_footer_layout = (LinearLayout) footerView
				.findViewById(R.id.myview_footer_layout);
		super.setfooterView(footerView, myview_footer_layout);
		// The footer stays hidden until the base class shows it.
		myview_footer_layout.setVisibility(View.GONE);
		setPullToRefreshListView(mPullRefreshListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Header and footer rows report id -1 through the ListView's header-wrapping
				// adapter, so clicks on them are ignored.
				if (id != -1) {
					// Position counts the rows ahead of the data, so subtracting 2 maps position 2
					// to the first item of mTotalDatas.
					LearnParkData learnParkItem = mTotalDatas.get(position - 2);
					Logger.d(TAG, "点击了:" + learnParkItem.getTitle());
					NetUtil.openH5(getActivity(), learnParkItem.getUrl(), "",
							"", learnParkItem.getTitle(),
							learnParkItem.getImgUrl(), "示例出游");
				}
			}

		});
		// Runs once per instance: it posts the code 260 message with a single empty entry and
		// shows the loading header.
		if (isFirstIn) {
			RxBus.getDefault().post(256,
					new MessageEvent(260, new ArrayList<String>() {
						{
							add("");
						}
					}));
			showLoadingHeader(true);
			isFirstIn = false;
		}
	}

	/**
	 * Looks up the category id again from the saved catalog list, keeps the keyword and order, and
	 * starts a pull-down refresh.
	 */
	public void updata(String searchKeywork, String orderby) {
		Logger.d(TAG, "adapter进入刷新");
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
		if (sharedPreferencesUtils.getSharedPreferencesLearnparkCatelog() != null)
			catalogId = sharedPreferencesUtils
					.getSharedPreferencesLearnparkCatelog().getLearnParkCatalogData()
					.get(getCatalogId).getCat_id();
		this.search_keyword = searchKeywork;
		this.orderby = orderby;
		Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);
		onRefresh();
	}

	public void search(String searchKeywork, String orderby) {
		Logger.d(TAG, "adapter进入刷新");
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
		if (sharedPreferencesUtils.getSharedPreferencesLearnparkCatelog() != null)
			catalogId = sharedPreferencesUtils
					.getSharedPreferencesLearnparkCatelog().getLearnParkCatalogData()
					.get(getCatalogId).getCat_id();
		this.search_keyword = searchKeywork;
		this.orderby = orderby;
		Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);
		// Makes endLoad rebind the adapter once this search finishes.
		isRefresh = true;
		super.setSearch_key(search_keyword);
		// The search hook loadSearch simply reuses refreashData, so a search always fetches page
		// 1.
		super.onLoadSearch();
	}

	@Override
	protected void endLoad(int adapterFlag, boolean isSuccess) {
		if (isRefresh) {
			// After a search, rebinding and pointing mTotalDatas at mDatas reset the list to the
			// first page.
			actualListView.setAdapter(mAdapter);
			mTotalDatas = mDatas;
			mAdapter.setDatas(mDatas);
			isRefresh = false;
		}
		if (adapterFlag == LOAD_MORE) {
			if (isSuccess) {
				mAdapter.addAll(mDatas);
			} else {
					// loadMoreData has already advanced the page, so a failure steps it back and a
					// retry asks again for the same page, e.g. page 3 goes back to 2.
					if (currentPage > 1)
						currentPage = currentPage - 1;
			}
		} else if (adapterFlag == LOAD_REFREASH) {
			// A refresh replaces the rows outright and hides the loading header that
			// onActivityCreated showed.
			mAdapter.setDatas(mDatas);
			showLoadingHeader(false);
		}
		setLastUpdateTime();
		mAdapter.notifyDataSetChanged();
		// Ends the pull indicator whether the load succeeded or not.
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void setLastUpdateTime() {
		String text = ViewInfoUtils.formatDateTime(System.currentTimeMillis());
		mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
	}

	public int getGetCatalogId() {
		return getCatalogId;
	}

	@Override
	protected Integer loadSearch() {
		return refreashData();
	}

	@Override
	public Integer refreashData() {
		// Every refresh restarts at page 1, even when it is offline.
		currentPage = 1;
		if (!NetUtil.checkNet()) {
			// A false value makes loadMoreData refuse to page until a refresh reaches the network.
			isLoadingDataFromNetWork = false;
			return 402; // 当前的网络状态没有网络连接
		}
		isLoadingDataFromNetWork = true;
		try {
			Logger.d(TAG, "BookingFargment:search_keyword" + search_keyword
					+ "catalogId" + catalogId + ",orderby" + orderby
					+ "currentPage" + currentPage);
			// Request fields are the "Article.Courses" action, the category id, the page, a page
			// size of 10, the keyword, an empty value and "1".
			CommonJson4List<LearnParkData> myResponse = HttpApiModel
					.getInstance().getHttpListResponse(
									MyConverUtil.PO2Map(new LearnParkParam("Article.Courses",
											String.valueOf(catalogId),
											String.valueOf(currentPage),
											String.valueOf(10),
											search_keyword, "", "1")),
									LearnParkData.class);
			int errorResult = MyErrorUtils.catchError(myResponse);
			// Only results -1 or 408 replace the lists; any other code leaves the old rows in
			// place and is just returned.
			if (errorResult == -1
					|| errorResult == 408) {
				mDatas = myResponse.getData();
				// Both fields now refer to the same list, so the first page is shared.
				mTotalDatas = mDatas;
			}
			return errorResult;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the request or parsing is reported as 403.
			return 403;
		}
	}

	@Override
	public Integer loadMoreData() {
		// The page advances before the request, which is why endLoad steps it back on failure.
		if (isLoadingDataFromNetWork) {
			currentPage++; // 将页面加1，请求数据
		} else {
			return 402;
		}

		try {
			Logger.d(TAG, "loadMoreData");
			CommonJson4List<LearnParkData> myResponse = HttpApiModel
					.getInstance().getHttpListResponse(
							MyConverUtil.PO2Map(new LearnParkParam(
									"Article.Courses", String.valueOf(catalogId),
									String.valueOf(currentPage), String
											.valueOf(10), search_keyword,
									"", "1")), LearnParkData.class);
			int errorResult = MyErrorUtils.catchError(myResponse);
			if (errorResult == -1
					|| errorResult == 408) {
				mDatas = myResponse.getData();
				Logger.d(TAG, "长度:" + mDatas.size());
				// An empty page tells the base class there is nothing more to load.
				if (mDatas.size() == 0) {
					super.setLoadFinish(true);
				}
				// New rows are appended to mTotalDatas while mDatas keeps only this page, which
				// endLoad adds to the adapter.
				for (int i = 0; i < mDatas.size(); i++) {
					mTotalDatas.add(mDatas.get(i));
				}
			}

			return errorResult;
		} catch (Exception e) {
			e.printStackTrace();
			return 403;
		}

	}

	@Override
	public void eventHub(MessageEvent messageEvent) {
		// Both cases read the keyword at index 0 and the order at index 1, so these messages need
		// at least two entries.
		switch (messageEvent.getCode()) {
		case 256:
			search(messageEvent.getEvents().get(0),
					messageEvent.getEvents().get(1));
			break;
		case 257:
			updata(messageEvent.getEvents().get(0),
					messageEvent.getEvents().get(1));
			break;
		}
	}
}
