/*
 * Shows a pull-to-refresh list of discount entries for one discount status, and opens an edit
 * screen for the entry the user taps. The status comes in through the constructor and is also
 * stored in the arguments bundle, which onCreate reads back. Each request sends it as a filter.
 * Pull-down and onResume both call onRefresh. refreashData fetches the list into mDatas and
 * returns a result code. endLoad, when given LOAD_REFREASH, rebinds the adapter to mDatas and then
 * stops the refresh animation.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.ActionFxDiscountItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListRxBusFragment;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ActionFxDiscountData;
import com.renrono.wsin.views.bean.datas.HistoryRankingData;
import com.renrono.wsin.views.bean.params.ActionFxDiscountListParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.ui.ActionFxDiscountSetActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: ActionFxDiscountFragment
 * @Description: 我要分销:折扣设置Fragment
 */
@SuppressLint("ValidFragment")
public class ActionFxDiscountFragment extends BaseListRxBusFragment {
    private String TAG = getClass().getSimpleName();
    /**
     * 是否连接网络
     */
    private boolean isConnNet = false;
    private View v;
    private Context context;
    /**
     * 目录Id
     */
    private int catalogId = 1;
    private int getCatalogId;
    /**
     * 当前标签
     */
    private int currentTab = 0;
    private String currentType = "";
    /**
     * One page counter per tab. currentTab indexes this array, so it must stay within 0..4.
     */
    private int[] currentPage = new int[]{1, 1, 1, 1, 1};
    private PullToRefreshListView mPullRefreshListView;
    private ActionFxDiscountItemAdapter mAdapter;
    private ListView actualListView;
    /**
     * The list the adapter shows. refreashData replaces this reference with the response list, so
     * the adapter has to be handed the new list through setDatas.
     */
    private List<ActionFxDiscountData> mDatas = new ArrayList<ActionFxDiscountData>();
    private List<ActionFxDiscountData> mTotalDatas = new ArrayList<ActionFxDiscountData>();
    private LinearLayout myview_header_layout;
    private TextView header_textView;
    private View headerView;
    private String orderby = "";
    private HistoryRankingData historyRankingData;
    private String search_keyword = "";
    private boolean isRefresh = false;
    private String Date = "";

    private ImageView search_imageview;
    /**
     * 是否搜索flag
     */
    private Boolean isSearchFlag = false;
    private boolean isLoadingDataFromNetWork;

    private static final int LOAD_MORE = 0x110;
    /**
     * The adapterFlag value for which endLoad rebinds the adapter; any other flag only triggers a
     * redraw.
     */
    private static final int LOAD_REFREASH = 0x111;
    /**
     * The default result of refreashData, kept when NetUtil.checkNet reports no connection.
     */
    private static final int TIP_ERROR_NO_NETWORK = 0x112;
    /**
     * Returned by refreashData when the request or its handling throws.
     */
    private static final int TIP_ERROR_SERVER = 0x113;
    /**
     * Sent as the filter of every list request and passed on to the edit screen.
     */
    private int discount_status;

    /**
     * 系统重建Fragment时用
     */
    public ActionFxDiscountFragment() {
    }

    /**
     * Only discount_status is also put into the arguments, so only that value is restored if the
     * system recreates the fragment with the no-argument constructor. context and getCatalogId
     * live only in fields.
     */
    public ActionFxDiscountFragment(int getCatalogId, Context context, int discount_status) {
        this.context = context;
        this.discount_status = discount_status;
        Logger.d(TAG, "catalogId:" + catalogId + "getCatalogId" + getCatalogId);
        this.getCatalogId = getCatalogId;
        Bundle args = new Bundle();
        args.putInt("discount_status", discount_status);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance keeps its fields, including those set by the constructor, when the
        // host activity is recreated.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Requires arguments to be set. An instance built with the no-argument constructor and no
        // setArguments call would fail here.
        discount_status = getArguments().getInt("discount_status");

    }

    /**
     * Bus events are ignored by this screen.
     */
    @Override
    public void eventHub(MessageEvent messageEvent) {

    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.action_fx_discount_tab, container, false);

