/*
 * Shows a pull-to-refresh grid of theme articles and reloads the list on every resume and on each
 * pull. Requests go through ObservableModel as Rx observables delivered on the main thread. Three
 * listener objects built in initOnNext handle the list reply, the whole-subject read report and
 * the per-article read report. The list reply replaces mDatas, which both the grid click handler
 * and the adapter callbacks index by position. Clicking an unread article reports it as read and
 * opens its page, while the copy and share buttons in each cell reach itemClick through the
 * adapter callback.
 */
package com.renrono.wsin.views.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.ArticleSubjectAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ArticleSubjectData;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.ArticleAddReadParam;
import com.renrono.wsin.views.bean.params.ArticleReadParam;
import com.renrono.wsin.views.bean.params.ArticleSubjectParam;
import com.renrono.wsin.views.dialog.TipsDialogFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.model.ShareModel;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.ClipboardUtils;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;
import com.renrono.wsin.views.utils.ViewInfoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 主题活动
 */
public class ArticleSubjectActivity extends BaseProductListActivity implements
        MyViewSearchBarFragment.SearchStyleOneListener, ArticleSubjectAdapter.Callback {
    private static final String TAG = "ArticleSubjectActivity";
    /**
     * Each list reply replaces this list as a whole rather than appending to it; positions from
     * grid clicks and view tags index into the current list.
     */
    private List<ArticleSubjectData> mDatas = new ArrayList<>();

    /**
     * 数据模型
     */
    private ObservableModel mObservableModel;
    /**
     * 适配器
     */
    private ArticleSubjectAdapter mAdapter;
    /**
     * 下拉刷新
     */
    private PullToRefreshGridView mPullToRefreshGridView;

    /**
     * Held untyped, each holding a typed anonymous listener that ProgressSubscriber calls back.
     * initOnNext must run before any request, because these fields are null until then.
     */
    private SubscriberOnNextListener getRefreshOnNext;
    private SubscriberOnNextListener getLoadMoreOnNext;
    private SubscriberOnNextListener getAddReadOnNext;

    /**
     * Position of the last unread article clicked; the add-read reply marks this entry. Only one
     * position is held, so a second click before the first reply replaces it.
     */
    private int isRead_position;
    /**
     * 是否显示下拉刷新头
     */
    private boolean isShowLoadingHeader = true;

    @Override
    protected void init() {
        setContentView(R.layout.article_subject_activity);
        mObservableModel = new ObservableModel();
        // The listeners are built before initView, so they exist before onResume triggers the
        // first request.
        initOnNext();
        initView();
        MyViewSearchBarFragment mySearchStyleOneFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_title);
        mySearchStyleOneFragment.setTopBarTitleOnly("主题活动");
    }
