/*
 * Shows partner (FX) orders in a pull-to-refresh list, with a header and a footer handed to
 * BaseListFragment, and shows the order totals in views owned by the hosting activity. It
 * overrides the load hooks refreashData, loadMoreData and loadSearch, which each fetch one page of
 * ten orders and return a result code, and endLoad, which applies the fetched page to the adapter
 * according to a load flag and a success value. Page numbers are kept separately for each tab in
 * currentPage, indexed by currentTab. mDatas holds the last fetched page, while mTotalDatas
 * gathers every loaded row so that itemClick can find an order by its position.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.FXOrderItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.FXOrderOrder;
import com.renrono.wsin.views.bean.datas.FXOrderData;
import com.renrono.wsin.views.bean.params.MyOrderParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.OperationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作商订单Fragment
 * 
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class FXOrderFragment extends BaseListFragment implements FXOrderItemAdapter.Callback {

	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private FXOrderItemAdapter mAdapter;
	private Context thisContext;
	private View v;
	// Uses the runtime class name, so log lines show the concrete class.
	private String TAG = getClass().getSimpleName();

	private boolean isRefresh = false; // 是否刷新标记位
	private boolean isFirstIn = true; // 是否第一次进入页面
	private boolean isConnNet = false;

	private int catalogId = 0; // 订单分类

	// Must stay within 0 to 3, because it indexes the four-element currentPage array and the
	// bottom title array in updataPriceShow.
	private int currentTab = 0; //0.全部１.待付款2.待确认３.待评论
	// 当前分页页码
	private int[] currentPage = { 1,1,1,1 };

	// LOAD_MORE and LOAD_REFREASH are compared against the flag passed to endLoad; the TIP_ERROR
	// codes are returned by the load methods when no data could be fetched.
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;

	// mDatas is the most recent page; mTotalDatas accumulates all loaded rows and is what
	// itemClick indexes into.
	private List<FXOrderOrder> mDatas = new ArrayList<FXOrderOrder>();
	private List<FXOrderOrder> mTotalDatas = new ArrayList<FXOrderOrder>();

	private FXOrderData myFXOrderData;

	// Becomes true only after a refresh that found a network, and loadMoreData refuses to load
	// while it is false.
	private boolean isLoadingDataFromNetWork; // 是否开始从网络加载数据
	private String orderby = "";
	private String search_keyword = "";

	private MyViewCatelogBarFragment myViewCatelogBarFragment; // 头部分类

	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1, mRadioButton2, mRadioButton3, mRadioButton4;
	private View headerView;
	private LinearLayout myview_header_layout;
	private TextView header_textView;
	private View footerView;
	private LinearLayout myview_footer_layout;

	private TextView myorder_sum_context; // 订单总金额
	private TextView myorder_fxprice_context, myorder_fxprice_title; // 可分润金额

	private LinearLayout myorder_price_layout; // 可分润金额布局
	
	private Boolean isSearchFlag=false;

	/**
	 * 构造方法
	 * 
	 * @param catalogId
	 */
	@SuppressLint("NewApi")
	public FXOrderFragment(int catalogId) {
		super();
		this.catalogId = catalogId;
		Logger.d(TAG, "getCatalogId:" + this.catalogId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps this instance and its fields across configuration changes, so isFirstIn stays
		// false and the first-load refresh does not run again.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The amount views below are looked up in the activity's layout, not in this fragment's
		// view, so they are null if that layout lacks them; updataPriceShow checks for this.
		v = inflater.inflate(R.layout.main_tab_02, container, false);

		// 得到支付总金额控件
		myorder_sum_context = (TextView) getActivity().findViewById(R.id.myorder_sum_context);
		// 得到可分润金额控件
		myorder_fxprice_context = (TextView) getActivity().findViewById(R.id.myorder_fxprice_context);
		// 得到可分润金额Title控件
		myorder_fxprice_title=(TextView) getActivity().findViewById(R.id.myorder_fxprice_title);
		// 得到可分润布局
		myorder_price_layout=(LinearLayout) getActivity().findViewById(R.id.myorder_price_layout);

		return v;
	}
	
	public void setCurrentTab(int currentTab){
		this.currentTab=currentTab;
	}
	
	public void setCatalogId(int catalogId){
		this.catalogId=catalogId;
	}

	@Override
	public void itemClick(View v) {
		switch (v.getId()) {
		case R.id.myorder_button_pay:
			// The button's tag must be an Integer position into mTotalDatas; a tag of another type
			// throws ClassCastException.
			FXOrderOrder myFXOrderOrder = mTotalDatas.get((Integer) v.getTag());
			// 支付
			Logger.d(TAG, "点击了:" + myFXOrderOrder.getPayLink());
			NetUtil.openH5(getActivity(), myFXOrderOrder.getPayLink(), "", "", "标题", "", "");

			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new FXOrderItemAdapter(getActivity(), mDatas, this);

		// 得到分页ListView控件
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
		// 设置刷新监听
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
					FXOrderFragment.this.setShowHeaderViewFlag(false);
					FXOrderFragment.this.onRefresh();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载更多
				FXOrderFragment.this.onLoadMore();
			}
		});
		actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);

		// 设置头部.
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		headerView = mInflater.inflate(R.layout.myview_header_item, null);
		// The header and footer are added before setAdapter, which older Android versions require
		// for addHeaderView.
		actualListView.addHeaderView(headerView);
		myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
		header_textView = (TextView) headerView.findViewById(R.id.myview_header_context);
		// 把头部布局添加进父类
		super.setheaderView(headerView, myview_header_layout);

		// 设置底部.
		footerView = mInflater.inflate(R.layout.myview_footer_item, null);
		actualListView.addFooterView(footerView);
		myview_footer_layout = (LinearLayout) footerView.findViewById(R.id.myview_footer_layout);
		// 把底部布局添加进父类
		super.setfooterView(footerView, myview_footer_layout);
		// 隐藏底部布局
		myview_footer_layout.setVisibility(View.GONE);

		// 设置刷新控件
		setPullToRefreshListView(mPullRefreshListView);

		// 设置适配器
		actualListView.setAdapter(mAdapter);

		// Only the first creation triggers a load, and later recreations keep the retained data.
		if (isFirstIn) {
			// 第一次进入页面
			onRefresh();
			isFirstIn = false;
		}

	}

	@Override
	protected Integer loadSearch() {
		// 搜索实现
		return refreashData();
	}

	@Override
	public Integer refreashData() {
		// 下拉刷新实现
		Integer result;
		// 是否有网络
		if (NetUtil.checkNet()) {
			// A refresh restarts only the current tab at page 1, and the other tabs keep their
			// page numbers.
			currentPage[currentTab] = 1;
			// 从网络加载数据
			isLoadingDataFromNetWork = true;
			isConnNet = true;
			try {

				Logger.d(TAG, "MyOrderFargment:search_keyword" + search_keyword + ",orderby" + orderby);

				CommonJson<FXOrderData> myFXOrderBean = HttpApiModel.getInstance().getHttpDataResponse(
						MyConverUtil.PO2Map(new MyOrderParam("Order.FXOrder", catalogId, search_keyword,
								currentPage[currentTab], 10, "", "1")), FXOrderData.class);
				// 校验是否有异常
				int errorResult = MyErrorUtils.catchError(myFXOrderBean);
				// Codes -1 and 408 count as success; any other code is returned unchanged and
				// leaves mDatas and myFXOrderData as they were.
				if (errorResult == -1 || errorResult == 408) {

					myFXOrderData = myFXOrderBean.getData();
					mDatas = myFXOrderData.getOrders();
					Logger.d(TAG, "长度:" + mDatas.size());
					// mTotalDatas now refers to the same list object as mDatas, so the next
					// loadMoreData appends into this list.
					mTotalDatas = mDatas;

				}
				result = errorResult;
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false; // 开启从网络获取数据链接标志位为false
				result = TIP_ERROR_SERVER;
			}
		} else {
			Log.e("xxx", "no network");
			isConnNet = false;
			isLoadingDataFromNetWork = false; // 开启从网络获取数据链接标志位为false
			result = TIP_ERROR_NO_NETWORK;
		}
		return result;
	}

	@Override
	protected void endLoad(int adapterFlag, boolean isSuccess) {
		// isRefresh is set by updata and search, so the adapter is re-attached and given the new
		// rows before the flag-specific handling runs.
		if (isRefresh) {
			actualListView.setAdapter(mAdapter);
			mTotalDatas = mDatas;
			mAdapter.setDatas(mDatas);
			isRefresh = false;
		}
		// On failure the page number is rolled back so the next pull retries the same page; for
		// example, if page 3 fails, it returns to 2, and the next pull asks for 3 again.
		if (adapterFlag == LOAD_MORE) {
			if (isSuccess) {
				mAdapter.addAll(mDatas);
			} else {
				if (currentPage[currentTab] > 1) {
					currentPage[currentTab]--;
				}
			}
		} else if (adapterFlag == LOAD_REFREASH) {
			if (isSuccess) {
				updataPriceShow();
				mAdapter.setDatas(mDatas);
			} else {
				// 如果刷新失败，将数组置空，防止前一次数据产生
				mDatas.clear();
				mAdapter.setDatas(mDatas);
			}
		} else if (adapterFlag == 278) {
			// 搜索
			if (isSuccess) {
				mAdapter.setDatas(mDatas);
				updataPriceShow();
			} else {
				// 如果搜索不到数据，也要将数组置空，防止刷新产生二次加载问题。
				mDatas.clear();
				mAdapter.setDatas(mDatas);
			}

		}
		// Pay buttons are turned on only for the first tab.
		if (currentTab == 0) {
			mAdapter.setPayFlag(true);
		} else {
			mAdapter.setPayFlag(false);
		}
		// 更新ListView
		mAdapter.notifyDataSetChanged();
		// Runs after every outcome, so the pull indicator always stops.
		mPullRefreshListView.onRefreshComplete();

	}

	/**
	 * 显示金额布局，并按当前tab显示标题、可分润金额和总支付金额
	 */
	public void updataPriceShow() {
		// myorder_price_layout and myorder_fxprice_title are used below without a null check, so
		// they must exist whenever the two amount views do.
		if (myFXOrderData != null  && myorder_fxprice_context != null
				&& myorder_sum_context != null) {
			String[] myorder_fxorder_bottom_title_array = getResources().getStringArray(
					R.array.myorder_fxorder_bottonm_context_title_array);

			// 显示金额布局
			myorder_price_layout.setVisibility(View.VISIBLE);
			// 根据当前tab设置标题
			myorder_fxprice_title.setText(myorder_fxorder_bottom_title_array[currentTab]);
			// 显示可分润金额
			myorder_fxprice_context.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(
					myFXOrderData.getTotalFXMoney(), 2)));
			// 显示总支付金额
			myorder_sum_context.setText(String.valueOf(myFXOrderData.getTotalMoney()));
		}
		
	}

	public void updata(String searchKeywork) {
		Logger.d(TAG, "adapter进入刷新");
		// Marks the result for re-attachment in endLoad, clears the base search key, and keeps the
		// keyword in search_keyword, which the request still sends.
		isRefresh = true;
		search_keyword = searchKeywork;
		super.setSearch_key("");
		super.onRefresh();
	}

	public void search(String searchKeywork, String orderby) {
		Logger.d(TAG, "adapter进入搜索");
		this.search_keyword = searchKeywork;
		this.orderby = orderby;
		Logger.d(TAG, "查询关键字是:" + this.search_keyword + ",排序" + this.orderby);
		// orderby is stored and logged here, but the request parameters are built without it.
		isRefresh = true;
		super.setSearch_key(search_keyword);
		super.onLoadSearch();
	}

	@Override
	public Integer loadMoreData() {
		// 加载更多实现
		Integer result;
		// Loading more only works after a refresh has reached the network; otherwise it returns
		// TIP_ERROR_NO_NETWORK without sending a request.
		if (isLoadingDataFromNetWork) {
			// The page is advanced before the request, for example from 1 to 2, and endLoad rolls
			// it back if the load fails.
			currentPage[currentTab]++;
			try {

				CommonJson<FXOrderData> myFXOrderBean = HttpApiModel.getInstance().getHttpDataResponse(
						MyConverUtil.PO2Map(new MyOrderParam("Order.FXOrder", catalogId, search_keyword,
								currentPage[currentTab], 10, "", "1")), FXOrderData.class);
				// 校验是否有异常
				int errorResult = MyErrorUtils.catchError(myFXOrderBean);
				if (errorResult == -1 || errorResult == 408) {
					myFXOrderData = myFXOrderBean.getData();
					mDatas = myFXOrderData.getOrders();
					// 如果未加载到更多数据，将加载更多控件隐藏。
					if (mDatas.size() == 0) {
						super.setLoadFinish(true);
					}
					// New rows are appended one by one so that itemClick positions stay continuous
					// across pages.
					for (int i = 0; i < mDatas.size(); i++) {
						mTotalDatas.add(mDatas.get(i));

					}
					Logger.d(TAG, "loadMoreData");
				}
				result = errorResult;
			} catch (Exception e) {
				e.printStackTrace();
				result = TIP_ERROR_SERVER;
			}
		} else {
			result = TIP_ERROR_NO_NETWORK;
		}
		return result;
	}
	
	public void setIsSearchFlag(Boolean isSearchFlag){
		this.isSearchFlag=isSearchFlag;
	}
	
	/**
	 * 切换类型的时候清空缓存，刷新数据
	 */
	public void reRefreshChoose(Boolean isSearchFlag) {

		// 清空翻页值
		for(int i=0;i<currentPage.length;i++){
			// Every tab's page returns to 1, not only the current tab's page.
			currentPage[i]=1;
		}
		// 清空当前取出缓存里面的值
		cleanListView();
		// 刷新数据
		if(isSearchFlag){
			// The parameter, not the isSearchFlag field, chooses between a search and a plain
			// refresh.
			onLoadSearch();
		}else{	
			onRefresh();
		}
	}

	/**
	 * 清空ListView数据
	 */
	private void cleanListView() {
		// mDatas can be the same list object as mTotalDatas, so clearing it can empty both.
		mDatas.clear();
		mAdapter.setDatas(mDatas);
		mAdapter.notifyDataSetChanged();
	}

}
