/*
 * Shows a pull-to-refresh list of past ranking entries, either sales (catalogId 0) or invitations
 * (catalogId 1), with a header row and a footer row around the data. refreashData builds the
 * matching request and calls the server synchronously. It stores the returned list in mDatas and
 * the summary in historyRankingData, then returns a result code. endLoad then binds those fields
 * to the adapter for a refresh and stops the pull-to-refresh animation. Both override
 * BaseListFragment methods, and loads are started through the base class's onRefresh. Tapping a
 * row opens RankingTodayAtivity for that row's date, on the sales or share tab chosen by
 * catalogId.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.renrono.wsin.views.adapter.itemadapter.RankingHistorySaleItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.RankingBundle;
import com.renrono.wsin.views.bean.datas.HistoryRankingData;
import com.renrono.wsin.views.bean.datas.HistoryRankingListData;
import com.renrono.wsin.views.bean.params.RankingHistorySaleParam;
import com.renrono.wsin.views.bean.params.RankingHistoryShareParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.RankingTodayAtivity;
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

@SuppressLint({ "NewApi", "ValidFragment" })
public class RankingHistorySaleFragment extends BaseListFragment {

    private String TAG = getClass().getSimpleName();
    private View v;
    private PullToRefreshListView mPullRefreshListView;
    private RankingHistorySaleItemAdapter mAdapter;
    private ListView actualListView;
    private TextView header_textView;
    private LinearLayout myview_header_layout;
    private View headerView;
    private ImageView search_imageview;
    private Context thisContext;

    private boolean isFirstIn = true;
    private LinearLayout myview_footer_layout;
    private View footerView;

    //网络请求相关
    private static final int LOAD_MORE = 0X110;                 //加载更多
    // LOAD_REFREASH is the adapterFlag for which endLoad rebinds data. refreashData returns
    // TIP_ERROR_NO_NETWORK or TIP_ERROR_SERVER on failure, alongside the codes from
    // MyErrorUtils.catchError.
    private static final int LOAD_REFREASH = 0X111;             //加载刷新
    private static final int TIP_ERROR_NO_NETWORK = 0X112;     //当前没有网络
    private static final int TIP_ERROR_SERVER = 0X113;         //服务器异常
    private boolean isLoadingDataFromNetWork;                 //加载数据

    private boolean isConnNet = false; //网络状态

    // Chooses the request and the tab a tapped row opens: 0 for sales, 1 for invitations. Any
    // other value makes refreashData return 408 without sending a request.
    private int catalogId = 1; //1 邀请 0 销售
    private int currentTab = 0;
    // Status filter value sent only with the sales request. setCurrentTab sets it; it stays empty
    // until then.
    private String currentType = "";
    // One page counter per tab slot, five in all. refreashData resets the current tab's entry, and
    // reRefreshChoose resets every entry to 1.
    private int currentPage[] = new int[]{1, 1, 1, 1, 1};        //当前记录页数

    //添加数据list
    private List<HistoryRankingListData> mDatas = new ArrayList<HistoryRankingListData>();
    // 检索所有数据
    private List<HistoryRankingListData> mTotalDatas = new ArrayList<HistoryRankingListData>();
    private String orderby = "";

    private String search_keyword = ""; //检索关键字
    private boolean isRefresh = false; //是否刷新
    private Boolean isSearchFlag = false; //是否搜索
    // Summary part of the last successful response; endLoad copies its top ranking, victories and
    // maximums into the adapter.
    private HistoryRankingData historyRankingData; //上部信息


    public RankingHistorySaleFragment() {
    }

    public RankingHistorySaleFragment(int catalogId) {
        this.catalogId = catalogId;
        Logger.d(TAG,"getCatalogId:"+this.catalogId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as catalogId, mDatas and isFirstIn when the
        // activity is recreated for a configuration change. The constructor's catalogId is not
        // stored in fragment arguments.
        super.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.ranking_history_tab, container, false);
        return v;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Tabs 0, 1 and 2 select the ALL, TRAVEL and FREE status values; any other index falls
        // back to ALL while currentTab keeps the given number.
        switch (currentTab) {
            case 0:
                this.currentType = EnumUtils.RankSaleStatusItem.ALL.getValue();
                break;
            case 1:
                this.currentType = EnumUtils.RankSaleStatusItem.TRAVEL.getValue();
                break;
            case 2:
                this.currentType = EnumUtils.RankSaleStatusItem.FREE.getValue();
                break;
            default:
                this.currentType = EnumUtils.RankSaleStatusItem.ALL.getValue();
        }
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * 设置是否搜索 重新搜索
     *
     * @param isSearchFlag
     */
    public void setIsSearchFlag(Boolean isSearchFlag) {
        this.isSearchFlag = isSearchFlag;
    }

    /**
     * 选择时适用
     */
    public void reRefreshChoose(Boolean isSearchFlag) {
        // All page counters go back to 1 before reloading. The list is then redrawn, and either a
        // search or a plain refresh runs depending on the flag.
        for (int i = 0; i < currentPage.length; i++) {
            currentPage[i] = 1;
        }
        cleanListView();
        if (isSearchFlag)
            onLoadSearch();
        else
            onRefresh();
    }

    /**
     * 清除列表
     */
    private void cleanListView() {
        // Rebinds the adapter to the current mDatas and redraws it; mDatas itself is not emptied
        // here.
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    private String Date = "";

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //取得日期 ========
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // Stores the current local time as text in the yyyy-MM-dd HH:mm:ss pattern, using the
        // device locale.
        Date = formatter.format(curDate);

        mAdapter = new RankingHistorySaleItemAdapter(getActivity(), mDatas);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        // Only pull-down is enabled, so the pull-up callback below is left empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setShowHeaderViewFlag(false);
                RankingHistorySaleFragment.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


            }
        });
        actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(this.actualListView);
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        //设置头部视图 ==============================
        headerView = mInflater.inflate(R.layout.myview_header_item, null);
        // Header and footer are added before setAdapter, which ListView requires on older Android
        // versions. Both layouts start hidden and are handed to the base class along with the
        // pull-to-refresh view.
        actualListView.addHeaderView(headerView);
        myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
        header_textView = (TextView) headerView.findViewById(R.id.myview_header_context);
        super.setheaderView(headerView, myview_header_layout);
        myview_header_layout.setVisibility(View.GONE);

        //尾部 ========================================
        footerView = mInflater.inflate(R.layout.ranking_footer_item, null);
        actualListView.addFooterView(footerView);
        myview_footer_layout = (LinearLayout) footerView.findViewById(R.id.ranking_footer_layout);
        super.setfooterView(footerView, myview_footer_layout);
        myview_footer_layout.setVisibility(View.GONE);
        super.setPullToRefreshListView(mPullRefreshListView);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows report id -1, so taps on them are ignored.
                if (id == -1) {
                    return;
                }
                // Subtracts the two rows placed before the data so the position maps to an mDatas
                // index: position 2 becomes mDatas index 0.
                HistoryRankingListData historyRankingListData = mDatas.get(position - 2); //去除header
                Logger.d(TAG, "position:" + position + ",点击了:" + historyRankingListData.getStrCDate());
                //销售
                if (catalogId == 0) {
                    // Sales rows open the day's ranking on the SALE tab. The row's CDate is passed
                    // in both first arguments, and the title joins its display date with the
                    // history title string.
                    Intent intent1 = new Intent(getActivity(), RankingTodayAtivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ranking_set_intent_flag", new RankingBundle(
                            historyRankingListData.getCDate(),
                            historyRankingListData.getCDate(),
                            historyRankingListData.getStrCDate() + " " + getResources().getString(R.string.ranking_today_history_activity_title), EnumUtils.RankTabSelectItem.SALE.getValue(), false
                    ));
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else if (catalogId == 1) {
                    //点击邀请
                    Intent intent1 = new Intent(getActivity(), RankingTodayAtivity.class);
                    // Invitation rows open the same screen with the same date and title, but on
                    // the SHARE tab. Other catalogId values open nothing.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ranking_set_intent_flag", new RankingBundle(
                            historyRankingListData.getCDate(),
                            historyRankingListData.getCDate(),
                            historyRankingListData.getStrCDate() + " " + getResources().getString(R.string.ranking_today_history_activity_title), EnumUtils.RankTabSelectItem.SHARE.getValue(), false
                    ));
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
            }
        });

        //刷新第一屏
        if (isFirstIn) {
            // isFirstIn survives view recreation because the instance is retained, so only the
            // first onActivityCreated loads data automatically.
            onRefresh();
            isFirstIn = false;
        }


    }

    public void updata() {
        Logger.d(TAG, "adapter进入刷新");
        // Marks the load as a refresh, then starts it through the base class's onRefresh.
        this.isRefresh = true;
        super.onRefresh();
    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        // Only a refresh rebinds data. For any other flag, only the redraw and the end of the
        // refresh animation below run.
        if (adapterFlag == LOAD_REFREASH) { //刷新头
            if (isSuccess) {
                // refreashData replaces mDatas with a new list, so the adapter is given the new
                // reference before redrawing. The footer is shown only when at least one row came
                // back.
                mAdapter.setDatas(mDatas);
                if (historyRankingData != null) {
                    //来自header
                    mAdapter.setTopRanking(historyRankingData.getTopRanking());
                    mAdapter.setVictories(historyRankingData.getVictories());
                    // catalogId decides which maximum goes to the adapter and whether it shows
                    // sales or invitation values; other ids leave both unset.
                    if (this.catalogId == 0) {
                        mAdapter.setMaxSale(historyRankingData.getMaxAmount());
                        mAdapter.setIsSale(true);
                    } else if (this.catalogId == 1) {
                        mAdapter.setMaxShare(historyRankingData.getMaxShare());
                        mAdapter.setIsSale(false);
                    }
                }
                //footer
                if (mDatas.size() > 0) {
                    //有数据
                    myview_footer_layout.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed refresh empties the list and rebinds it, so stale rows are not shown.
                mDatas.clear();
                mAdapter.setDatas(mDatas);
            }
        }
        mAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * 根据返回码执行不同处理
     *
     * @return
     */
    @Override
    public Integer refreashData() {
        if (NetUtil.checkNet()) {
            //有网络
            currentPage[currentTab] = 1; //重新获取头一页数据
            isLoadingDataFromNetWork = true;
            isConnNet = true;
            try {
                CommonJson<HistoryRankingData> commonJson;
                Logger.d(TAG, "MyOrderFargment:" + catalogId + "currentPage[currentTab]" + currentPage[currentTab] + "search_keyword" + search_keyword + ",orderby" + orderby);
                // The sales request carries currentType as its filter; the invitation request has
                // no filter.
                if (catalogId == 0) {
                    //销售 Report.CountSaleHistoryRanking
                    commonJson = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new RankingHistorySaleParam(
                            "Report.CountSaleHistoryRanking", currentType, "", "1"
                    )), HistoryRankingData.class);

                } else if (catalogId == 1) {

                    //邀请
                    commonJson = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new RankingHistoryShareParam(
                                    "Report.CountShareHistoryRanking",
                                    "", "1")), HistoryRankingData.class
                    );
                } else {
                    return 408;
                }
                // catchError gets the response and its list size. On -1 (success), the new list
                // and summary replace the old ones; on 408 the current list is emptied; any other
                // code is returned as is. A response without data throws here, and the catch below
                // turns that into TIP_ERROR_SERVER.
                int errorResult = MyErrorUtils.catchError(commonJson, commonJson.getData().getHistoryRankingList().size());
                if (errorResult == -1) {
                    //成功
                    this.mDatas = commonJson.getData().getHistoryRankingList();
                    historyRankingData = commonJson.getData();
                    Logger.d(TAG, "长度:" + mDatas.size());
                } else if (errorResult == 408) {
                    this.mDatas.clear();
                }
                return errorResult;

            } catch (Exception e) {
                e.printStackTrace();
                isLoadingDataFromNetWork = false;
            }

            // Reached only after an exception, because every other path in this branch returns
            // earlier.
            return TIP_ERROR_SERVER;
        } else
            //没网络
            Log.e("xxx", "no network");
        // The else covers only the log call. These lines still run only without a network, because
        // the networked branch always returns first.
        isConnNet = false;
        isLoadingDataFromNetWork = false;
        return TIP_ERROR_NO_NETWORK;
    }
}
