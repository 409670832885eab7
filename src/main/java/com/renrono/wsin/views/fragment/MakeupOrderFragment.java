/*
 * Shows a paged, searchable list of makeup orders from the remote "Order.MakeupOrder" API, with
 * pull-to-refresh, a pay button per row and a totals bar. The BaseListFragment parent calls the
 * fetch methods refreashData, loadSearch, loadMoreData and oneData, and also the endLoad hook. The
 * fetch methods leave their results in mDatas, mTotalDatas and myOrderData. endLoad then pushes
 * that shared state into the adapter and the totals views. The adapter is only created in
 * onActivityCreated, so cleanListView and endLoad need that step to have run first.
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
import com.renrono.wsin.views.adapter.itemadapter.MakeupOrderItemAdapter;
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

/**
 * The class implements the adapter's Callback so that pay-button clicks inside list rows come back
 * to itemClick, and it has a catalogId constructor.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MakeupOrderFragment extends BaseListFragment implements MakeupOrderItemAdapter.Callback {

	private String TAG = getClass().getSimpleName();

	// Flag values that endLoad compares against to decide how to merge results; the last two are
	// also returned by the fetch methods.
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;

	private boolean isFirstIn = true;
	private boolean isConnNet = false;
	private ListView actualListView;
	private Context thisContext;

	private View v;
	private Button button_login;
	private MyOrderData myOrderData;

	private MakeupOrderItemAdapter mAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private boolean isLoadingDataFromNetWork;
	private int catalogId = 1;
	private int currentTab = 0;
	// Holds one page counter per tab, indexed by currentTab, and every counter starts at page 1.
	private int[] currentPage = { 1, 1 };

	// mDatas holds the rows from the latest request, while mTotalDatas is the running list that
	// itemClick indexes into; after a refresh both point to the same list object.
	private List<MyOrderOrder> mDatas = new ArrayList<MyOrderOrder>();
	private List<MyOrderOrder> mTotalDatas = new ArrayList<MyOrderOrder>();

	private TextView myorder_sum_context;
	private TextView myorder_fxprice_context;
	private TextView myorder_sum_title;
	private TextView myorder_fxprice_title;
	private LinearLayout myorder_price_layout;
	private String orderby = "";
	private String search_keyword = "";
	private boolean isRefresh = false;

	private View headerView;
	private TextView header_textView;
	private LinearLayout myview_header_layout;

	private View footerView;
	private LinearLayout myview_footer_layout;

	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	private RadioButton mRadioButton3;
	private RadioButton mRadioButton4;

	/* 记录搜索框状态的变量,false为默认处理,true为搜索状态 */
	private Boolean isSearchFlag = false;

	private ImageView search_imageview;

	public MakeupOrderFragment() {
	}
	
	// The catalogId is sent with every order request, so it selects which orders the server
	// returns.
	public MakeupOrderFragment(int catalogId) {
		this.catalogId = catalogId;
		Logger.d(TAG, "getCatalogId:" + this.catalogId);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Because the instance is retained, fields such as isFirstIn and the page counters survive
		// a configuration change, so the initial load is not repeated.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.main_tab_01, container, false);
		// The totals views are looked up in the host activity, not in this fragment's layout, so
		// they can be null; updataPriceShow checks two of them before using them.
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

		return v;

	}

	@Override
	public void itemClick(View v) {
		switch (v.getId()) {
		case R.id.myorder_button_pay:
			// The clicked button's tag must be an Integer position into mTotalDatas, so the
			// accumulated list is used rather than only the last page.
			MyOrderOrder myOrderOrder = mTotalDatas.get((Integer) v.getTag());
			Logger.d(TAG, "点击了:" + myOrderOrder.getPayLink());
			NetUtil.openH5(MakeupOrderFragment.this.getActivity(), myOrderOrder.getPayLink(), "", "", "标题", "", "");
			break;
		default:
			break;
		}

	}

	/**
	 * 设置当前tab
	 */
	public void setCurrentTab(int currentTab) {
		// Only selects which page counter and which totals title are used; it does not reload the
		// list.
		this.currentTab = currentTab;
	}

	/**
	 * 设置分类
	 */
	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	/**
	 * 设置搜索框的状态标识
	 */
	public void setIsSearchFlag(Boolean isSearchFlag) {

		this.isSearchFlag = isSearchFlag;
	}

	/*
	 * 根据搜索框状态重新刷新列表
	 */
	public void reRefreshChoose(Boolean isSearchFlag) {
		// 重置当前页码
		for (int i = 0; i < currentPage.length; i++) {
			// Every tab restarts at page 1, so a new query never continues paging from an older
			// one.
			currentPage[i] = 1;
		}
		// The rows are emptied before the request so stale results are not shown while the new
		// ones load.
		cleanListView();
		// 根据搜索框标志确定调用哪种刷新方式
		if (isSearchFlag) {
			onLoadSearch();
		} else {
			onRefresh();
		}
	}

	private void cleanListView() {
		// 清空列表数据,并同时通知更新adapter
		mDatas.clear();
		// This needs mAdapter, which exists only after onActivityCreated has run.
		mAdapter.setDatas(mDatas);
		mAdapter.notifyDataSetChanged();

	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter starts out on the same list object as mDatas.
		mAdapter = new MakeupOrderItemAdapter(getActivity(), mDatas, this);

		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A manual pull-down hides the header before reloading page 1.
						MakeupOrderFragment.this.setShowHeaderViewFlag(false);
						onRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Pulling up asks the base class for the next page, which ends in
						// loadMoreData.
						onLoadMore();

					}
				});
		actualListView = mPullRefreshListView.getRefreshableView();

		registerForContextMenu(actualListView);
		android.view.LayoutInflater mInflater = (getActivity().getLayoutInflater());
		headerView = mInflater.inflate(R.layout.myview_header_item, null);
		actualListView.addHeaderView(headerView);
		myview_header_layout = (LinearLayout) headerView
				.findViewById(R.id.myview_header_layout);
		header_textView = (TextView) headerView
				.findViewById(R.id.myview_header_context);
		setheaderView(headerView, myview_header_layout);
		// The header and footer are added to the list but start out hidden; the base class gets
		// both layouts through setheaderView and setfooterView.
		myview_header_layout.setVisibility(View.GONE);

		footerView = mInflater.inflate(R.layout.myview_footer_item, null);
		actualListView.addFooterView(footerView);
		myview_footer_layout = (LinearLayout) footerView
				.findViewById(R.id.myview_footer_layout);
		setfooterView(footerView, myview_footer_layout);
		myview_footer_layout.setVisibility(View.GONE);

		setPullToRefreshListView(mPullRefreshListView);

		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// Loads the first page only once per retained instance.
		if (isFirstIn) {
			onRefresh();
			isFirstIn = false;
		}

	}

	@Override
	protected void endLoad(int adapterFlag, boolean isSuccess) {
		// Set by updata and search: the adapter is re-attached and both lists are pointed at the
		// freshly fetched rows.
		if (isRefresh) {
			actualListView.setAdapter(mAdapter);
			mTotalDatas = mDatas;
			mAdapter.setDatas(mDatas);
			isRefresh = false;
		}
		if (adapterFlag == LOAD_MORE) {
			if (isSuccess) {
				// After a load-more, mDatas holds only the new page, so it is appended to the rows
				// already shown.
				mAdapter.addAll(mDatas);

			} else {
				// Undoes the increment made in loadMoreData so the same page is requested again,
				// and never goes below 1. Example: a failed request for page 3 puts the counter
				// back to 2.
				if (currentPage[currentTab] > 1) {
					currentPage[currentTab] -= 1;
				}

			}
		} else if (adapterFlag == LOAD_REFREASH) {
			if (isSuccess) {
				updataPriceShow();
				mAdapter.setDatas(mDatas);
				SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
				HomeData homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
				// The read flag is kept in shared preferences; while it is false, onOneData is
				// called after each successful refresh.
				if(!homeData.getReadOrder())
				{
					onOneData();
				}
				

			} else {
				// A failed refresh empties the list instead of leaving the old rows.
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
		} else if(adapterFlag == TIP_ERROR_NO_NETWORK) {
			// On success the read flag is stored, so the refresh branch stops calling onOneData.
			if (isSuccess) {
				SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
				HomeData homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
				homeData.setReadOrder(true);
				sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
			} 
		}
		
		// Pay buttons are enabled only on the first tab.
		if(currentTab == 0){
			mAdapter.setPayFlag(true);
		}else{
			mAdapter.setPayFlag(false);
		}

		mAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	public void updataPriceShow() {
		if (myOrderData != null && myorder_fxprice_context != null && myorder_sum_context != null) {
			String[] myorder_bottom_title_array = getResources().getStringArray(R.array.myorder_myorder_bottonm_context_title_array);
			String[] myorder_fxorder_bottom_title_array = getResources().getStringArray(R.array.myorder_myorder_fxorder_bottonm_context_title_array);
			// Tabs 0 and 3 get the alternate pay title, and every other tab gets the normal one.
			if ((currentTab != 0 &&currentTab != 3)) {
				mAdapter.setPayTitle(getResources().getString(R.string.myorder_item_pay_title));
			} else {
				mAdapter.setPayTitle(getResources().getString(R.string.myorder_item_pay_change_title));
			}
			myorder_price_layout.setVisibility(View.VISIBLE);
			// Both title arrays are indexed by currentTab, so each array needs one entry per tab.
			myorder_sum_title.setText(myorder_bottom_title_array[currentTab]);
			myorder_fxprice_title.setText(myorder_fxorder_bottom_title_array[currentTab]);
			// The FX total is rounded to 2 decimals, while the order total is shown as it arrives.
			myorder_fxprice_context.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(myOrderData.getTotalFXMoney(), 2)));
			myorder_sum_context.setText(String.valueOf(myOrderData.getTotalMoney()));
		}
		
	}

	// Stores the keyword for the request but passes an empty search key to the base class, then
	// runs a plain refresh.
	public void updata(String searchKeywork) {
		Logger.d(TAG, "adapter进入刷新");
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
		// Passes the keyword to the base class and starts its search path, which ends in
		// loadSearch.
		super.setSearch_key(search_keyword);
		super.onLoadSearch();
	}

	// 搜索事件,与刷新使用同一请求
	@Override
	protected Integer loadSearch() {

		return refreashData();
	}

	// 刷新事件
	@Override
	public Integer refreashData() {
		// The result code is read by the base class. MyErrorUtils.catchError supplies it, the
		// constants here stand for no network or an exception, and 0 is used only if neither sets
		// it.
		int res = 0;
		if (NetUtil.checkNet()) {
			// 有网络标志
			isConnNet = true;
			// A refresh always requests page 1 of the current tab, with a page size of 10.
			currentPage[currentTab] = 1;
			// This flag allows loadMoreData to fetch; it is cleared when the network is missing or
			// the request throws.
			isLoadingDataFromNetWork = true;
			try {
				Logger.d(TAG, "MakeupOrderFragment:" + catalogId + "currentPage[currentTab]" + currentPage[currentTab] + "search_keyword" + search_keyword + "," + "orderby" + orderby);
				CommonJson<MyOrderData> myOrderBean = HttpApiModel
						.getInstance().getHttpDataResponse(
								MyConverUtil.PO2Map(new MyOrderParam("Order.MakeupOrder", catalogId, search_keyword, currentPage[currentTab], 10, "", "1")),
								MyOrderData.class);
				res = MyErrorUtils.catchError(myOrderBean);
				// This code treats both -1 and 408 as usable responses and copies the data in.
				if (res == -1 || res == 408) {
					myOrderData = myOrderBean.getData();
					mDatas = myOrderData.getOrders();
					Logger.d(TAG, "长度:" + mDatas.size());
					mTotalDatas = mDatas;

				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				// Any exception during the request or parsing becomes TIP_ERROR_SERVER.
				res = TIP_ERROR_SERVER;
			}
		} else {
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			res = TIP_ERROR_NO_NETWORK;
		}

		return res;

	}

	// 加载更多
	@Override
	public Integer loadMoreData() {
		// Without an earlier successful refresh, nothing is requested and -1 is returned straight
		// away.
		if (isLoadingDataFromNetWork) {
			// The counter goes up before the request; endLoad lowers it again if the load fails.
			currentPage[currentTab] += 1;
			try {
				CommonJson<MyOrderData> myOrderBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new MyOrderParam("Order.MakeupOrder", catalogId, search_keyword, currentPage[currentTab], 10, "", "1")),
						MyOrderData.class);
				int res = MyErrorUtils.catchError(myOrderBean);
				if (res == -1 || res == 408) {
					myOrderData = myOrderBean.getData();
					mDatas = myOrderData.getOrders();
					Logger.d(TAG, "长度:" + mDatas.size());
					// An empty page tells the base class there is nothing more to load.
					if (mDatas.size() == 0) {
						super.setLoadFinish(true);
					}
					for (int i = 0; i < mDatas.size(); i++) {
						// New rows are appended to mTotalDatas so the button tags stay valid for
						// every row on screen.
						mTotalDatas.add(mDatas.get(i));

					}
				}
				return res;
			} catch (Exception e) {
				e.printStackTrace();
				return TIP_ERROR_SERVER;
			}
		}

		return -1;

	}

	
    @Override
	protected Integer oneData() {
    	// Reports to the server that orders were read. It returns 402 with no network and 403 on
    	// an exception.
    	if (NetUtil.checkNet()) {
            try {
                CommonJson<Boolean> myResponseDataBean = HttpApiModel.getInstance()
                        .getHttpDataResponse(MyConverUtil.PO2Map(
                                new ArticleReadParam("Article.Read",EnumUtils.ArticleReadTypeItem.ORDER.getValue(), "", "1")), Boolean.class);
                int res = MyErrorUtils.catchError(myResponseDataBean);

                if (res == -1 || res == 408) {

                    boolean data = myResponseDataBean.getData();
                    // The server's Boolean answer is mapped to 304 when true and to 305 when
                    // false.
                    if (data) {
                        res =  304;
                    } else {
                        res =  305;
                    }
                } else {
                    // For any other outcome the error code from catchError is returned unchanged.
                    res = MyErrorUtils.catchError(myResponseDataBean);
                }
                return res;
            } catch (Exception e) {
                e.printStackTrace();
               return 403;
            }
        } else {
            Log.e("xxx", "no network");
            return 402;
        }
	}

}