/**
     * 初始化SubscriberOnNext
     */
    private void initOnNext() {
        // Handles the theme list reply. It reports the subject as read if the cached home data
        // asks for it, then swaps in the new list and ends the pull-to-refresh state.
        getRefreshOnNext = new SubscriberOnNextListener<CommonJson4List<ArticleSubjectData>>() {
            @Override
            public void onNext(CommonJson4List<ArticleSubjectData> myResponseBean) {
                SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
                HomeData homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
                // HomeData is read from shared preferences on every reply; when its read-subject
                // flag is false, onLoadMore sends the Article.Read report alongside this update.
                if (!homeData.getReadSubject()) {
                    // 接口返回false则调用 调用API进行上报
                    onLoadMore();
                }
                mDatas = myResponseBean.getData();
                Logger.d(TAG, "长度:" + mDatas.size());

                mAdapter.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();

                // Clearing the flag before onRefreshComplete keeps the header poll from showing
                // the header again after this load has finished.
                showLoadingHeader(false);
                // 最后更新时间
                setLastUpdateTime();
                // 标记下拉完成
                mPullToRefreshGridView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, ArticleSubjectActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
                showLoadingHeader(false);
                // The refresh state is also ended on failure, so the header does not stay in its
                // refreshing state.
                mPullToRefreshGridView.onRefreshComplete();
            }
        };
        // The read report's reply body is not used; only failures go to the error handler.
        getLoadMoreOnNext = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> bookingCatalogData) {

            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, ArticleSubjectActivity.this, false, false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
        // Marks the clicked article as read locally once the report succeeds, so the grid redraws
        // it without a full reload.
        getAddReadOnNext = new SubscriberOnNextListener<CommonJson<Integer>>() {
            @Override
            public void onNext(CommonJson<Integer> responses) {

                // Skips the redraw when the entry is already read, for example after a list reload
                // has already marked it.
                if (!mDatas.get(isRead_position).getIsRead()) {
                    mDatas.get(isRead_position).setIsRead(true);
                    mAdapter.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, ArticleSubjectActivity.this, false,
                        false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    @Override
    protected void onResume() {
        // The header is requested before the load so it shows while the request runs. Both steps
        // happen on every resume, including the first one after init.
        showLoadingHeader(true);
        onRefreshs();
        super.onResume();
    }

    /**
     * 数据刷新
     */
    public void onRefreshs() {
        try {
            // Without network only a toast is shown and no request starts; any exception thrown
            // while building the request is caught and logged.
            if (NetUtil.checkNet()) {
                // MyConverUtil.PO2Map turns the parameters into a map, and HttpResultFuncList maps
                // the reply before ProgressSubscriber passes it to getRefreshOnNext on the main
                // thread.
                mObservableModel
                        .observableList(
                                MyConverUtil.PO2Map(new ArticleSubjectParam(
                                        "Article.Subject", "0", "", "1")),
                                ArticleSubjectData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<ArticleSubjectData>())
                        .subscribe(new ProgressSubscriber(
                                getRefreshOnNext,
                                ArticleSubjectActivity.this, false));
            } else {
                ToastUtil.toast(getResources().getString(
                        R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * 上报主题已读
     */
    public void onLoadMore() {
        try {
            if (NetUtil.checkNet()) {
                // Same request path as onRefreshs but for a single value: it sends the
                // Article.Read call with the SUBJECT read type.
                mObservableModel
                        .observableData(
                                MyConverUtil.PO2Map(new ArticleReadParam(
                                        "Article.Read",
                                        EnumUtils.ArticleReadTypeItem.SUBJECT
                                                .getValue(), "", "1")),
                                String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<String>())
                        .subscribe(
                                new ProgressSubscriber(getLoadMoreOnNext,
                                        ArticleSubjectActivity.this, false));
            } else {
                ToastUtil.toast(getResources().getString(
                        R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * 阅读上报接口
     */
    public void onAddRead(int ArticleID) {
        try {
            if (NetUtil.checkNet()) {
                // Sends the id of the one clicked article; the reply goes to getAddReadOnNext,
                // which uses isRead_position rather than this id.
                mObservableModel
                        .observableData(
                                MyConverUtil.PO2Map(new ArticleAddReadParam("Article.AddRead",
                                        ArticleID, "", "1")),
                                Integer.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<Integer>())
                        .subscribe(
                                new ProgressSubscriber(getAddReadOnNext,
                                        ArticleSubjectActivity.this, false));
            } else {
                ToastUtil.toast(getResources().getString(
                        R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 初始化View
     */
    public void initView() {
        //获取GridView
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        //设置上拉下拉的文字
        mPullToRefreshGridView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(
                R.string.pulltorefresh_header_refreshing));
        mPullToRefreshGridView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(
                R.string.pulltorefresh_header_hint_ready));

        // Only a pull down from the top triggers onRefreshs; there is no pull-up loading.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                onRefreshs();
            }
        });

        GridView gridView = mPullToRefreshGridView.getRefreshableView();
        // The adapter gets the same list object and this activity as its Callback, so copy and
        // share taps arrive in itemClick. Later replies hand the adapter the new list through
        // setDatas.
        mAdapter = new ArticleSubjectAdapter(this, mDatas, this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ArticleSubjectData mArticleSubjectData = mDatas.get(position);
                Logger.d(TAG, "点击了:" + mArticleSubjectData.getTitle());
                // Articles already read are opened without a report.
                if (!mArticleSubjectData.getIsRead()) {
                    onAddRead(mArticleSubjectData.getArticleID());
                    // Set after the request starts, but the reply is delivered on the main thread
                    // through observeOn, so it runs after this click handler returns and sees this
                    // position.
                    isRead_position = position;
                }
                // The page opens whether or not the read report succeeds.
                NetUtil.openH5(ArticleSubjectActivity.this, mArticleSubjectData.getUrl(), "", "", mArticleSubjectData.getTitle(), mArticleSubjectData.getImgUrl(), "我向你推荐");
            }
        });


    }


    @Override
    public void onSearchStyleOneClick(View view, String value) {

        switch (view.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                ArticleSubjectActivity.this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void eventHub(MessageEvent event) {

    }

    @Override
    public void itemClick(View view) {
        // The cell view must carry its position as an Integer tag, which is used to index mDatas.
        int position = (Integer) view.getTag();
        final ArticleSubjectData item = mDatas.get(position);
        if (view.getId() == R.id.article_subject_copy_layout) {//            点击复制广告文案
            Logger.d(TAG, ":" + item.getTitle());
        final String adtxt=item.getSummary();
            // An empty or null summary shows a toast instead of the dialog.
            if(!TextUtils.isEmpty(adtxt)) {
                mDialogFactory.showTipsDialog(
                        getResources().getString(R.string.show_dialog_adtxt_title),
                        adtxt,
                        getResources().getString(R.string.show_dialog_adtxt_tips_context),
                        true, 1, new TipsDialogFragment.TipsDialogListener() {
                            @Override
                            public void onTipsDialogClick(int which, int DialogID) {
                                switch (which) {
                                    case Dialog.BUTTON_POSITIVE:
                                        Logger.d(TAG, "复制推广文案:" + adtxt);
                                        ClipboardUtils.setText(ArticleSubjectActivity.this, adtxt);
                                        // Both sides are fixed strings, so the branch taken never
                                        // changes at run time; with these values the short
                                        // "copied" toast is shown.
                                        if ("dev".equals("full")) {
                                            ToastUtil.toast(ArticleSubjectActivity.this, "复制文案:" + adtxt);
                                        } else if ("full".equals("full")) {
                                            ToastUtil.toast(ArticleSubjectActivity.this, "文案已复制");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                );
            }else{
                ToastUtil.toast(ArticleSubjectActivity.this, "文案为空");
            }
        }
        else if (view.getId() == R.id.article_subject_share_layout) {//            点击分享
            boolean disableExternal = item.getWXShareOnly();
            // Nine positional strings for the share dialog: image, share title, title, the URL
            // after AppUtil.checkNhhhrURL, the CUSTOM_2D barcode value, the theme page name, the
            // article id and two empty strings. Their order must match what showShareDialog reads,
            // and the item's WXShareOnly flag is passed to it separately.
            String[] share_items = {item.getImgUrl(),
                    ShareModel.getProductShareTitle(item.getTitle()),
                    item.getTitle(),
                    AppUtil.checkNhhhrURL(item.getUrl()),
                    EnumUtils.Barcode2DItem.CUSTOM_2D.getValue(),
                    String.valueOf(EnumUtils.H5PageName.theme.getValue()),
                    String.valueOf(item.getArticleID()),
                    "",
                    ""};
            mDialogFactory.showShareDialog(share_items, true, disableExternal);
        }
    }


    /**
     * 设置最后更新时间
     */
    public void setLastUpdateTime() {
        // The label uses the current time, so it shows when the last reply was handled.
        String text = ViewInfoUtils.formatDateTime(System.currentTimeMillis());
        mPullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
    }

    public void showLoadingHeader(boolean isShowLoadingHeaders) {
        isShowLoadingHeader = isShowLoadingHeaders;
        // Only true starts the polling; false just records the flag.
        if (isShowLoadingHeaders) {
            final Handler handler = new Handler();
            // 等下拉控件可自动刷新时再显示刷新头，否则每10毫秒重试
            Runnable runnable = new Runnable() {
                public void run() {
                    // All three conditions are re-checked on each run, so clearing
                    // isShowLoadingHeader before the grid is ready keeps the header from being
                    // shown.
                    if (mPullToRefreshGridView != null && mPullToRefreshGridView.canAutoFresh() && isShowLoadingHeader) {
                        Logger.d(TAG, "下拉刷新调试:开始");
                        mPullToRefreshGridView.setShowHeaderView();
                    } else {
                        handler.postDelayed(this, 10);
                    }
                }
            };
            // The first check is itself delayed by 10 ms, so the header never appears in the same
            // pass that asked for it.
            handler.postDelayed(runnable, 10);
        }
    }
}
