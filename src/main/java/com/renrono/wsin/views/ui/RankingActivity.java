/*
 * Shows the user's own sales and share ranking summary and the top seller and top sharer for
 * yesterday, and opens more detailed ranking screens. init calls initView, which binds the views
 * and fragments, builds the three response listeners, and then sends three separate network
 * requests. Each response is unwrapped on the main thread and handed to its own refresh method,
 * which fills only its own group of views, so the responses may arrive in any order. The listener
 * fields and mObservableModel must be set before the requests are built, because each request
 * captures them. Clicks on the two top panels, the bottom bar and the back button either start
 * another ranking activity or finish this one.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.RankingBundle;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.RankingCountTodayData;
import com.renrono.wsin.views.bean.datas.RankingTodaySaleData;
import com.renrono.wsin.views.bean.datas.RankingTodayShareData;
import com.renrono.wsin.views.bean.params.RankingCountTodayParam;
import com.renrono.wsin.views.bean.params.RankingTodayShareParam;
import com.renrono.wsin.views.fragment.MyViewBottomBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.DateTimeUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.OperationUtils;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Handles its own view clicks and also serves as the listener for the search bar and bottom bar
 * fragments; the handlers for these are at the end of the class.
 */
public class RankingActivity extends BaseProductListActivity implements MyViewSearchBarFragment.SearchStyleOneListener, MyViewBottomBarFragment.MyViewButtonBarListener, View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private ObservableModel mObservableModel;
    /**
     * Raw-typed listeners assigned in initOnNext; each one is passed to the ProgressSubscriber of
     * exactly one request: summary, top share or top sale.
     */
    private SubscriberOnNextListener getRefreshOnNext, getTopShareOnNext, getTopSaleOnNext;
    private TextView ranking_today_date_context, ranking_amount_money_context, ranking_amount_rank_context, ranking_amount_lxt_context, ranking_amount_zyx_context
            , ranking_amount_up_context, ranking_top_amount_context_user_name, ranking_top_amount_context_money, ranking_top_amount_context_office_context
            , ranking_share_amount_context, ranking_share_rank_context, ranking_share_up_context, ranking_top_share_context_user_name
            , ranking_top_share_context_num, ranking_top_share_context_office_context;
    private ImageView ranking_today_logo_img, ranking_top_amount_user_logo_img, ranking_top_share_user_logo_img, ranking_amount_up_img,
            ranking_share_up_img;
    /**
     * Sentinel rank value. In refreshData, when today's or yesterday's rank equals it, or the rank
     * difference equals it, the up/down indicator is hidden.
     */
    private static final int notRankFlag = 99999999;


    /**
     * All setup, including setContentView, happens in initView rather than onCreate, so views are
     * only usable after init has run.
     */
    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @name 初始化控件
     */
    public void initView() {

        // The layout must be set before any findViewById call below; otherwise those lookups
        // return null and the later casts and listener calls fail.
        setContentView(R.layout.ranking_activity);

        RelativeLayout ranking_top_amount_layout = (RelativeLayout) findViewById(R.id.ranking_top_amount_layout);
        RelativeLayout ranking_top_share_layout = (RelativeLayout) findViewById(R.id.ranking_top_share_layout);
        ranking_top_amount_layout.setOnClickListener(this);
        ranking_top_share_layout.setOnClickListener(this);

        ranking_today_logo_img = (ImageView) findViewById(R.id.ranking_today_logo_img);
        ranking_top_amount_user_logo_img = (ImageView) findViewById(R.id.ranking_top_amount_user_logo_img);
        ranking_top_share_user_logo_img = (ImageView) findViewById(R.id.ranking_top_share_user_logo_img);

        ranking_today_date_context = (TextView) findViewById(R.id.ranking_today_date_context);
        ranking_amount_money_context = (TextView) findViewById(R.id.ranking_amount_money_context);
        ranking_amount_rank_context = (TextView) findViewById(R.id.ranking_amount_rank_context);
        ranking_amount_lxt_context = (TextView) findViewById(R.id.ranking_amount_lxt_context);
        ranking_amount_zyx_context = (TextView) findViewById(R.id.ranking_amount_zyx_context);
        ranking_amount_up_context = (TextView) findViewById(R.id.ranking_amount_up_context);
        ranking_top_amount_context_user_name = (TextView) findViewById(R.id.ranking_top_amount_context_user_name);
        ranking_top_amount_context_money = (TextView) findViewById(R.id.ranking_top_amount_context_money);
        ranking_top_amount_context_office_context = (TextView) findViewById(R.id.ranking_top_amount_context_office_context);
        ranking_share_amount_context = (TextView) findViewById(R.id.ranking_share_amount_context);
        ranking_share_rank_context = (TextView) findViewById(R.id.ranking_share_rank_context);
        ranking_share_up_context = (TextView) findViewById(R.id.ranking_share_up_context);
        ranking_top_share_context_user_name = (TextView) findViewById(R.id.ranking_top_share_context_user_name);
        ranking_top_share_context_num = (TextView) findViewById(R.id.ranking_top_share_context_num);
        ranking_top_share_context_office_context = (TextView) findViewById(R.id.ranking_top_share_context_office_context);
        ranking_amount_up_img = (ImageView) findViewById(R.id.ranking_amount_up_img);
        ranking_share_up_img = (ImageView) findViewById(R.id.ranking_share_up_img);

        // The casts assume the layout hosts fragments of these types under these ids; if one is
        // missing, the method call on it throws a NullPointerException.
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.ranking_title));

        MyViewBottomBarFragment myViewButtonBarFragment = (MyViewBottomBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_button_bar);
        // The order of titles in this array fixes the item indexes 0 and 1 that
        // onMyViewButtonBarClick switches on.
        myViewButtonBarFragment.initChooseBarItemTitle(getResources().getStringArray(R.array.ranking_tab_title));
        // Created before the requests below, since each of the three request methods uses it.
        mObservableModel = new ObservableModel();
        // Must run before the requests, because each request wraps the listener field as it is at
        // that moment.
        initOnNext();
        // The three requests are sent one after another and are not chained; each shows its own
        // progress subscriber.
        onRefresh();
        getSaleTop();
        getShareTop();

    }

    /**
     * @name 初始化OnNext方法
     */
    private void initOnNext() {
        // Receives the personal summary and passes only its data part to refreshData.
        getRefreshOnNext = new SubscriberOnNextListener<CommonJson<RankingCountTodayData>>() {
            @Override
            public void onNext(CommonJson<RankingCountTodayData> response) {
                refreshData(response.getData());

            }

            @Override
            public void onError(Throwable e) {
                // On failure the error goes to MyErrorUtils and is also logged; the views keep
                // whatever they showed before.
                MyErrorUtils.errorDo(e, RankingActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        getTopShareOnNext = new SubscriberOnNextListener<CommonJson4List<RankingTodayShareData>>() {
            @Override
            public void onNext(CommonJson4List<RankingTodayShareData> response) {
                // Only the first list entry is shown, so the list must not be empty: get(0) throws
                // on an empty list.
                refreshTopShare(response.getData().get(0));
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, RankingActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };

        getTopSaleOnNext = new SubscriberOnNextListener<CommonJson4List<RankingTodaySaleData>>() {
            @Override
            public void onNext(CommonJson4List<RankingTodaySaleData> response) {
                // As with the share list, only the first sale entry is used and the list must hold
                // at least one item.
                refreshTopSale(response.getData().get(0));
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, RankingActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    /**
     * @param responses
     * @name 刷新界面数据
     */
    private void refreshData(RankingCountTodayData responses) {

        // The avatar comes from the HomeData cached in shared preferences, not from this response.
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
        HomeData homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

        // nh_logo is passed for both image placeholder arguments.
        ImageUtils.myImageLoader(homeData.getAvatar(), R.mipmap.nh_logo, R.mipmap.nh_logo, ranking_today_logo_img);

        // The date label uses yesterday's date with a trailing space, inserted into the
        // ranking_today_time format string.
        ranking_today_date_context.setText(String.format(getResources().getString(R.string.ranking_today_time), DateTimeUtil.getYsterdayDate("yyyy-MM-dd") + " "));
        // The amount is shown through OperationUtils.doubleOutPutKeepPoint with 0 as its second
        // argument.
        ranking_amount_money_context.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(responses.getAmount(), 0)));
        // A rank is only formatted when the amount is above zero; an amount of zero or less shows
        // the no-ranking string.
        if (responses.getAmount() > 0) {
            ranking_amount_rank_context.setText(String.format(getResources().getString(R.string.ranking_amount_Ranking_context), responses.getRanking_Sale_Today()));
        } else {
            ranking_amount_rank_context.setText(getResources().getString(R.string.ranking_amount_Ranking_null_context));
        }

        ranking_amount_lxt_context.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(responses.getAmount_LYY(), 0)));
        ranking_amount_zyx_context.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(responses.getAmount_ZYY(), 0)));
        // Example trace: today 5, yesterday 8 and differ 3 give blue "3" with the up image; differ
        // -2 gives orange "2" with the down image; differ 0 hides both views. If today or
        // yesterday is 99999999, both are hidden whatever differ is.
        int saleRankDiffer = responses.getRanking_Sale_Differ();
        //如果今日或昨日排行为99999999则不显示增幅图标
        if (responses.getRanking_Sale_Today() == notRankFlag || responses.getRanking_Sale_Yesterday() == notRankFlag) {
            ranking_amount_up_context.setVisibility(View.GONE);
            ranking_amount_up_img.setVisibility(View.GONE);
        } else {

            // The flag check matters here: a differ equal to 99999999 is positive, so it skips
            // this branch and the negative branch and is hidden by the last branch.
            if (saleRankDiffer > 0 && saleRankDiffer != notRankFlag) {
                ranking_amount_up_context.setVisibility(View.VISIBLE);
                ranking_amount_up_img.setVisibility(View.VISIBLE);
                ranking_amount_up_context.setText(String.valueOf(saleRankDiffer));
                ranking_amount_up_context.setTextColor(ContextCompat.getColor(this, R.color.ranking_text_blue));
                ranking_amount_up_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.nh_ranking_up));
            } else if (saleRankDiffer < 0) {
                ranking_amount_up_context.setVisibility(View.VISIBLE);
                ranking_amount_up_img.setVisibility(View.VISIBLE);
                // Math.abs turns a negative difference into its size for display, so -4 shows as
                // "4"; the colour and down image carry the direction.
                ranking_amount_up_context.setText(String.valueOf(Math.abs(saleRankDiffer)));
                ranking_amount_up_context.setTextColor(ContextCompat.getColor(this, R.color.orange));
                ranking_amount_up_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.nh_ranking_down));
            } else if (saleRankDiffer == 0 || saleRankDiffer == notRankFlag) {
                ranking_amount_up_context.setVisibility(View.GONE);
                ranking_amount_up_img.setVisibility(View.GONE);
            }
        }

        // The share count is shown unformatted, unlike the rounded amounts above.
        ranking_share_amount_context.setText(String.valueOf(responses.getShareNum()));
        if (responses.getShareNum() > 0) {
            ranking_share_rank_context.setText(String.format(getResources().getString(R.string.ranking_amount_Ranking_context), responses.getRanking_Share_Today()));
        } else {
            ranking_share_rank_context.setText(getResources().getString(R.string.ranking_amount_Ranking_null_context));
        }
        // Works the same way as the sales block, using the share fields; both blocks should be
        // changed together.
        int shareRankDiffer = responses.getRanking_Share_Differ();
        //如果今日或昨日排行为99999999则不显示增幅图标
        if (responses.getRanking_Share_Today() == notRankFlag || responses.getRanking_Share_Yesterday() == notRankFlag) {
            ranking_share_up_context.setVisibility(View.GONE);
            ranking_share_up_img.setVisibility(View.GONE);
        } else {

            if (shareRankDiffer > 0 && shareRankDiffer != notRankFlag) {
                ranking_share_up_context.setVisibility(View.VISIBLE);
                ranking_share_up_img.setVisibility(View.VISIBLE);
                ranking_share_up_context.setText(String.valueOf(shareRankDiffer));
                ranking_share_up_context.setTextColor(ContextCompat.getColor(this, R.color.ranking_text_blue));
                ranking_share_up_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.nh_ranking_up));
            } else if (shareRankDiffer < 0) {
                ranking_share_up_context.setVisibility(View.VISIBLE);
                ranking_share_up_img.setVisibility(View.VISIBLE);
                ranking_share_up_context.setText(String.valueOf(Math.abs(shareRankDiffer)));
                ranking_share_up_context.setTextColor(ContextCompat.getColor(this, R.color.orange));
                ranking_share_up_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.nh_ranking_down));
            } else if (shareRankDiffer == 0 || shareRankDiffer == notRankFlag) {
                ranking_share_up_context.setVisibility(View.GONE);
                ranking_share_up_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param responses
     * @name 下方昨日预约排行
     */
    private void refreshTopShare(RankingTodayShareData responses) {
        // Fills the top-sharer panel: avatar with nh_logo as fallback, then name, share count and
        // department.
        ImageUtils.myImageLoader(responses.getFaceUrl(), R.mipmap.nh_logo, R.mipmap.nh_logo, ranking_top_share_user_logo_img);
        ranking_top_share_context_user_name.setText(String.valueOf(responses.getAusName()));
        ranking_top_share_context_num.setText(String.valueOf(responses.getShareNum()));
        ranking_top_share_context_office_context.setText(String.valueOf(responses.getDeptName()));

    }

    /**
     * @param responses
     * @name 下方昨日销售排行
     */
    private void refreshTopSale(RankingTodaySaleData responses) {
        // Fills the top-seller panel in the same way as refreshTopShare.
        ImageUtils.myImageLoader(responses.getFaceUrl(), R.mipmap.nh_logo, R.mipmap.nh_logo, ranking_top_amount_user_logo_img);
        ranking_top_amount_context_user_name.setText(String.valueOf(responses.getAusName()));
        // Unlike the personal amount at the top, this amount is shown through String.valueOf
        // without rounding.
        ranking_top_amount_context_money.setText(String.valueOf(responses.getAmount()));
        ranking_top_amount_context_office_context.setText(String.valueOf(responses.getDeptName()));
    }

    /**
     * @name 刷新数据
     */
    public void onRefresh() {
        // When there is no network, only a toast is shown and no request is sent. Any exception
        // thrown while building the request is logged and swallowed.
        try {
            if (NetUtil.checkNet()) {
                // PO2Map turns the parameter object into the request map, and the method string
                // picks the report. Because observeOn comes before map, HttpResultFuncData also
                // runs on the main thread before getRefreshOnNext receives the result.
                mObservableModel.observableData(MyConverUtil.PO2Map(new RankingCountTodayParam("Report.CountTodayRanking", "", "1")), RankingCountTodayData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<RankingCountTodayData>())
                        .subscribe(new ProgressSubscriber<CommonJson<RankingCountTodayData>>
                                (getRefreshOnNext, this, true));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * @name 昨日销售排行
     */
    public void getSaleTop() {
        try {
            if (NetUtil.checkNet()) {
                // Both date arguments are yesterday's date, so the query covers that single day.
                // The sales query reuses RankingTodayShareParam with the sales method string and
                // parses RankingTodaySaleData.
                mObservableModel.observableList(MyConverUtil.PO2Map(new RankingTodayShareParam("Report.CountSaleListRanking", DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), 0, 1, 1, "", "1")), RankingTodaySaleData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<RankingTodaySaleData>())
                        .subscribe(new ProgressSubscriber<CommonJson4List<RankingTodaySaleData>>
                                (getTopSaleOnNext, this, true));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * @name 昨日预约排行
     */
    public void getShareTop() {
        try {
            if (NetUtil.checkNet()) {
                // Same as getSaleTop apart from the share method string, the data class and the
                // listener.
                mObservableModel.observableList(MyConverUtil.PO2Map(new RankingTodayShareParam("Report.CountShareListRanking", DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), 0, 1, 1, "", "1")), RankingTodayShareData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<RankingTodayShareData>())
                        .subscribe(new ProgressSubscriber<CommonJson4List<RankingTodayShareData>>
                                (getTopShareOnNext, this, true));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    //点击事件的回调处理
    @Override
    public void onSearchStyleOneClick(View v, String value) {
        // Only the back layout is handled, and it closes this activity; other ids are ignored.
        switch (v.getId()) {

            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onMyViewButtonBarClick(int itemId) {
        switch (itemId) {
            // Index 0 opens RankingHistoryAtivity without extras.
            case 0:
                Intent intent = new Intent(this, RankingHistoryAtivity.class);
                startActivity(intent);
                Logger.d(TAG, "点击了今日排行");
                break;

            case 1:
                Intent mintent = new Intent(this, RankingTodayAtivity.class);
                Bundle bundle = new Bundle();
                // Opens RankingTodayAtivity for today as both start and end date, on the SALE tab,
                // under the same bundle key that onClick uses.
                bundle.putSerializable("ranking_set_intent_flag", new RankingBundle(DateTimeUtil.getTodayDate("yyyy-MM-dd"), DateTimeUtil.getTodayDate("yyyy-MM-dd"), getResources().getString(R.string.ranking_today_activity_title), EnumUtils.RankTabSelectItem.SALE.getValue(), false));
                mintent.putExtras(bundle);
                startActivity(mintent);
                Logger.d(TAG, "点击了今日排行2");
                break;

            default:
                break;
        }

    }

    /**
     * Message events are received but ignored on this screen.
     */
    @Override
    public void eventHub(MessageEvent messageEvent) {

    }


    @Override
    public void onClick(View v) {
        // Both panels open RankingTodayAtivity for yesterday only, with a title that starts with
        // yesterday's date. The two cases differ only in the tab value, SALE or SHARE.
        switch (v.getId()) {
            case R.id.ranking_top_amount_layout://点击了上日销售排名
                Intent intent = new Intent(this, RankingTodayAtivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ranking_set_intent_flag", new RankingBundle(DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), DateTimeUtil.getYsterdayDate("yyyy-MM-dd") + " " + getResources().getString(R.string.ranking_today_history_activity_title), EnumUtils.RankTabSelectItem.SALE.getValue(), false));
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.ranking_top_share_layout://点击了上日预约排名
                Intent intent2 = new Intent(this, RankingTodayAtivity.class);
                Bundle bundle2 = new Bundle();
                // SHARE here, where the sales panel above passes SALE.
                bundle2.putSerializable("ranking_set_intent_flag", new RankingBundle(DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), DateTimeUtil.getYsterdayDate("yyyy-MM-dd"), DateTimeUtil.getYsterdayDate("yyyy-MM-dd") + " " + getResources().getString(R.string.ranking_today_history_activity_title), EnumUtils.RankTabSelectItem.SHARE.getValue(), false));
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
