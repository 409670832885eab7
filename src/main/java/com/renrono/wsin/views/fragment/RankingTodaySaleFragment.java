/*
 * Shows a ranking list in a pull-to-refresh ListView for a date range, fetching one of two reports
 * chosen by catalogId: 0 is the sale ranking filtered by currentType, and 1 is the share ranking.
 * The base list fragment calls oneData, refreashData and loadMoreData, which fill mDatas and
 * return a result code. It then calls endLoad with a flag (LOAD_MORE, LOAD_REFREASH or
 * TIP_ERROR_NO_NETWORK) to push mDatas into the adapter. onActivityCreated must run before
 * setCurrentTab, reRefreshChoose or endLoad, because it creates mAdapter and the list views. A
 * separate page counter is kept for each tab, and pages hold 10 rows.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.RankingTodaySaleItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.RankingTodaySaleData;
import com.renrono.wsin.views.bean.params.RankingTodaySaleParam;
import com.renrono.wsin.views.bean.params.RankingTodayShareParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @description 排行榜 - ****总销量***
 */

@SuppressLint({"NewApi", "ValidFragment"})
public class RankingTodaySaleFragment extends BaseListFragment {

    // Instance field initializers run before the constructor body, so TAG is already set when the
    // three-argument constructor logs.
    private String TAG = this.getClass().getSimpleName();

    //加载更多
    private final static int LOAD_MORE = 0x110;
    //刷新
    private final static int LOAD_REFREASH = 0x111;
    //错误提示: 无网络
    private final static int TIP_ERROR_NO_NETWORK = LOAD_REFREASH + 1;
    //错误提示: 服务器异常
    private final static int TIP_ERROR_SERVER = TIP_ERROR_NO_NETWORK + 1;

    // Root view inflated in onCreateView; it is what getView() returns in onActivityCreated.
    private View v;
    private PullToRefreshListView mPullRefreshListView;
    private TextView header_textView;

    //标记，判断是否第一次进入页面
    private boolean isFirstIn = true;

    //判断是否连接网络
    private boolean isConnNet = false;
    //加载更多标记
    private boolean isLoadingDataFromNetWork;

    //栏目参数
    private int catalogId = 1;

    private Context thisContext;

    //栏目标签
    private int currentTab = 0;
    // Stays empty until setCurrentTab runs, and it is only sent in the sale (catalogId 0)
    // requests.
    private String currentType = "";
    //页面标签
    private int[] currentPage = new int[]{1, 1, 1, 1, 1};
    //我们的ListView控件
    private ListView actualListView;
    //我们的listView父容器
    private LinearLayout myview_header_layout;
    //我们的listView父容器
    private LinearLayout myview_footer_layout;
    //我们的header
    private View headerView;
    //我们的footer
    private View footerView;
    //图标
    private ImageView search_imageview;

    //数据容器
    private List<RankingTodaySaleData> mDatas = new ArrayList<RankingTodaySaleData>();
    //数据容器
    private List<RankingTodaySaleData> mTotalDatas = new ArrayList<RankingTodaySaleData>();
    //适配器
    private RankingTodaySaleItemAdapter mAdapter;
    //排序字段跟方式
    private String orderby = "";
    //搜索字段
    private String search_keyword = "";

    // Set by updata and consumed once by the next endLoad, which rebinds the adapter and realigns
    // mTotalDatas.
    private boolean isRefresh = false;
    // Only stored here; reRefreshChoose uses its own argument instead of this field.
    private Boolean isSearchFlag = false;

    // Filled in onActivityCreated with the creation time as yyyy-MM-dd HH:mm:ss.
    private String Date = "";
    private String startDate;
    private String endDate;

    // Keeps the defaults: catalogId 1 (share ranking), and startDate/endDate null until updata
    // supplies them.
    public RankingTodaySaleFragment() {
    }
    // The dates are passed as given into every request param, so their format must be what the
    // report endpoints accept.
    public RankingTodaySaleFragment(int getCatalogId, String startDate, String endDate) {
        this.catalogId = getCatalogId;
        this.startDate = startDate;
        this.endDate = endDate;
        Logger.d(TAG,"getCatalogId:"+catalogId+",startDate"+startDate+",endDate"+endDate);
    }

