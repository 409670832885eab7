/*
 * Shows a pull-to-refresh list of past ranking entries, either sales (catalogId 0) or shares
 * (catalogId 1), and opens the day's ranking screen when a row is tapped. onActivityCreated builds
 * the list with a header and a footer and refreshes once on first creation; pull-down and updata
 * refresh again. refreashData, an override of the base list fragment, fetches the history for the
 * current catalogId into mDatas and historyRankingData and returns a result code. endLoad then
 * passes the list and the ranking figures to the adapter and shows the footer when rows exist.
 * catalogId chooses the request, the adapter mode and the tab opened, so it must be 0 or 1 for
 * anything to load.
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

/**
 * @ClassName: ActionShowFragment
 * @Description: 今日榜单:动销情况Fragment
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ActionShowFragment extends BaseListFragment {
    private String TAG = getClass().getSimpleName();
    // Guards the automatic first load. Because the instance is retained, the flag stays false when
    // the view is rebuilt, so a rebuilt view does not reload by itself.
    private boolean isFirstIn = true;
    /**
     * 是否连接网络
     */
    private boolean isConnNet = false;
    private View v;
    private Context thisContext;
    /**
     * 目录Id
     */
    private int catalogId = 1;
    /**
     * 当前标签
     */
    private int currentTab = 0;
    private String currentType = "";
    // Page per tab, with five slots indexed by currentTab; refreashData resets only the current
    // slot and reRefreshChoose resets all. currentTab must stay within 0–4 because that index is
    // used before the try block.
    private int[] currentPage = new int[]{1, 1, 1, 1, 1};
    private PullToRefreshListView mPullRefreshListView;
    private RankingHistorySaleItemAdapter mAdapter;
    private ListView actualListView;
    // Rows for the adapter. refreashData swaps in the response's list object, so the adapter only
    // sees new rows once endLoad rebinds it.
    private List<HistoryRankingListData> mDatas = new ArrayList<HistoryRankingListData>();
    private List<HistoryRankingListData> mTotalDatas = new ArrayList<HistoryRankingListData>();
    private LinearLayout myview_header_layout;
    private LinearLayout myview_footer_layout;
    private TextView header_textView;
    private View headerView;
    private View footerView;
    private String orderby = "";
    // Whole response from the last successful load; endLoad reads the top ranking, victories and
    // maximum figures from it. It stays null until a load succeeds and keeps its old value after a
    // failed one.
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

    // LOAD_REFREASH is matched against endLoad's flag. refreashData returns the two TIP_ERROR
    // codes for no network and for a thrown exception.
    private static final int LOAD_MORE = 0x110;
    private static final int LOAD_REFREASH = 0x111;
    private static final int TIP_ERROR_NO_NETWORK = 0x112;
    private static final int TIP_ERROR_SERVER = 0x113;

    // With this constructor catalogId stays 1, the share ranking.
    public ActionShowFragment() {
    }

    // 0 selects the sales history and 1 the share history. Any other value makes refreashData
    // return 408 without sending a request.
    public ActionShowFragment(int getCatalogId) {
        catalogId = getCatalogId;
        Logger.d(TAG, "getCatalogId:" + catalogId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps catalogId and isFirstIn across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.ranking_history_tab, container, false);

        return v;
    }

    // Same mapping as the tab switch elsewhere: 0 gives ALL, 1 TRAVEL, 2 FREE, and anything else
    // ALL. currentType is only sent with the sales request.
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

    // Resets all pages, rebinds the adapter, then runs a search load or a refresh according to the
    // flag passed in; a null flag throws when unboxed.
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

    // Does not empty the list; it rebinds the current mDatas and redraws.
    private void cleanListView() {
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps the formatted current time in the String field Date. Java still reads Date as the
        // java.util.Date type in the declaration and new expression below.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date = formatter.format(curDate);

        mAdapter = new RankingHistorySaleItemAdapter(getActivity(), mDatas);

        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        // Only pull-down is enabled, so the pull-up callback is not triggered.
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
        // Added as a header before setAdapter, the order older ListView versions require;
        // inflating without a parent is why InflateParams is suppressed.
        headerView = mInflater.inflate(R.layout.myview_header_item, null);
        actualListView.addHeaderView(headerView);

        myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
        header_textView = (TextView) headerView.findViewById(R.id.myview_header_context);
        super.setheaderView(headerView, myview_header_layout);
        myview_header_layout.setVisibility(View.GONE);

        // A footer row is added the same way and stays hidden until a successful refresh brings
        // rows.
        footerView = mInflater.inflate(R.layout.ranking_footer_item, null);
        actualListView.addFooterView(footerView);
        myview_footer_layout = (LinearLayout) footerView.findViewById(R.id.ranking_footer_layout);
        super.setfooterView(footerView, myview_footer_layout);
        myview_footer_layout.setVisibility(View.GONE);

        setPullToRefreshListView(mPullRefreshListView);

        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows report id -1, so taps on them are ignored.
                if (id != -1) {
                    // The pull-to-refresh list's own header and the header added above precede the
                    // data, so position 2 maps to mDatas.get(0).
                    final HistoryRankingListData historyRankingListData = mDatas.get(position - 2);
                    Logger.d(TAG, "position:" + position + ",点击了:" + historyRankingListData.getStrCDate());

                    // Both branches open RankingTodayAtivity with the row's date as both range
                    // ends and as the title prefix before a space. Only the tab value differs:
                    // SALE for sales and SHARE for shares. Any other catalogId does nothing on
                    // tap.
                    if (catalogId == 0) {//动销情况
                        Intent intent = new Intent(getActivity(), RankingTodayAtivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ranking_set_intent_flag", new RankingBundle(historyRankingListData.getStrCDate(),
                                historyRankingListData.getStrCDate(),
                                historyRankingListData.getStrCDate() + " " + getResources().getString(R.string.ranking_today_history_activity_title),
                                EnumUtils.RankTabSelectItem.SALE.getValue(), false));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (catalogId == 1) {//今日分享
                        Intent intent = new Intent(getActivity(), RankingTodayAtivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ranking_set_intent_flag", new RankingBundle(historyRankingListData.getStrCDate(),
                                historyRankingListData.getStrCDate(),
                                historyRankingListData.getStrCDate() + " " + getResources().getString(R.string.ranking_today_history_activity_title),
                                EnumUtils.RankTabSelectItem.SHARE.getValue(), false));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        // Loads only on the first creation; afterwards reloads come from pull-down, updata or
        // reRefreshChoose.
        if (isFirstIn) {
            onRefresh();
            isFirstIn = false;
        }
    }

    // Marks the load as a refresh and starts it through the base class.
    public void updata() {
        Logger.d(TAG, "adapter进入刷新");
        isRefresh = true;
        super.onRefresh();
    }

    /**
     * 刷新结束
     *
     * @param adapterFlag  刷新结束标志
     * @param isSuccess 是否数据请求成功
     */
    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        // On success the adapter gets the new list. When a response is stored, it also gets the
        // top ranking and victories, plus the maximum sale amount in sales mode or the maximum
        // share count in share mode. The footer is shown once there is at least one row and is not
        // hidden again here.
        if (adapterFlag == LOAD_REFREASH) {// 如果是刷新状态,则刷新适配器,从而显示错误文案
            if (isSuccess) {
                mAdapter.setDatas(mDatas);
                if (historyRankingData != null) {
                    mAdapter.setTopRanking(historyRankingData.getTopRanking());
                    mAdapter.setVictories(historyRankingData.getVictories());
                    if (catalogId == 0) {
                        mAdapter.setMaxSale(historyRankingData.getMaxAmount());
                        mAdapter.setIsSale(true);
                    } else if (catalogId == 1) {
                        mAdapter.setMaxShare(historyRankingData.getMaxShare());
                        mAdapter.setIsSale(false);
                    }
                }
                if (mDatas.size() > 0) {
                    myview_footer_layout.setVisibility(View.VISIBLE);
                }
            } else {
                mDatas.clear();
                mAdapter.setDatas(mDatas);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Stops the pull-to-refresh animation whatever the outcome.
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public Integer refreashData() {
        // Starts as the no-network code; the else branch below sets it again.
        Integer result = TIP_ERROR_NO_NETWORK;
        int errorResult;
        if (NetUtil.checkNet()) {
            currentPage[currentTab] = 1;
            isLoadingDataFromNetWork = true;
            isConnNet = true;
            try {
                CommonJson<HistoryRankingData> response;

                Logger.d(TAG, "MyOrderFargment:" + catalogId + "currentPage[currentTab]" + currentPage[currentTab] + "search_keyword" + search_keyword + ",orderby" + orderby);
                if (catalogId == 0) {
                    // Sales history filters by currentType; share history sends no type. Both pass
                    // "" and "1" as the remaining arguments.
                    response = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new RankingHistorySaleParam("Report.CountSaleHistoryRanking",
                            currentType, "", "1")), HistoryRankingData.class);
                } else if (catalogId == 1) {
                    response = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new RankingHistoryShareParam("Report.CountShareHistoryRanking",
                            "", "1")), HistoryRankingData.class);
                } else {
                    // For an unknown catalogId it returns 408 at once, leaving mDatas and
                    // historyRankingData as they were and isLoadingDataFromNetWork still true.
                    return 408;
                }
                // The history list size is read before catchError, so missing data throws and ends
                // as TIP_ERROR_SERVER. -1 means usable and 408 empties the list; any other code is
                // returned with the data unchanged.
                errorResult = MyErrorUtils.catchError(response, response.getData().getHistoryRankingList().size());
                if (errorResult == -1) {
                    // Both the row list and the full response are kept, because endLoad reads the
                    // response for the adapter's ranking figures.
                    mDatas = response.getData().getHistoryRankingList();
                    historyRankingData = response.getData();
                    Logger.d(TAG, "长度:" + mDatas.size());
                } else if (errorResult == 408) {
                    mDatas.clear();
                }
                result = errorResult;
            } catch (Exception e) {
                e.printStackTrace();
                // The loading flag is cleared on this error path and in the no-network branch, but
                // not after a successful load.
                isLoadingDataFromNetWork = false;
                result = TIP_ERROR_SERVER;
            }
        } else {
            // With no network, both flags are cleared and the no-network code is returned.
            Log.e("xxx", "no network");
            isConnNet = false;
            isLoadingDataFromNetWork = false;
            result = TIP_ERROR_NO_NETWORK;
        }
        return result;
    }
}