        return v;
    }

    /**
     * Maps tab 0, 1 and 2 to ALL, TRAVEL and FREE, and any other tab to ALL. currentTab keeps the
     * raw value, so setCurrentTab(4) gives type ALL but uses currentPage[4].
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        switch (currentTab) {
            case 0:
                currentType = EnumUtils.RankSaleStatusItem.ALL.getValue();
                break;
            case 1:
                currentType = EnumUtils.RankSaleStatusItem.TRAVEL.getValue();
                break;
            case 2:
                currentType = EnumUtils.RankSaleStatusItem.FREE.getValue();
                break;
            default:
                currentType = EnumUtils.RankSaleStatusItem.ALL.getValue();
                break;
        }
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setIsSearchFlag(Boolean isSearchFlag) {
        this.isSearchFlag = isSearchFlag;
    }

    /**
     * Resets every tab's page counter to 1 and redraws the list. It then reloads through the
     * search path or the plain refresh path, depending on the flag.
     */
    public void reRefreshChoose(Boolean isSearchFlag) {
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

    /**
     * Rebinds the adapter to mDatas as it currently stands and redraws; it does not empty the list
     * itself.
     */
    private void cleanListView() {
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Records when the view was set up, as year-month-day hours:minutes:seconds in the device
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date = formatter.format(curDate);

        mAdapter = new ActionFxDiscountItemAdapter(getActivity(), mDatas);

        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        // Only pull-down is enabled, and onPullUpToRefresh is empty, so no further pages are
        // loaded.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setShowHeaderViewFlag(false);
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        actualListView = mPullRefreshListView.getRefreshableView();

        registerForContextMenu(actualListView);

        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // The header is added before setAdapter below, the order ListView requires on older
        // platform versions.
        headerView = mInflater.inflate(R.layout.myview_header_item, null);
        actualListView.addHeaderView(headerView);

        myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
        header_textView = (TextView) headerView.findViewById(R.id.myview_header_context);
        super.setheaderView(headerView, myview_header_layout);
        // The header starts hidden; the base class receives it via setheaderView.
        myview_header_layout.setVisibility(View.GONE);

        setPullToRefreshListView(mPullRefreshListView);

        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report id -1 through the header-wrapping adapter, so taps on them
                // are ignored.
                if (id != -1) {
                    // Two header rows come before the data: the one added above and the
                    // pull-to-refresh list's own loading header. Position 2 therefore maps to
                    // mDatas.get(0).
                    final ActionFxDiscountData actionFxDiscountData = mDatas.get(position - 2);
                    Logger.d(TAG, "position:" + position + ",点击了:" + actionFxDiscountData.getDiscount_title());

                    Intent intent = new Intent(getActivity(), ActionFxDiscountSetActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped entry travels as a Serializable in the bundle, and the status as
                    // a separate int extra.
                    bundle.putSerializable("action_fx_discount_set_bundle_flag", actionFxDiscountData);
                    intent.putExtra("action_fx_discount_set_edit_intent_flag", discount_status);
                    intent.putExtras(bundle);

                    startActivity(intent);

                }
            }
        });
    }

    /**
     * 刷新结束
     * @param adapterFlag  刷新结束标志
     * @param isSuccess 是否数据请求成功
     */
    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        // On success, the adapter is rebound because refreashData swapped in a new list object. On
        // failure, the list is emptied so the adapter shows nothing.
        if (adapterFlag == LOAD_REFREASH) {// 如果是刷新状态,则刷新适配器,从而显示错误文案
            if (isSuccess) {
                mAdapter.setDatas(mDatas);
            }else{
                mDatas.clear();
                mAdapter.setDatas(mDatas);
            }
        }
        // In every case the list is redrawn and the pull-to-refresh spinner is stopped.
        mAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public Integer refreashData() {
        Integer result = TIP_ERROR_NO_NETWORK;
        int errorResult;
        if (NetUtil.checkNet()) {
            // A refresh always restarts the current tab at page 1.
            currentPage[currentTab] = 1;
            isLoadingDataFromNetWork = true;
            isConnNet = true;
            try {
                CommonJson4List<ActionFxDiscountData> response;

                Logger.d(TAG, "MyOrderFargment:" + catalogId + "currentPage[currentTab]" + currentPage[currentTab] + "search_keyword" + search_keyword + ",orderby" + orderby);
                response = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(new ActionFxDiscountListParam("Shop.ProductCouponList",
                        discount_status, "", "1")), ActionFxDiscountData.class);
                // catchError gets the response and its item count. A null response or data list
                // throws at this point, and the catch turns that into TIP_ERROR_SERVER.
                errorResult = MyErrorUtils.catchError(response, response.getData().size());
                // -1 means success: the response list becomes mDatas. 408 empties the current list
                // instead.
                if (errorResult == -1) {
                    mDatas = response.getData();
                    Logger.d(TAG, "长度:" + mDatas.size());
                } else if (errorResult == 408) {
                    mDatas.clear();
                }
                // The catchError code is returned as is, so callers see -1, 408 or any other code
                // it produces.
                result = errorResult;
            } catch (Exception e) {
                e.printStackTrace();
                result = TIP_ERROR_SERVER;
            }
        } else {
            Logger.e(TAG, "无网络连接！");
        }
        return result;
    }

    @Override
    public void onResume() {
        // Reloading on every resume also refreshes the list when the user returns from the edit
        // screen opened on tap.
        onRefresh();
        super.onResume();
    }

}