    // Retaining the instance keeps dates, page counters, lists and isFirstIn across rotation, so
    // onActivityCreated does not refetch after a configuration change.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //当设备横竖屏转换时避免fragment的地址值变化
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.ranking_today_tab, container, false);
        return v;
    }

    /**
     * 当前tab页面
     *
     * @param currentTab 0: ALL 1：TRAVEL 2：FREE，其他为ALL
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
        }
        mAdapter.setSaleType(currentType);
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }


    // Only records the flag; nothing in this class reads it back.
    public void setIsSearchFlag(Boolean isSearchFlag) {
        this.isSearchFlag = isSearchFlag;
    }

    /**
     * 刷新
     *
     * @param isSearchFlag true:搜索刷新 false:普通刷新
     */
    public void reRefreshChoose(Boolean isSearchFlag) {

        // Resets the counter of every tab, not just the current one, so each tab starts again from
        // page 1.
        for (int i = 0; i < currentPage.length; i++) {
            currentPage[i] = 1;
        }
        // Clears the rows first so the old ranking is not shown while the new request runs.
        cleanListView();

        // isSearchFlag is a boxed Boolean; passing null throws a NullPointerException when it is
        // unboxed here.
        if (isSearchFlag) {
            onLoadSearch();
        } else {
            onOneData();
        }
    }

    // Changes the date range, marks isRefresh so endLoad rebinds the adapter, clears the inherited
    // search key, then starts the first-load path.
    public void updata(String startDate, String endDate) {
        Logger.d(TAG,"adapter进入刷新");
        isRefresh = true;
        this.startDate = startDate;
        this.endDate = endDate;
        super.setSearch_key("");
        super.onOneData();
    }

    // Clears mDatas in place; when mTotalDatas points at the same list (after a refresh), it is
    // emptied too.
    private void cleanListView() {
        mDatas.clear();
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date = formatter.format(curDate);

        mAdapter = new RankingTodaySaleItemAdapter(getActivity(), mDatas);
        // catalogId 0 puts the adapter in sale mode and 1 in share mode; any other value leaves
        // the adapter's own default.
        if (catalogId == 0) {
            mAdapter.setIsSale(true);
        } else if (catalogId == 1) {
            mAdapter.setIsSale(false);
        }
        // getView() is non-null here because onCreateView has already returned v.
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down hides the header before reloading through the first-load path rather
                // than refreashData.
                RankingTodaySaleFragment.this.setShowHeaderViewFlag(false);
                RankingTodaySaleFragment.this.onOneData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                RankingTodaySaleFragment.this.onLoadMore();
            }

        });

        // The inner ListView is what takes header, footer, adapter, item clicks and the context
        // menu; the wrapper only handles pull gestures.
        actualListView = mPullRefreshListView.getRefreshableView();

        // Need to use the Actual ListView when registering for Context Menu
        registerForContextMenu(actualListView);

        // 为listView添加headerview
        LayoutInflater mInflater = getActivity().getLayoutInflater();

        headerView = mInflater.inflate(R.layout.myview_header_item, null);
        // Header and footer are added before setAdapter, which ListView required on older Android
        // versions.
        actualListView.addHeaderView(headerView);

        myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
        header_textView = (TextView) headerView.findViewById(R.id.myview_header_context);
        super.setheaderView(headerView, myview_header_layout);
        // Header and footer both start hidden; the views are also handed to the base class.
        myview_header_layout.setVisibility(View.GONE);

        footerView = mInflater.inflate(R.layout.myview_footer_item, null);
        actualListView.addFooterView(footerView);
        myview_footer_layout = (LinearLayout) footerView
                .findViewById(R.id.myview_footer_layout);
        super.setfooterView(footerView, myview_footer_layout);
        myview_footer_layout.setVisibility(View.GONE);

        setPullToRefreshListView(mPullRefreshListView);

        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows report id -1 through ListView's header-wrapping adapter,
                // so they are ignored here.
                if (id != -1) {
                    // Assumes two rows come before the data, the pull-to-refresh loading header
                    // and headerView, so position 2 maps to mTotalDatas index 0.
                    RankingTodaySaleData rankingTodaySaleData = mTotalDatas.get(position - 2);
                    Logger.d(TAG, "position:" + position+",点击了:" + rankingTodaySaleData.getAusName());
                    //预览:preview id
                    NetUtil.openH5(getActivity(),"http://api.app.example/shop/"+rankingTodaySaleData.getMemberID(),
                            "preview",String.valueOf(rankingTodaySaleData.getMemberID()),
                            "预览",rankingTodaySaleData.getFaceUrl(),"");
                }
            }
        });
        // isFirstIn survives retention, so the initial fetch runs once per instance.
        if (isFirstIn) {
            onOneData();
            isFirstIn = false;
        }

    }

    /**
     * 结束加载动画
     */
    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        // After updata, the adapter is reattached and mTotalDatas is made to share mDatas, so
        // click lookups match the rows shown.
        if(isRefresh == true){
            actualListView.setAdapter(mAdapter);
            mTotalDatas = mDatas;
            mAdapter.setDatas(mDatas);
            isRefresh = false;
        }
        // On success mDatas holds only the page just fetched by loadMoreData, so it is appended.
        // On failure the page counter steps back, never below 1: a failed page 3 returns the
        // counter to 2.
        if (adapterFlag == LOAD_MORE) {
            if (isSuccess) {
                mAdapter.addAll(mDatas);
            } else {
                if (currentPage[currentTab] > 1) {
                    currentPage[currentTab] = currentPage[currentTab] - 1;
                }
            }
        } else if (adapterFlag == LOAD_REFREASH) {
            // The failure branch empties mDatas in place, which also empties mTotalDatas whenever
            // the two share one list.
            if (isSuccess) {
                // add Data
                mAdapter.setDatas(mDatas);
            } else {
                //若无查到数据则清空已存数据
                mDatas.clear();
                mAdapter.setDatas(mDatas);
            }

        }else if(adapterFlag == TIP_ERROR_NO_NETWORK){
            // With no network, the inherited onRefresh is called again.
            onRefresh();
        }
        // The adapter is notified and the pull animation stopped in every case, including
        // unrecognised flags.
        mAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * 刷新
     */
    @Override
    public Integer refreashData() {
        // Returns -1 on success, 408 for an unknown catalogId without sending a request,
        // TIP_ERROR_SERVER (0x113 = 275) on an exception, TIP_ERROR_NO_NETWORK (274) offline, or
        // else the catchError code.
        Integer result;
        if (NetUtil.checkNet() == true) {
            currentPage[currentTab] = 1;
            // Load-more is enabled only after a refresh has started online; an exception or no
            // network turns it off again.
            isLoadingDataFromNetWork = true;
            isConnNet = true;
            try {
                Logger.d(TAG, "MyOrderFargment:" + catalogId + "currentPage[currentTab]"
                        + currentPage[currentTab] + "search_keyword" + search_keyword
                        + ",orderby" + orderby);

                CommonJson4List<RankingTodaySaleData> response;
                if (catalogId == 0) {
                    response = HttpApiModel.getInstance().getHttpListResponse(
                            MyConverUtil.PO2Map(new RankingTodaySaleParam("Report.CountSaleListRanking",startDate, endDate, currentType, 0, currentPage[currentTab], 10, "", "1")),
                            RankingTodaySaleData.class);
                } else if (catalogId == 1) {
                    response = HttpApiModel.getInstance().getHttpListResponse(
                            MyConverUtil.PO2Map(new RankingTodayShareParam("Report.CountShareListRanking",startDate, endDate, 0, currentPage[currentTab], 10, "", "1")),
                            RankingTodaySaleData.class);
                }else{
                    return 408;
                }
                // size() is evaluated before catchError, so a response with null data throws here
                // and ends in the catch branch as TIP_ERROR_SERVER.
                result = MyErrorUtils.catchError(response, response.getData().size());
                if (result == -1) {
                    List<RankingTodaySaleData> mCurrentDatas = response.getData();
                    Logger.d(TAG, "长度:" + mCurrentDatas.size());
                    // Page 1 is appended to whatever mDatas already holds, and mTotalDatas then
                    // shares that list.
                    mDatas.addAll(mCurrentDatas);
                    mTotalDatas = mDatas;
                }else if (result == 408){
                    // Code 408 is treated as no data and empties the list.
                    mDatas.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = TIP_ERROR_SERVER;
                isLoadingDataFromNetWork = false;
            }
        } else {
            Log.e("xxx", "no network");
            result = TIP_ERROR_NO_NETWORK;
            isConnNet = false;
            isLoadingDataFromNetWork = false;
        }
        return result;
    }

    /**
     * 加载更多
     */
    @Override
    public Integer loadMoreData() {
        // Returns 403 whenever load-more is not enabled or the request throws; otherwise it
        // returns the catchError code.
        int result;
        if (isLoadingDataFromNetWork) {
            // The counter is advanced before the request, so the first load-more after a refresh
            // asks for page 2.
            currentPage[currentTab] += 1;
            try {
                CommonJson4List<RankingTodaySaleData> response;
                if (catalogId == 0) {
                    response = HttpApiModel.getInstance().getHttpListResponse(
                            MyConverUtil.PO2Map(new RankingTodaySaleParam("Report.CountSaleListRanking",startDate, endDate, currentType, 0, currentPage[currentTab], 10, "", "1")),
                            RankingTodaySaleData.class);
                } else if (catalogId == 1) {
                    response = HttpApiModel.getInstance().getHttpListResponse(
                            MyConverUtil.PO2Map(new RankingTodayShareParam("Report.CountShareListRanking",startDate, endDate, 0, currentPage[currentTab], 10, "", "1")),
                            RankingTodaySaleData.class);
                }else{
                    // Unlike the other failures, an unknown catalogId returns here before any
                    // request and yields 408.
                    return 408;
                }
                result = MyErrorUtils.catchError(response);
                if (result == -1 || result == 408) {
                    // mDatas is replaced with only this page, which endLoad then appends to the
                    // adapter. Code 408 is accepted as well as -1.
                    mDatas = response.getData();
                    Logger.d(TAG, "长度:" + mDatas.size());
                    //表示到底了
                    if (mDatas.size() == 0) {
                        super.setLoadFinish(true);
                    }
                    mTotalDatas.addAll(mDatas);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 403;
            }
        } else {
            result = 403;
        }
        return result;
    }

    /**
     * 首次加载
     */
    @Override
    protected Integer oneData() {
        // Returns 402 when offline and 403 on any exception, including a non-numeric member id
        // from the saved HomeData failing Integer.parseInt.
        Integer result;
        if (NetUtil.checkNet() == true) {
            try {
                SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
                HomeData homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

                RankingTodaySaleData rankingTodaySaleData = new RankingTodaySaleData();

                CommonJson4List<RankingTodaySaleData> myResponseDataBean;
                if (catalogId == 0) {
                    // Asks for page 1 with size 1 for the signed-in member id, so the reply holds
                    // at most the user's own ranking row.
                    myResponseDataBean = HttpApiModel.getInstance().getHttpListResponse(
                            MyConverUtil.PO2Map(new RankingTodaySaleParam("Report.CountSaleListRanking", startDate, endDate, currentType, Integer.parseInt(homeData.getMember_id()), 1, 1, "", "1")),
                            RankingTodaySaleData.class);

                } else if (catalogId == 1) {
                    myResponseDataBean = HttpApiModel.getInstance().getHttpListResponse(
                            MyConverUtil.PO2Map(new RankingTodayShareParam("Report.CountShareListRanking", startDate, endDate, Integer.parseInt(homeData.getMember_id()), 1, 1, "", "1")),
                            RankingTodaySaleData.class);
                } else {
                    return 408;
                }

                // This two-argument check decides whether the returned rows are used; the value
                // returned later comes from the one-argument check at 449 instead.
                result = MyErrorUtils.catchError(myResponseDataBean, myResponseDataBean.getData().size());
                if (result == -1) {
                    //有数据
                    mDatas = myResponseDataBean.getData();
                } else {
                    // 无数据
                    List<RankingTodaySaleData> mdata = new ArrayList<RankingTodaySaleData>();
                    // A placeholder row means mDatas.get(0) below always has an entry to relabel,
                    // even when the reply had no data.
                    mdata.add(new RankingTodaySaleData("", ""));
                    mDatas = mdata;
                }
                //添加自身
                rankingTodaySaleData = mDatas.get(0);
                // Row 0 is relabelled as the current user, with the name "我" and the avatar from
                // HomeData, whether it came from the server or is the placeholder.
                rankingTodaySaleData.setAusName("我");
                rankingTodaySaleData.setFaceUrl(homeData.getAvatar());
                mDatas.set(0, rankingTodaySaleData);

                result = MyErrorUtils.catchError(myResponseDataBean);

            } catch (Exception e) {
                e.printStackTrace();
                result = 403;
            }
        } else {
            Log.e("xxx", "no network");
            result = 402;
        }
        return result;
    }


}
