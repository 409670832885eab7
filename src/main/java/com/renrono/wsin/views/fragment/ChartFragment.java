/*
 * Shows four line charts (turnover, orders, guests, shares) for the time span held in
 * chartDataFlag, each with a total text above it. Loading is a chain of six report requests. The
 * first start of the fragment, or a pull-to-refresh, calls onTurnoverFreeReport, and each success
 * callback starts the next request: turnover free, then turnover travel, then orders paid, then
 * orders all, then guests, then shares. Turnover and orders draw two series each, so the first
 * callback of a pair clears the shared XY list and the second appends to it and draws. The share
 * callback, any error, or a missing network ends the refresh state.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.basefragment.BaseListRxBusFragment;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ChartXYData;
import com.renrono.wsin.views.bean.datas.ReportCountOrderData;
import com.renrono.wsin.views.bean.datas.ReportCountShareData;
import com.renrono.wsin.views.bean.datas.ReportTurnoverData;
import com.renrono.wsin.views.bean.formatter.ChartFormatter;
import com.renrono.wsin.views.bean.params.ReportCountGuestParam;
import com.renrono.wsin.views.bean.params.ReportCountOrderParam;
import com.renrono.wsin.views.bean.params.ReportCountShareParam;
import com.renrono.wsin.views.bean.params.ReportTurnoverParam;
import com.renrono.wsin.views.interfaces.Report;
import com.renrono.wsin.views.myview.MyMarkerView;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.rxbus.RxBus;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 数据资料界面
 */
@SuppressLint("ValidFragment")
public class ChartFragment extends BaseListRxBusFragment {
    private String TAG = getClass().getSimpleName();

    /**
     * Guards onStart so the automatic load runs only on the first start of this instance; later
     * reloads come from pull-to-refresh.
     */
    private boolean isFirstIn = true;
    private View view;

    private ObservableModel mObservableModel;
    private Context context;
    /**
     * Sent unchanged in every report request; it is restored from the arguments in onCreateView,
     * so it survives the fragment being recreated through the no-arg constructor.
     */
    private String chartDataFlag;//时间标识

    private LineChart mShareNumChart, mGusetNumChart, mOrderChart, mTurnoverChart;//图表
    /**
     * Holds the paid-order series at index 0 and the all-orders series at index 1. Index decides
     * colour, so the fill order must match the order of the legend.
     */
    private List<ChartXYData> mOrderXYList = new ArrayList<>();//预约XY轴展示数据
    private List<ChartXYData> mTurnoverXYList = new ArrayList<>();//营业额XY轴展示数据

    private TextView chart_guest_num_context//访客文本框
            , chart_share_num_context//分享文本框
            , chart_order_all_context//全部预约文本框
            , chart_order_paid_context//已付款预约文本框
            , chart_turnover_free_context//自由行收益文本框
            , chart_turnover_travel_context;//旅行团收益文本框

    private LinearLayout chart_guest_num_report_layout//访客布局
            , chart_share_num_report_layout//分享布局
            , chart_order_report_layout;//预约布局

    //访客接口返回
    private SubscriberOnNextListener getGuestReportOnNext;
    //分享接口返回
    private SubscriberOnNextListener getShareNumReportOnNext;
    //预约接口返回
    private SubscriberOnNextListener getOrdermReportAllOnNext;
    private SubscriberOnNextListener getOrdermReportPaidOnNext;
    //营业额接口返回
    private SubscriberOnNextListener getTurnoverReportFreeOnNext;
    private SubscriberOnNextListener getTurnoverReportTraOnNext;

    //访客通道
    private static final int CHART_GUEST_NUM = 200;
    //分享通道
    private static final int CHART_SHAER_NUM = 201;
    //佣金通道
    private static final int CHART_FX_NUM = 202;
    //预约通道
    private static final int CHART_ORDER_NUM = 203;
    //营业额通道
    private static final int CHAART_TURNOVER_NUM = 204;

