/*
 * Shows the user's order list for one catalogue in a pull-to-refresh list, opens pay and detail
 * links as web pages, and shows totals in views owned by the hosting activity. Overridden loaders
 * do the requests: refreashData fetches page 1 for the current tab, loadMoreData fetches the next
 * page, loadSearch reuses the refresh request with the stored keyword, and oneData posts a read
 * mark for orders. endLoad then applies each result by its flag, rolls the page counter back after
 * a failed page, and sets the adapter's pay display for the tab. mDatas holds the latest page and
 * mTotalDatas holds the rows that click handlers index into.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.MyOrderItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.MyOrderOrder;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.MyOrderData;
import com.renrono.wsin.views.bean.params.ArticleReadParam;
import com.renrono.wsin.views.bean.params.MyOrderParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.OperationUtils;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "ValidFragment" })
public class MyOrderFragment extends BaseListFragment implements
		MyOrderItemAdapter.Callback {
	// Result flags compared in endLoad; refreashData and loadMoreData also return TIP_ERROR_SERVER
	// after an exception, and refreashData returns TIP_ERROR_NO_NETWORK when there is no network.
	private static final int LOAD_MORE = 272;
	private static final int LOAD_REFREASH = 273;
	private static final int TIP_ERROR_NO_NETWORK = 274;
	private static final int TIP_ERROR_SERVER = 275;
	private String TAG = getClass().getSimpleName();
	private ListView actualListView;
	private boolean isFirstIn = true;
	private PullToRefreshListView mPullRefreshListView;
	private MyOrderItemAdapter mAdapter;
	private View headerView;
	private LinearLayout myview_header_layout;
	private TextView header_textView;
	private View footerView;
	private LinearLayout myview_footer_layout;
	private boolean isConnNet = false;
	private View v;
	// Sent as the catalogue argument of every order request; the int constructor or setCatalogId
	// replaces the default of 1.
	private int catalogId = 1;
	private int currentTab = 0;
	// Page number per tab, indexed by currentTab, so currentTab must stay within 0 to 4; a refresh
	// resets the current entry to 1 and reRefreshChoose resets all five.
	private int[] currentPage = { 1, 1, 1, 1, 1 };
	// mDatas is the page last received and mTotalDatas is what click handlers index into; a
	// successful refresh makes both names point to the same list, while later pages are appended
	// to mTotalDatas.
	private List<MyOrderOrder> mDatas = new ArrayList<MyOrderOrder>();
	private List<MyOrderOrder> mTotalDatas = new ArrayList<MyOrderOrder>();
	private RadioGroup mRadioGroup;
	private TextView myorder_fxprice_context, myorder_sum_context,
			myorder_sum_title, myorder_fxprice_title;
	private LinearLayout myorder_price_layout, myorder_fxprice_layout,
			myorder_bottom_layout;
	private RadioButton mRadioButton1, mRadioButton2, mRadioButton3,
			mRadioButton4;
	private String orderby = "";
	private String search_keyword = "";
	// Set by updata and search so the next endLoad rebinds the adapter and resets mTotalDatas
	// before it handles its flag.
	private boolean isRefresh = false;
	private Boolean isSearchFlag = false;
	private ImageView search_imageview;
	private Context thisContext;
	private MyOrderData myOrderData;
	private Button button_login;
	// Becomes true only once refreashData finds a network; loadMoreData makes no request while it
	// is false.
	private boolean isLoadingDataFromNetWork; // 是否正在从网络中加载数据

	public MyOrderFragment(int getCatalogId) {
		super();
		this.catalogId = getCatalogId;
		Logger.d(TAG, "getCatalogId:" + catalogId);
	}

	public MyOrderFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps this instance across configuration changes, so fields such as isFirstIn and
		// currentPage survive and the first-entry refresh in onActivityCreated runs once per
		// instance.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.main_tab_01, container, false);
		// These price and bottom-bar views are looked up in the activity's layout, not in v, so
		// they are null when the activity lacks them; updataPriceShow does nothing while
		// myorder_sum_context or myorder_fxprice_context is null.
		myorder_sum_context = (TextView) getActivity().findViewById(
				R.id.myorder_sum_context);
		myorder_fxprice_context = (TextView) getActivity().findViewById(
				R.id.myorder_fxprice_context);
		myorder_sum_title = (TextView) getActivity().findViewById(
				R.id.myorder_sum_title);
		myorder_fxprice_title = (TextView) getActivity().findViewById(
				R.id.myorder_fxprice_title);
		myorder_price_layout = (LinearLayout) getActivity().findViewById(
				R.id.myorder_price_layout);
		myorder_fxprice_layout = (LinearLayout) getActivity().findViewById(
				R.id.myorder_fxprice_layout);
		myorder_bottom_layout = (LinearLayout) getActivity().findViewById(
				R.id.myorder_bottom_layout);
		return v;
	}

	@Override
	public void itemClick(View v) {
		switch (v.getId()) {
		case R.id.myorder_button_pay:
			// The pay button's tag must hold an Integer index into mTotalDatas; a missing tag or a
			// tag of another type fails the cast.
			MyOrderOrder myOrderOrder = mTotalDatas.get((Integer) v.getTag());
			Logger.d(TAG, "点击了:" + myOrderOrder.getPayLink());
			NetUtil.openH5(getActivity(), myOrderOrder.getPayLink(), "", "",
					"标题", "", "");
			break;
		default:
			break;
		}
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

	public void reRefreshChoose(Boolean isSearchFlag) {
		// Every tab's paging restarts at 1 before the list is emptied and reloaded; the
		// isSearchFlag argument, not the field of the same name, picks search or plain refresh.
		for (int i = 0; i < currentPage.length; i++) {
			currentPage[i] = 1;
		}
		cleanListView();
		if (isSearchFlag) {
			onLoadSearch();
		} else {
			onRefresh();
		}
	}

	private void cleanListView() {
		// When mTotalDatas refers to the same list, as it does after a successful refresh, this
		// empties it too.
		mDatas.clear();
		mAdapter.setDatas(mDatas);
		mAdapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new MyOrderItemAdapter(getActivity(), mDatas, this);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						setShowHeaderViewFlag(false);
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
		headerView = mInflater.inflate(R.layout.myview_header_item, null);
		// Header and footer are added before setAdapter and hidden with GONE; the base class also
		// gets references to them through setheaderView and setfooterView.
		actualListView.addHeaderView(headerView);
		myview_header_layout = (LinearLayout) headerView
				.findViewById(R.id.myview_header_layout);
		header_textView = (TextView) headerView
				.findViewById(R.id.myview_header_context);
		super.setheaderView(headerView,
				(LinearLayout) headerView
						.findViewById(R.id.myview_header_layout));
		myview_header_layout.setVisibility(View.GONE);
		footerView = mInflater.inflate(R.layout.myview_footer_item, null);
		actualListView.addFooterView(footerView);
		myview_footer_layout = (LinearLayout) footerView
				.findViewById(R.id.myview_footer_layout);
		super.setfooterView(footerView,
				(LinearLayout) footerView
						.findViewById(R.id.myview_footer_layout));
		myview_footer_layout.setVisibility(View.GONE);

		setPullToRefreshListView(mPullRefreshListView);
		actualListView.setAdapter(mAdapter);
		// 设置listView的点击事件
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Header and footer rows report an id of -1, so only data rows open a detail page.
				if (id != -1) {
					// The offset of 2 maps list positions to mTotalDatas indices: position 2 opens
					// the first order and position 5 opens the fourth.
					MyOrderOrder myOrderOrder = mTotalDatas.get(position - 2);
					Logger.d(TAG, "position:" + position + ",点击了:"
							+ myOrderOrder.getOrderDetailUrl());
					NetUtil.openH5(getActivity(),
							myOrderOrder.getOrderDetailUrl(), "order", "",
							myOrderOrder.getOrderCode(), "", "");
				}

			}
		});

		// The initial load runs once; retained-instance reattachments skip it.
		if (isFirstIn) {
			// 初次进入
			onRefresh();
			isFirstIn = false;
		}
	}

	@Override
	protected void endLoad(int adapterFlag, boolean isSuccess) {
		// A refresh or search started through updata or search rebinds the adapter to the newly
		// loaded page and makes mTotalDatas the same list.
		if (isRefresh) {
			actualListView.setAdapter(mAdapter);
			mTotalDatas = mDatas;
			mAdapter.setDatas(mDatas);
			isRefresh = false;
		}
		if (adapterFlag == LOAD_MORE) {
			if (isSuccess) {
				// Appends only the page just loaded, because loadMoreData leaves just that page in
				// mDatas.
				mAdapter.addAll(mDatas);
			} else {
				// A failed page request undoes the increment from loadMoreData: if page 3 fails,
				// the counter goes back to 2, and it never goes below 1.
				if (currentPage[currentTab] > 1) {
					currentPage[currentTab]--;
				}
			}
		} else if (adapterFlag == LOAD_REFREASH) {
			if (isSuccess) {
				updataPriceShow();
				mAdapter.setDatas(mDatas);
				// onOneData runs only while the stored read-order flag is false; the
				// TIP_ERROR_NO_NETWORK branch below stores it as true when that flag arrives with
				// success.
				if (getActivity() != null) {
					// 第一次刷新成功后，调研成功接口
					SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
					HomeData homeData = sharedPreferencesUtils
							.getSharedPreferencesHomeData();
					if (!homeData.getReadOrder()) {
						// 还未调研成功
						onOneData();
					}
				}
			} else {
				// A failed refresh empties the list rather than keeping the old rows.
				mDatas.clear();
				mAdapter.setDatas(mDatas);
			}
		} else if (adapterFlag == 278) {
			if (isSuccess) {
				mAdapter.setDatas(mDatas);
				updataPriceShow();
			} else {
				mDatas.clear();
				mAdapter.setDatas(mDatas);
			}
		} else if (adapterFlag == TIP_ERROR_NO_NETWORK) {
			if (isSuccess) {
				SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
				HomeData homeData = sharedPreferencesUtils
						.getSharedPreferencesHomeData();
				homeData.setReadOrder(true);
				sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);

			}
		}
		// 支付、分销显示判断
		if (currentTab == 0) {
			// Tab 0 sets the pay flag with single pay off; every other tab clears the pay flag and
			// turns single pay on; the Fx layout is hidden on every tab.
			mAdapter.setPayFlag(true);
			mAdapter.setIsSinglePay(false);
			mAdapter.setShowFxLayout(false);
		} else {
			mAdapter.setPayFlag(false);
			mAdapter.setIsSinglePay(true);
			mAdapter.setShowFxLayout(false);
		}
		// Runs after every branch so the adapter redraws with its new data and flags before the
		// pull-to-refresh indicator stops.
		mAdapter.notifyDataSetChanged();
		// 停止刷新head
		mPullRefreshListView.onRefreshComplete();

	}

	public void updataPriceShow() {
		// Needs data from a successful request and an attached activity; otherwise the totals stay
		// as they were.
		if (myOrderData != null && myorder_fxprice_context != null
				&& myorder_sum_context != null && getActivity() != null) {
			// Both title arrays are indexed by currentTab, so each needs an entry for every tab in
			// use.
			String[] myorder_bottom_title_array = getResources()
					.getStringArray(
							R.array.myorder_myorder_bottonm_context_title_array);
			String[] myorder_fxorder_bottom_title_array = getResources()
					.getStringArray(
							R.array.myorder_myorder_fxorder_bottonm_context_title_array);
			// Tabs 0 and 3 label the pay button with the change title; all other tabs use the
			// plain pay title.
			if (currentTab == 0 || currentTab == 3) {
				mAdapter.setPayTitle(getResources().getString(
						R.string.myorder_item_pay_change_title));
			} else {
				mAdapter.setPayTitle(getResources().getString(
						R.string.myorder_item_pay_title));
			}
			if (currentTab == 0) {
				myorder_bottom_layout.setVisibility(View.GONE);
			} else {
				myorder_bottom_layout.setVisibility(View.VISIBLE);
			}
			myorder_price_layout.setVisibility(View.VISIBLE);
			myorder_fxprice_layout.setVisibility(View.GONE);
			myorder_sum_title.setText(myorder_bottom_title_array[currentTab]);
			myorder_fxprice_title
					.setText(myorder_fxorder_bottom_title_array[currentTab]);
			myorder_fxprice_context.setText(String
					.valueOf(OperationUtils.doubleOutPutKeepPoint(
							myOrderData.getTotalFXMoney(), 2)));
			myorder_sum_context.setText(String.valueOf(OperationUtils
					.doubleOutPut(myOrderData.getTotalMoney(), 2)));
		}
	}

	public void updata(String searchKeywork) {
		Logger.d(TAG, "adapter进入刷新");
		// Clears the base class's search key but keeps search_keyword, which refreashData still
		// sends with the request.
		isRefresh = true;
		search_keyword = searchKeywork;
		super.setSearch_key("");
		super.onRefresh();
	}

	public void search(String searchKeywork, String orderby) {
		Logger.d(TAG, "adapter进入搜索");
		search_keyword = searchKeywork;
		this.orderby = orderby;
		Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);
		isRefresh = true;
		// Unlike updata, this also hands the keyword to the base class; the request itself runs
		// through loadSearch.
		super.setSearch_key(search_keyword);
		super.onLoadSearch();
	}

	@Override
	protected Integer loadSearch() {
		// Search uses the same request as refresh, so it also restarts at page 1 and sends
		// search_keyword.
		return refreashData();
	}

	@Override
	public Integer refreashData() {
		Integer errorTemp;
		if (NetUtil.checkNet()) {
			// 有网络
			// 刷新，复位当前重主类的分页
			currentPage[currentTab] = 1;
			// Set before the request so paging stays possible even when the server returns an
			// error code; only an exception or a missing network clears it.
			isLoadingDataFromNetWork = true;
			isConnNet = true;
			try {
				Logger.d(TAG, "MyOrderFargment:" + catalogId
						+ "currentPage[currentTab]"
						+ currentPage[currentTab] + "search_keyword"
						+ search_keyword + ",orderby" + orderby);
				// Requests page currentPage[currentTab] of 10 rows for catalogId and
				// search_keyword.
				CommonJson<MyOrderData> myOrderBean = HttpApiModel
						.getInstance()
						.getHttpDataResponse(
								MyConverUtil.PO2Map(new MyOrderParam(
										"Order.MyOrder", catalogId,
										search_keyword, currentPage[currentTab],
										10, "", "1")),
								MyOrderData.class);
				int iResult = MyErrorUtils.catchError(myOrderBean);
				// catchError results -1 and 408 both count as usable data; any other code is
				// returned with the previous lists left in place.
				if (iResult == -1 || iResult == 408) {
					myOrderData = myOrderBean.getData();
					mDatas = myOrderData.getOrders();
					Logger.d(TAG, "长度:" + mDatas.size());
					mTotalDatas = mDatas;

				}
				errorTemp = iResult;
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				errorTemp = TIP_ERROR_SERVER;
			}

		} else {
			// 没网
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			errorTemp = TIP_ERROR_NO_NETWORK;

		}
		return errorTemp;
	}

	@Override
	public Integer loadMoreData() {
		if (isLoadingDataFromNetWork) {
			// Advances before the request; endLoad decrements it again when the load is reported
			// as failed.
			currentPage[currentTab]++;
			try {
				CommonJson<MyOrderData> myOrderBean = HttpApiModel
						.getInstance()
						.getHttpDataResponse(
								MyConverUtil.PO2Map(new MyOrderParam(
										"Order.MyOrder", catalogId,
										search_keyword, currentPage[currentTab],
										10, "", "1")),
								MyOrderData.class);
				int iResult = MyErrorUtils.catchError(myOrderBean);
				if (iResult == -1 || iResult == 408) {
					myOrderData = myOrderBean.getData();
					mDatas = myOrderData.getOrders();
					Logger.d(TAG, "长度:" + mDatas.size());
					// An empty page tells the base class that nothing more can be loaded.
					if (mDatas.size() == 0) {
						super.setLoadFinish(true);
					}
					for (int i = 0; i < mDatas.size(); i++) {
						mTotalDatas.add(mDatas.get(i));
					}
				}

				return iResult;
			} catch (Exception e) {
				e.printStackTrace();
				return TIP_ERROR_SERVER;
			}
		}
		// Without an earlier refresh over the network, no request is made and -1 is returned with
		// the page counter unchanged.
		return -1;
	}

	@Override
	protected Integer oneData() {
		Integer errorTemp = 0;
		if (NetUtil.checkNet()) {
			// 有网络
			try {
				CommonJson<Boolean> myResponseDataBean = HttpApiModel
						.getInstance()
						.getHttpDataResponse(
								MyConverUtil.PO2Map(new ArticleReadParam(
										"Article.Read",
										EnumUtils.ArticleReadTypeItem.ORDER
												.getValue(), "", "1")),
								Boolean.class);
				int iResult = MyErrorUtils.catchError(myResponseDataBean);
				if (iResult == -1 || iResult == 408) {
					// A null Boolean throws on unboxing and lands in the catch, which gives 403.
					if (myResponseDataBean.getData()) {
						errorTemp = 304;
					} else {
						errorTemp = 305;
					}
				} else {
					errorTemp = MyErrorUtils
							.catchError(myResponseDataBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorTemp = 403;
			}
		} else {
			// 没网
			Log.e("xxx", "no network");
			errorTemp = 402;
		}
		return errorTemp;
	}
}