    /**
     * Five colours, indexed by series position in getLineData, which stops after five series, so
     * an index never passes the end of this array.
     */
    private int[] colors;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context and flag are reset here because a system-recreated fragment has only the no-arg
        // constructor's empty fields; the arguments Bundle still carries the flag.
        context = getActivity();
        chartDataFlag = getArguments().getString("chartDataFlag");
        view = inflater.inflate(R.layout.chart_fragment, null);
        return view;
    }

    PullToRefreshScrollView mPullRefreshScrollView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mShareNumChart = (LineChart) view.findViewById(R.id.chart_share_num_report);
        mGusetNumChart = (LineChart) view.findViewById(R.id.chart_guest_num_report);
        mOrderChart = (LineChart) view.findViewById(R.id.chart_order_report);
        mTurnoverChart = (LineChart) view.findViewById(R.id.chart_turnover_report);

        chart_guest_num_context = (TextView) view.findViewById(R.id.chart_guest_num_context);
        chart_share_num_context = (TextView) view.findViewById(R.id.chart_share_num_context);
        chart_order_all_context = (TextView) view.findViewById(R.id.chart_order_all_context);
        chart_order_paid_context = (TextView) view.findViewById(R.id.chart_order_paid_context);
        chart_turnover_free_context = (TextView) view.findViewById(R.id.chart_turnover_free_context);
        chart_turnover_travel_context = (TextView) view.findViewById(R.id.chart_turnover_travel_context);

        chart_guest_num_report_layout = (LinearLayout) view.findViewById(R.id.chart_guest_num_report_layout);
        chart_share_num_report_layout = (LinearLayout) view.findViewById(R.id.chart_share_num_report_layout);
        chart_order_report_layout = (LinearLayout) view.findViewById(R.id.chart_order_report_layout);

        // The scroll view only pulls from the top, and a pull restarts the whole request chain
        // from its first link.
        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.pulltorefresh_header_refreshing));
        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.pulltorefresh_header_hint_ready));
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onTurnoverFreeReport();
            }
        });
        setPullToRefreshListView(mPullRefreshScrollView);

        // Must be filled before initChart and getLineData run, because both read colours from this
        // array.
        colors = new int[]{
                ContextCompat.getColor(context, R.color.orange),
                ContextCompat.getColor(context, R.color.blue),
                ContextCompat.getColor(context, R.color.yellow),
                ContextCompat.getColor(context, R.color.green),
                ContextCompat.getColor(context, R.color.purple)};


        // A single placeholder point ("0", 0) gives every chart something to draw before the
        // network replies. One LineData object is shared by all four charts until showChart
        // replaces it.
        List<ChartXYData> initXYList = new ArrayList<>();
        initXYList.add(initXYDatas());
        LineData mLineData = getLineData(initXYList, 0);

        // The legend colours repeat colors[0] and colors[1], which getLineData gives to series 0
        // and 1, so labels must follow the order in which the XY lists are filled (free first,
        // then travel; paid first, then all).
        initChart(mTurnoverChart, mLineData, new int[]{colors[0], colors[1]}, new String[]{"自由行", "旅行团"});
        mTurnoverChart.invalidate();

        initChart(mOrderChart, mLineData, new int[]{colors[0], colors[1]}, new String[]{"已付款", "全部"});
        mOrderChart.invalidate();

        initChart(mGusetNumChart, mLineData, new int[]{colors[0]}, new String[]{"访客"});
        mGusetNumChart.invalidate();

        initChart(mShareNumChart, mLineData, new int[]{colors[0]}, new String[]{"分享"});
        mShareNumChart.invalidate();

        mObservableModel = new ObservableModel();
        initOnNext();
    }

    @Override
    public void onStart() {
        // On the first start, posts a bus message, starts the chain and shows the loading header.
        // The header stays up until the share callback or finishRefresh hides it.
        if (isFirstIn) {
            RxBus.getDefault().post(256, new MessageEvent(260, new ArrayList<String>() {{add("");}}));
            onTurnoverFreeReport();
            showLoadingHeader(true);
            isFirstIn = false;
        }
        super.onStart();
    }


    /**
     * 系统重建Fragment时用
     */
    public ChartFragment() {
    }

    /**
     * Puts the flag into the arguments Bundle as well as the field, so onCreateView can read it
     * back after a recreation. The passed context is replaced by getActivity() there.
     */
    public ChartFragment(int getCatalogId, Context context, String chartDataFlag) {
        this.context = context;
        this.chartDataFlag = chartDataFlag;
        int catalogId = 0;
        Logger.d(TAG, "catalogId:" + catalogId + "getCatalogId" + getCatalogId);
        Bundle args = new Bundle();
        args.putString("chartDataFlag", chartDataFlag);
        setArguments(args);
    }


    /**
     * Builds the six callbacks the request methods pass to their subscribers. It must run before
     * any request; onActivityCreated calls it last, and onStart, which starts the chain, comes
     * after.
     */
    private void initOnNext() {
        //营业额接口返回--------------------------------------------------------------------------------------------------------------------------
        //自由行
        getTurnoverReportFreeOnNext = new SubscriberOnNextListener<CommonJson4List<Report>>() {
            @Override
            public void onNext(CommonJson4List<Report> report) {
                // Every callback checks isAdded before touching views; when the fragment is
                // detached the reply is dropped and the chain does not go on.
                if (isAdded()) {
                    // Clearing first makes the free-travel series always index 0, so a refresh
                    // never stacks onto the previous round's series.
                    mTurnoverXYList.clear();
                    mTurnoverXYList.add(getXYDatas(CHAART_TURNOVER_NUM, report));
                    // Starts the travel request. Its reply is delivered on the main thread through
                    // observeOn, and it appends the second series to this same list.
                    onTurnoverTravelReport();
                    chart_turnover_free_context.setText(String.valueOf(report.getTotals()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure ends the refresh state and stops the chain here, so the charts further
                // down keep whatever they showed before.
                finishRefresh();
                MyErrorUtils.errorDo(e, context, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        //旅行团
        getTurnoverReportTraOnNext = new SubscriberOnNextListener<CommonJson4List<Report>>() {
            @Override
            public void onNext(CommonJson4List<Report> report) {
                if (isAdded()) {
                    // The next link, paid orders, is requested first; drawing this turnover chart
                    // does not depend on that request.
                    onOrderPaidmReport();
                    mTurnoverXYList.add(getXYDatas(CHAART_TURNOVER_NUM, report));
                    // The second argument is the digit count handed to ChartFormatter for the
                    // value labels. Turnover passes 2, while the count charts pass 0.
                    LineData mLineData = getLineData(mTurnoverXYList, 2);
                    showChart(mTurnoverChart, mLineData, mTurnoverXYList);
                    chart_turnover_travel_context.setText(String.valueOf(report.getTotals()));
                }
            }

            @Override
            public void onError(Throwable e) {
                finishRefresh();
                MyErrorUtils.errorDo(e, context, false, false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        //预约接口返回--------------------------------------------------------------------------------------------------------------------------
        //付款
        getOrdermReportPaidOnNext = new SubscriberOnNextListener<CommonJson4List<Report>>() {
            @Override
            public void onNext(CommonJson4List<Report> report) {
                // First of the order pair: resets mOrderXYList to the paid series at index 0, then
                // asks for all orders.
                if (isAdded()) {
                    mOrderXYList.clear();
                    mOrderXYList.add(getXYDatas(CHART_ORDER_NUM, report));
                    onOrdermAllReport();
                    chart_order_paid_context.setText(String.valueOf(report.getTotals()));
                }
            }

            @Override
            public void onError(Throwable e) {
                finishRefresh();
                MyErrorUtils.errorDo(e, context, false, false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        //全部
        getOrdermReportAllOnNext = new SubscriberOnNextListener<CommonJson4List<Report>>() {
            @Override
            public void onNext(CommonJson4List<Report> report) {
                if (isAdded()) {
                    // Requests guests, then draws both order series once the all-orders series is
                    // appended at index 1, and only then reveals the order layout.
                    onGuestReport();
                    mOrderXYList.add(getXYDatas(CHART_ORDER_NUM, report));
                    LineData mLineData = getLineData(mOrderXYList, 0);
                    showChart(mOrderChart, mLineData, mOrderXYList);
                    chart_order_all_context.setText(String.valueOf(report.getTotals()));
                    chart_order_report_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                finishRefresh();
                MyErrorUtils.errorDo(e, context, false, false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        //访客接口返回--------------------------------------------------------------------------------------------------------------------------
        getGuestReportOnNext = new SubscriberOnNextListener<CommonJson4List<Report>>() {
            @Override
            public void onNext(CommonJson4List<Report> report) {
                // The guest chart has one series, so a fresh local list is built on each reply
                // instead of a shared field.
                if (isAdded()) {
                    onShareNumReport();
                    List<ChartXYData> mGuestXYList = new ArrayList<>();
                    mGuestXYList.add(getXYDatas(CHART_GUEST_NUM, report));
                    LineData mLineDatas = getLineData(mGuestXYList, 0);
                    showChart(mGusetNumChart, mLineDatas, mGuestXYList);
                    chart_guest_num_context.setText(String.valueOf(report.getTotals()));
                    chart_guest_num_report_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                finishRefresh();
                MyErrorUtils.errorDo(e, context, false, false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        //分享接口返回--------------------------------------------------------------------------------------------------------------------------
        getShareNumReportOnNext = new SubscriberOnNextListener<CommonJson4List<Report>>() {
            @Override
            public void onNext(CommonJson4List<Report> report) {
                // Last link of the chain: after drawing the share chart it hides the header,
                // records the update time and ends the pull-to-refresh animation.
                if (isAdded()) {
                    List<ChartXYData> mXYList = new ArrayList<>();
                    mXYList.add(getXYDatas(CHART_SHAER_NUM, report));
                    LineData mLineData = getLineData(mXYList, 0);
                    showChart(mShareNumChart, mLineData, mXYList);
                    chart_share_num_context.setText(String.valueOf(report.getTotals()));
                    chart_share_num_report_layout.setVisibility(View.VISIBLE);
                    showLoadingHeader(false);
                    setLastUpdateTime();
                    mPullRefreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                finishRefresh();
                MyErrorUtils.errorDo(e, context, false, false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }


    //获取XY轴数据
    private ChartXYData getXYDatas(int chartViewFlag, CommonJson4List<Report> report) {
        // Turns one report reply into parallel x and y lists, one point per Report row. x is the
        // row's CDate, and y is the field chosen by chartViewFlag, cast to float. Example:
        // CHART_ORDER_NUM with three rows whose orderNum are 2, 0, 5 gives y = [2.0, 0.0, 5.0]
        // beside the three dates. An empty data list gives two empty lists.
        List<String> xList = new ArrayList<>();
        List<Float> yList = new ArrayList<>();
        for (int i = 0; i < report.getData().size(); i++) {
            xList.add(report.getData().get(i).getCDate());
            float yd;
            switch (chartViewFlag) {
                case CHART_GUEST_NUM: //访客
                    yd = report.getData().get(i).getGuestNum();
                    break;
                case CHART_SHAER_NUM: //分享
                    yd = report.getData().get(i).getShareNum();
                    break;
                case CHART_FX_NUM: //佣金
                    yd = (float) report.getData().get(i).getYonJin();
                    break;
                case CHART_ORDER_NUM:  //预约
                    yd = report.getData().get(i).getOrderNum();
                    break;
                case CHAART_TURNOVER_NUM: //营业额
                    yd = (float) report.getData().get(i).getTurnover();
                    break;
                // An unknown flag falls back to the guest count rather than failing.
                default:
                    yd = report.getData().get(i).getGuestNum();
                    break;
            }
            yList.add(yd);
        }
        return new ChartXYData(xList, yList);
    }

    //初始化XY轴数据
    private ChartXYData initXYDatas() {
        // One point, label "0" and value 0, used only for the placeholder chart drawn before any
        // data arrives.
        List<String> xList = new ArrayList<>();
        List<Float> yList = new ArrayList<>();
        xList.add("0");
        yList.add(0f);
        return new ChartXYData(xList, yList);
    }

    //结束刷新状态
    private void finishRefresh() {
        // Callbacks and no-network paths can run after the fragment is detached, so the view calls
        // are skipped then.
        if (isAdded()) {
            showLoadingHeader(false);
            mPullRefreshScrollView.onRefreshComplete();
        }
    }

    /**
     * 访客统计
     */
    public void onGuestReport() {
        // Every request method follows one pattern: check the network, turn the parameter object
        // into a map, observe on the main thread, unwrap through HttpResultFuncList, and hand the
        // result to this fragment's callback. Without a network the chain stops and the refresh
        // state ends; an exception is only logged.
        try {
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(MyConverUtil.PO2Map(new ReportCountGuestParam("Report.CountGuest", chartDataFlag, "", "1")), ReportCountShareData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList())
                        .subscribe(new ProgressSubscriber<CommonJson4List<Report>>(getGuestReportOnNext, context, false));
            } else {
                finishRefresh();
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * 分享统计
     */
    public void onShareNumReport() {
        try {
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(MyConverUtil.PO2Map(new ReportCountShareParam("Report.CountShare", chartDataFlag, "", "1")), ReportCountShareData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList())
                        .subscribe(new ProgressSubscriber<CommonJson4List<Report>>(getShareNumReportOnNext, context, false));
            } else {
                finishRefresh();
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * 预约统计（全部）
     */
    public void onOrdermAllReport() {
        try {
            if (NetUtil.checkNet()) {
                // Both order requests share the method name and flag; only the pay-status value
                // differs, ALL here and PAID in onOrderPaidmReport.
                mObservableModel.observableList(MyConverUtil.PO2Map(new ReportCountOrderParam("Report.CountOrder", chartDataFlag, EnumUtils.ReportPayStatusItem.ALL.getValue(),"", "1")), ReportCountOrderData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList())
                        .subscribe(new ProgressSubscriber<CommonJson4List<Report>>(getOrdermReportAllOnNext, context, false));
            } else {
                finishRefresh();
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * 预约统计（已付款）
     */
    public void onOrderPaidmReport() {
        try {
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(MyConverUtil.PO2Map(new ReportCountOrderParam("Report.CountOrder", chartDataFlag, EnumUtils.ReportPayStatusItem.PAID.getValue(),"", "1")), ReportCountOrderData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList())
                        .subscribe(new ProgressSubscriber<CommonJson4List<Report>>(getOrdermReportPaidOnNext, context, false));
            } else {
                finishRefresh();
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * 营业额统计（自由行）
     */
    public void onTurnoverFreeReport() {
        try {
            if (NetUtil.checkNet()) {
                // Both turnover requests use the same pay-status enum to choose the kind, FREE
                // here and TRAVEL in onTurnoverTravelReport.
                mObservableModel.observableList(MyConverUtil.PO2Map(new ReportTurnoverParam("Report.CountTurnover", chartDataFlag, EnumUtils.ReportPayStatusItem.FREE.getValue(),"", "1")), ReportTurnoverData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList())
                        .subscribe(new ProgressSubscriber<CommonJson4List<Report>>(getTurnoverReportFreeOnNext, context, false));
            } else {
                finishRefresh();
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * 营业额统计（旅行团）
     */
    public void onTurnoverTravelReport() {
        try {
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(MyConverUtil.PO2Map(new ReportTurnoverParam("Report.CountTurnover", chartDataFlag, EnumUtils.ReportPayStatusItem.TRAVEL.getValue(),"", "1")), ReportTurnoverData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList())
                        .subscribe(new ProgressSubscriber<CommonJson4List<Report>>(getTurnoverReportTraOnNext, context, false));
            } else {
                finishRefresh();
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * Loading runs through the request chain instead, so these base-class hooks return null or do
     * nothing.
     */
    @Override
    protected Integer refreashData() {
        return null;
    }

    @Override
    public void eventHub(MessageEvent messageEvent) {

    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {

    }

    /**
     * Sets the fixed look of one chart: white grid, touch and scale allowed but drag off, both Y
     * axes drawn, X labels at the bottom, and a 1000 ms X-axis animation on each call. It also
     * sets the initial data.
     */
    private void initChart(LineChart lineChart, LineData lineData, int[] tipsColor, String[] tipsStr) {
        lineChart.setDrawBorders(false);
        lineChart.setDescription("");//图表的描述
        lineChart.setNoDataTextDescription("You need to provide data for the chart.");
        lineChart.setDrawGridBackground(true);//绘制网格背景
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setTouchEnabled(true);//设置是否可以触摸
        lineChart.setDragEnabled(false);//是否可以拖拽
        lineChart.setScaleEnabled(true);//是否可以缩放
        lineChart.setPinchZoom(false);//x y轴能否同时放大
        lineChart.setBackgroundColor(ContextCompat.getColor(context, R.color.white));// 设置背景


        lineChart.setData(lineData); // 设置数据
        YAxis leftAxis = lineChart.getAxisLeft();//获取到Y轴左边线
        leftAxis.setDrawGridLines(true);//设置Y轴虚线
        leftAxis.setDrawZeroLine(true);//绘制Y轴0线
        leftAxis.setGranularityEnabled(true);
        leftAxis.setMinWidth(25f);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawGridLines(true);/*设置Y轴虚线*/
        rightAxis.setDrawZeroLine(true);/*绘制Y轴0线*/
        rightAxis.setGranularityEnabled(false);
        rightAxis.setMinWidth(25f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的值（下面那个数字）在底部
        xAxis.setDrawGridLines(true);/*设置X轴虚线，或实线*/
        xAxis.setTextSize(10f);//设置字体
        xAxis.setSpaceBetweenLabels(1);//设置X轴标签间距
        Legend mLegend = lineChart.getLegend();
        // A custom legend replaces the data-set labels, which getLineData fixes to one placeholder
        // text. An empty label array leaves the library's default legend.
        if (tipsStr.length > 0) {
            mLegend.setCustom(tipsColor, tipsStr);
            mLegend.setFormSize(6f);
            mLegend.setForm(com.github.mikephil.charting.components.Legend.LegendForm.CIRCLE);
            mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
            mLegend.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        lineChart.animateX(1000);//立即执行的动画,x轴
    }

    //设置图形表格对象,添加事件
    private void showChart(LineChart lineChart, LineData lineData, List<ChartXYData> chartXYDatas) {
        // A new marker is made on each draw from the current data and source lists, so touch
        // markers read the values just loaded.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, lineData, chartXYDatas);
        lineChart.setMarkerView(mv);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    //设置显示的折线
    private LineData getLineData(List<ChartXYData> chartXYDatas, int digit) {
        // Builds one LineDataSet per XY series, capped at five. X labels come from the first
        // series only, and each series' entries are indexed by position. Example: two seven-day
        // series give seven labels and two sets with x indices 0 to 6, in colours orange and blue.
        // An empty input gives a LineData with no sets.
        List<ILineDataSet> lineDataSets = new ArrayList<>();//折线集合
        List<String> xValues = new ArrayList<>();//X坐标轴
        for (int i = 0; i < chartXYDatas.size(); i++) {
            int count = chartXYDatas.get(i).getxVals().size();
            // Only series 0 supplies the shared X labels, so every later series is plotted against
            // the first one's dates by position.
            if (i == 0) {
                for (int y = 0; y < count; y++) {
                    xValues.add(String.valueOf(chartXYDatas.get(i).getxVals().get(y)));//数据标签
                }
            }
            List<Entry> yValues = new ArrayList<>();
            for (int y = 0; y < count; y++) {
                yValues.add(new Entry(chartXYDatas.get(i).getyVals().get(y), y));//数据值
            }
            LineDataSet lineDataSet = new LineDataSet(yValues, "三个字");
            lineDataSet.setLineWidth(2);
            lineDataSet.setCircleRadius(3f);//设置数据圈点大小
            // Line, point, highlight and fill all take colors[i], so a series' colour depends only
            // on its place in the list.
            lineDataSet.setColor(colors[i]);
            lineDataSet.setCircleColorHole(colors[i]);
            lineDataSet.setCircleColor(colors[i]);
            lineDataSet.setHighLightColor(colors[i]);//所选择的线或点的颜色
            lineDataSet.setFillAlpha(50);//设置填充透明度
            lineDataSet.setFillColor(colors[i]);//设置填充颜色
            lineDataSet.setDrawFilled(true);//填充折线下方区域
            lineDataSets.add(lineDataSet);
            //最多显示5条折线
            if(i>=4){
                break;
            }
        }
        // The formatter is attached to the whole LineData, so every series in one chart shows
        // values with the same digit count.
        LineData lineData = new LineData(xValues, lineDataSets);
        lineData.setValueFormatter(new ChartFormatter(digit));//设置数据格式

        return lineData;
    }


}
