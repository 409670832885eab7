/*
 * Runs list loading for a fragment on an AsyncTask and then updates header, footer,
 * pull-to-refresh and loading dialog state on the main thread. Each entry method (onRefresh,
 * onLoadMore, onOneData to onFourData, onLoadSearch) checks the visibility gate, may show a
 * loading indicator, and starts a LoadDatasTask with a request code. doInBackground sends that
 * code to a subclass hook, and the hook's Integer result decides in onPostExecute the success
 * flag, any toast or login redirect, and the empty or search-miss header, before endLoad reports
 * back to the subclass. adapterFlag, isSuccess and loadFinish are fields of the fragment, so every
 * task reads and writes the same values.
 */
package com.renrono.wsin.views.app.basefragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.ui.LoginActivity;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.ToastUtil;
import com.renrono.wsin.views.utils.ViewInfoUtils;

import java.util.List;

import rx.Subscription;

/**
 * @Description: 公共父类
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Tag used by every Logger call in this class, including those inside LoadDatasTask.
     */
    private String TAG = "BaseFragment";
    /**
     * Request codes passed as the AsyncTask parameter; doInBackground switches on them, and one of
     * them becomes adapterFlag, which is handed to endLoad.
     */
    public static final int LOAD_MORE = 272;
    public static final int LOAD_REFREASH = 273;
    public static final int LOAD_ONE = 274;
    public static final int LOAD_TWO = 275;
    public static final int LOAD_THREE = 276;
    public static final int LOAD_FOUR = 277;
    public static final int LOAD_SEARCH = 278;

    //错误提示相关
    public static final int TIP_ERROR_NO_NETWORK = 0x120;
    /**
     * A hook may return either code; onPostExecute then shows the matching string resource as a
     * toast and sets isSuccess to false.
     */
    public static final int TIP_ERROR_SERVER = 0x121;

    //任务回调的的标志,对应的是刷新,加载更多,以及后续加载
    public static final int LOAD_MORE_SUCCESS = 0X160;
    /**
     * Result codes a hook can return. onPostExecute maps each SUCCESS/ERROR pair back to its
     * request code and success flag. The LOAD_MORE pair has no case there, so it reaches default
     * and yields isSuccess false.
     */
    public static final int LOAD_MORE_ERROR = 0X161;
    public static final int LOAD_REFREASH_SUCCESS = 0X150;
    public static final int LOAD_REFREASH_ERROR = 0X151;
    public static final int LOAD_ONE_SUCCESS = 0X130;
    public static final int LOAD_ONE_ERRROR = 0X131;
    public static final int LOAD_TWO_SUCCESS = 0X132;
    public static final int LOAD_TWO_ERRROR = 0X133;
    public static final int LOAD_THREE_SUCCESS = 0X134;
    public static final int LOAD_THREE_ERRROR = 0X135;
    public static final int LOAD_FOUR_SUCCESS = 0X136;
    public static final int LOAD_FOUR_ERRROR = 0X137;
    public static final int LOAD_SEARCH_SUCCESS = 0X140;
    public static final int LOAD_SEARCH_ERROR = 0X141;


    /**
     * Starts at -1 and is overwritten by every finished task, first from taskFlag and then
     * possibly by the result code, before being passed to endLoad.
     */
    private int adapterFlag = -1;//当前循环中,所处于的状态
    /**
     * Not reset at the start of onPostExecute. For results 512, 406, 405 and 407 the switch never
     * assigns it, so endLoad receives the value left by the previous task.
     */
    private boolean isSuccess = true;//当前循环是否加载成功的标记


    private View footerview;
    private LinearLayout footerLayout;
    private LinearLayout headerLayout;
    private View headerview;
    /**
     * setLastUpdateTime uses this without a null check, and showLoadingHeader polls it, so set it
     * through setPullToRefreshListView first.
     */
    private PullToRefreshBase mPullToRefreshListView;

    /**
     * Holds only the most recent dialog, because startLoadingDialog builds a new one on every
     * call; endLoadingDialog can dismiss only that one.
     */
    private LoadingDialog loadingDialog;//正在加载时的loading动画

    //为true时,只有fragment可见才开启异步任务
    private boolean isVisibleWork = false;
    //当前fragment是否可见
    protected boolean isVisible;
    /**
     * When true, the entry methods start a task only while isVisible is set. When false they
     * always start one. The 406 branch and the header updates in onPostExecute use the same test.
     */
    public void setVisibleWork(boolean isVisibleWork) {
        this.isVisibleWork = isVisibleWork;
    }
    //搜索相关
    private String search_key = "";

    //标记是否加载完成的标记，用来标记
    public void setLoadFinish(boolean loadFinish) {
        // A hook can call this with true so that a load-more completion shows the footer.
        // doInBackground clears the flag before the LOAD_MORE, LOAD_REFREASH and LOAD_SEARCH hooks
        // run, so the hook must set it afterwards.
        this.loadFinish = loadFinish;
    }

    //判断是否加载完成的标志,用来控制尾部的显示
    private Boolean loadFinish = false;

    //自动刷新的标志位置
    private boolean isShowLoadingHeader = true;

    /**
     * 保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds none of this class's fields to the bundle, so search_key, the flags and the view
        // references are not restored by this method.
        super.onSaveInstanceState(outState);
    }

    //判断是使用默认的状态提示,还是自定义内容,默认true
    private boolean showHeaderViewFlag = true;
    //数据为空时显示的提示内容
    private String isNullSrt=EnumUtils.ShowIsNullItem.DATD_NULL.getValue();
    //判断是否需要区分,其中区分部分默认是下划线:在setIsNullStr中需要传入的值
    private  boolean nullFlag=true;
    /**
     * 设置空数据后的提示
     */
    public void setIsNullStr(String isNullStr, boolean nullFlag) {
        // The text appears when a refresh ends with a result other than -1 and search_key is
        // empty. With nullFlag false, characters 2 to 5 are underlined, so the text needs at least
        // six characters.
        this.isNullSrt=isNullStr;
        this.nullFlag=nullFlag;
    }

    private Subscription rxSubscription;
    /**
     * 设置订阅通知,需要列表中自行调用
     * @param rxSubscription
     */
    public void setRxSubscription(Subscription rxSubscription) {
        // One reference is kept. It is unsubscribed when the fragment becomes hidden or is
        // destroyed, and setting another replaces the reference without unsubscribing the old one.
        this.rxSubscription = rxSubscription;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint that super just stored. isVisible, and therefore the visibility
        // gate, depends only on this callback.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            // Leaving the visible state cancels the subscription so its events stop while the
            // fragment is hidden.
            if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
                rxSubscription.unsubscribe();
            }
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Empty by default; subclasses override it to react when the fragment becomes visible, for
     * example to start a load.
     */
    protected void onVisible() {

    }

    protected void onInvisible() {
        // stop animation or other things
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before super.onDestroy so no event arrives after teardown.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Null-safe; a null layout is ignored.
     */
    public void hideheader(LinearLayout hf) {
        if (hf != null){
            hf.setVisibility(View.GONE);
        }
    }

    private void hidefooter(LinearLayout footerLayout) {
        if (footerLayout != null){
            footerLayout.setVisibility(View.GONE);
        }
    }

    public void showfooter(LinearLayout footerLayout) {
        if (footerLayout != null){
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setShowHeaderViewFlag(boolean showHeaderViewFlag) {
        this.showHeaderViewFlag = showHeaderViewFlag;
    }

    //设置时间的
    public void setLastUpdateTime() {
        // Formats the current time in milliseconds for the pull-to-refresh label; needs
        // mPullToRefreshListView to be set already.
        String text = ViewInfoUtils.formatDateTime(System.currentTimeMillis());
        mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                text);
    }

    /**
     * 自动刷新,和刷新一样
     */
    public void onRefresh() {
        Logger.d(TAG, "onRefresh");
        // Runs before the visibility gate, so header polling starts whether or not a task is
        // launched.
        showLoadingHeader(true);
        // Same as !isVisibleWork || isVisible: the task runs unless visibility gating is on and
        // the fragment is hidden.
        if ((isVisibleWork && isVisible) || (!isVisibleWork)) {
            // From API 11 on, the thread-pool executor lets tasks run in parallel rather than one
            // after another; older versions use plain execute.
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        LOAD_REFREASH);
            } else {
                new LoadDatasTask().execute(LOAD_REFREASH);
            }
        }
    }

    //加载更多
    public void onLoadMore() {
        // Shows neither a dialog nor the pull header; onPostExecute handles the footer instead.
        Logger.d(TAG, "onLoadMore");
        if ((isVisibleWork && isVisible) || (!isVisibleWork)) {
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadDatasTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, LOAD_MORE);
            } else {
                new LoadDatasTask().execute(LOAD_MORE);
            }
        }
    }

    //加载第一种数据
    public void onOneData() {
        Logger.d(TAG, "onOneData");
        if ((isVisibleWork && isVisible) || (!isVisibleWork)) {
            // The blocking dialog is shown only when a task actually starts, and onPostExecute
            // dismisses it through endLoadingDialog.
            startLoadingDialog();
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadDatasTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, LOAD_ONE);
            } else {
                new LoadDatasTask().execute(LOAD_ONE);
            }
        }
    }


    //加载第二种数据
    public void onTwoData() {
        Logger.d(TAG, "onTwoData");
        if ((isVisibleWork && isVisible) || (!isVisibleWork)) {
            startLoadingDialog();
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadDatasTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, LOAD_TWO);
            } else {
                new LoadDatasTask().execute(LOAD_TWO);
            }
        }
    }

    //加载第三种数据
    public void onThreeData() {
        Logger.d(TAG, "onThreeData");
        if ((isVisibleWork && isVisible) || (!isVisibleWork)) {
            startLoadingDialog();
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadDatasTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, LOAD_THREE);
            } else {
                new LoadDatasTask().execute(LOAD_THREE);
            }
        }
    }

    //加载第四种数据
    public void onFourData() {
        Logger.d(TAG, "onFourData");
        if ((isVisibleWork && isVisible) || (!isVisibleWork)) {
            startLoadingDialog();
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadDatasTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, LOAD_FOUR);
            } else {
                new LoadDatasTask().execute(LOAD_FOUR);
            }
        }
    }

    //搜索，其中一搜索一加载的方法是一样的
    public void onLoadSearch() {
        Logger.d(TAG, "onLoadSearch");
        if ((isVisibleWork && isVisible) || (!isVisibleWork)) {
            // Unlike onRefresh, the pull header is requested only inside the gate.
            showLoadingHeader(true);
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadDatasTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, LOAD_SEARCH);
            } else {
                new LoadDatasTask().execute(LOAD_SEARCH);
            }
        }
    }

    /**
     * 异步任务抽象，其中结束的时候回调到子类
     */
    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        //本任务的加载状态,在主线程中交给adapterFlag
        private int taskFlag = -1;

        /**
         * Runs on a worker thread, so the hooks it calls must not touch views. taskFlag records
         * which request ran, for onPostExecute.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            //当前加载状态,这里不干啥事，可在各个子类中根据需要进行操作
            switch (params[0]) {
                case LOAD_MORE:
                    Logger.d(TAG, "多线程入口标志:LOAD_MORE");
                    taskFlag = LOAD_MORE;
                    loadFinish = false;
                    //加载更多的返回值不使用
                    loadMoreData();
                    // The hook's return value is discarded. -1 hits the success case in
                    // onPostExecute, so loadFinish and endLoad are the only way the result of a
                    // load-more is reported.
                    return -1;
                case LOAD_REFREASH:
                    Logger.d(TAG, "多线程入口标志:LOAD_REFREASH");
                    taskFlag = LOAD_REFREASH;
                    loadFinish = false;
                    return refreashData();
                case LOAD_ONE:
                    Logger.d(TAG, "多线程入口标志:LOAD_ONE");
                    taskFlag = LOAD_ONE;
                    return oneData();
                case LOAD_TWO:
                    Logger.d(TAG, "多线程入口标志:LOAD_TWO");
                    taskFlag = LOAD_TWO;
                    return twoData();
                case LOAD_THREE:
                    Logger.d(TAG, "多线程入口标志:LOAD_THREE");
                    taskFlag = LOAD_THREE;
                    return threeData();
                case LOAD_FOUR:
                    Logger.d(TAG, "多线程入口标志:LOAD_FOUR");
                    taskFlag = LOAD_FOUR;
                    return fourData();
                case LOAD_SEARCH:
                    Logger.d(TAG, "多线程入口标志:LOAD_SEARCH");
                    taskFlag = LOAD_SEARCH;
                    loadFinish = false;
                    return loadSearch();
            }
            // An unknown request code leaves taskFlag at -1 and returns -1, so endLoad receives
            // adapterFlag -1 with isSuccess true.
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Logger.d(TAG, "返回标志:" + result);
            //界面已离开,结果不再处理
            if (getActivity() == null) {
                return;
            }
            // Example: a refresh hook returning -1 leaves adapterFlag at LOAD_REFREASH from
            // taskFlag and sets isSuccess true. Returning LOAD_REFREASH_ERROR (0X151) sets the
            // same flag with isSuccess false.
            adapterFlag = taskFlag;
            if (!loadFinish) {
                // The footer stays visible only if a hook marked loading as finished; otherwise
                // every completion hides it.
                hidefooter(footerLayout);
            }
            switch (result) {
                case LOAD_REFREASH_SUCCESS:
                    adapterFlag = LOAD_REFREASH;
                    isSuccess = true;

                    break;
                case LOAD_REFREASH_ERROR:
                    adapterFlag = LOAD_REFREASH;
                    isSuccess = false;

                    break;

                case LOAD_ONE_SUCCESS:
                    adapterFlag = LOAD_ONE;
                    isSuccess = true;

                    break;
                case LOAD_ONE_ERRROR:
                    adapterFlag = LOAD_ONE;
                    isSuccess = false;

                    break;
                case LOAD_TWO_SUCCESS:
                    adapterFlag = LOAD_TWO;
                    isSuccess = true;

                    break;
                case LOAD_TWO_ERRROR:
                    adapterFlag = LOAD_TWO;
                    isSuccess = false;

                    break;
                case LOAD_THREE_SUCCESS:
                    adapterFlag = LOAD_THREE;
                    isSuccess = true;

                    break;
                case LOAD_THREE_ERRROR:
                    adapterFlag = LOAD_THREE;
                    isSuccess = false;

                    break;
                case LOAD_FOUR_SUCCESS:
                    adapterFlag = LOAD_FOUR;
                    isSuccess = true;

                    break;
                case LOAD_FOUR_ERRROR:
                    adapterFlag = LOAD_FOUR;
                    isSuccess = false;

                    break;

                case LOAD_SEARCH_SUCCESS:
                    // The search pair does not assign adapterFlag; it keeps LOAD_SEARCH from
                    // taskFlag, which selects the search header branch below.
                    isSuccess = true;
                    break;
                case LOAD_SEARCH_ERROR:
                    isSuccess = false;
                    break;

                //TODO:提示信息,没有网络和服务器连接错误,可能也包中文件没有数据
                case TIP_ERROR_NO_NETWORK:
                    ToastUtil.toast(getResources().getString(R.string.no_network));
                    isSuccess = false;
                    break;
                case TIP_ERROR_SERVER:
                    ToastUtil.toast(getResources().getString(R.string.server_connetc_error));
                    isSuccess = false;
                    break;

                //需要登录后操作
                case 512:
                    // Status 512: shows the need_login toast, calls AppUtil.exitApp, then starts
                    // LoginActivity with request code 0.
                    Logger.d(TAG, "需要登录!");
                    ToastUtil.toast(getResources().getString(R.string.need_login));
                    AppUtil.exitApp(AppContext.getContext());
                    Intent eneedIntent = new Intent(AppContext.getContext(), LoginActivity.class);
                    startActivityForResult(eneedIntent, 0);
                    break;
                // 重复登录
                case 406:
                    // Status 406 is acted on only when the gate passes, so a hidden gated fragment
                    // ignores it.
                    if (isVisible || !isVisibleWork) {
                        Logger.d(TAG, "重复登录!");
                        ToastUtil.toast(getResources().getString(R.string.login_tips_repeat));
                        AppUtil.exitApp(AppContext.getContext());
                        Intent rintent = new Intent(AppContext.getContext(), LoginActivity.class);
                        startActivityForResult(rintent, 0);
                    }

                    break;
                // 登录超时
                case 405:
                case 407:
                    // Codes 405 and 407 share this handling and, unlike 406, skip the visibility
                    // check.
                    Logger.d(TAG, "登录超时或者未登录!");
                    ToastUtil.toast(getResources().getString(R.string.login_tips_timeout));
                    AppUtil.exitApp(AppContext.getContext());
                    Intent tintent = new Intent(AppContext.getContext(), LoginActivity.class);
                    startActivityForResult(tintent, 0);
                    break;
                //其它需要弹出提示后才操作的
                case 408:
                    // 408 counts as success; the header branches below treat it as an empty result
                    // and show the empty or miss text.
                    isSuccess = true;
                    break;
                //请求失败
                case 409:
                    Logger.d(TAG, "请求失败!");
                    ToastUtil.toast(getResources().getString(R.string.requst_error));
                    isSuccess = false;
                    break;
                case -1:
                    // -1 is the success result used by load-more and by hooks with data; the
                    // header branches use it to hide the header.
                    isSuccess = true;
                    break;

                default:
                    // Any other value, including the LOAD_MORE codes and unlisted statuses, marks
                    // the load as failed without a toast.
                    isSuccess = false;
                    break;
            }
            Logger.d(TAG, "返回onPostExecute标志:" + adapterFlag + "结果:" + result + ",是否成功:" + isSuccess);
            //区分是搜索加载,还是下载最新,这里的处理方法是显示区分开来
            if (adapterFlag == LOAD_SEARCH) {
                if (isVisible || !isVisibleWork) {
                    if (result == -1) {
                        Logger.d(TAG, "搜索结果成功");
                        // headerLayout is used here without a null check, so setheaderView must be
                        // called before searching.
                        headerLayout.setVisibility(View.GONE);
                    } else if (result == 408) {
                        Logger.d(TAG, "没有搜索到相关信息");
                        if (headerview != null) {
                            TextView networkTv = (TextView) headerview.findViewById(R.id.myview_header_context);
                            ImageView networkimg = (ImageView) headerview.findViewById(R.id.myview_header_result_img);
                            networkimg.setVisibility(View.VISIBLE);
                            // search_key is inserted directly, so an empty key leaves nothing
                            // between the two fixed phrases.
                            networkTv.setText("没有搜索到" + search_key + "信息");
                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Logger.d(TAG, "没有搜索到相关信息");
                        if (headerview != null) {
                            TextView networkTv = (TextView) headerview.findViewById(R.id.myview_header_context);
                            ImageView networkimg = (ImageView) headerview.findViewById(R.id.myview_header_result_img);
                            networkimg.setVisibility(View.VISIBLE);
                            networkTv.setText("没有搜索到" + search_key + "信息");
                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (adapterFlag == LOAD_REFREASH) {
                if ((isVisible || !isVisibleWork)) {
                    if (result == -1) {
                        Logger.d(TAG, "刷新结果成功");
                        if (headerview != null) {
                            headerLayout.setVisibility(View.GONE);
                        }
                    } else if (result == 408) {
                        Logger.d(TAG, "数据为空");
                        if (headerview != null) {
                            TextView networkTv = (TextView) headerview.findViewById(R.id.myview_header_context);
                            //是否等于空的
                            if(!search_key.equals("")) {
                                networkTv.setText("没有搜索到" + search_key + "信息");
                            }else{
                                //默认值,不进行使用默认值,使用自定义
                                if(!nullFlag) {
                                    String udata = isNullSrt;
                                    SpannableString content = new SpannableString(udata);
                                    // Start 2 and end 6 make the underline cover indices 2 to 5;
                                    // for example, "abcdefgh" gets "cdef" underlined. Flag 0 sets
                                    // no span flags.
                                    content.setSpan(new UnderlineSpan(), 2, 6, 0);
                                    networkTv.setText(content);
                                }else{
                                    networkTv.setText(isNullSrt);
                                }
                            }
                            ImageView networkimg = (ImageView) headerview.findViewById(R.id.myview_header_result_img);
                            networkimg.setVisibility(View.VISIBLE);
                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Logger.d(TAG, "数据为空");
                        if (headerview != null) {
                            TextView networkTv = (TextView) headerview.findViewById(R.id.myview_header_context);
                            //是否等于空的
                            if(!search_key.equals("")) {
                                networkTv.setText("没有搜索到" + search_key + "信息");
                            }else{
                                //默认值,不进行使用默认值,使用自定义
                                if(!nullFlag) {
                                    String udata = isNullSrt;
                                    SpannableString content = new SpannableString(udata);
                                    content.setSpan(new UnderlineSpan(), 2, 6, 0);
                                    networkTv.setText(content);
                                }else{
                                    networkTv.setText(isNullSrt);
                                }
                            }
                            ImageView networkimg = (ImageView) headerview.findViewById(R.id.myview_header_result_img);
                            networkimg.setVisibility(View.VISIBLE);
                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // When the gate blocks, the header is hidden rather than left stale.
                    if (headerview != null) {
                        headerLayout.setVisibility(View.GONE);
                    }
                }
            } else if (adapterFlag == LOAD_MORE) {
                // The footer is shown once and the flag cleared, so the next load-more starts from
                // a hidden footer.
                if (loadFinish) {
                    showfooter(footerLayout);
                    loadFinish = false;
                }
            }
            // Cleanup runs before endLoad, so the subclass sees the dialog closed and the header
            // flag cleared.
            endLoadingDialog();
            showLoadingHeader(false);
            endLoad(adapterFlag, isSuccess);
        }
    }

    /**
     * 设置头部
     *
     * @param headerview
     * @param headerLayout
     */
    public void setheaderView(View headerview, LinearLayout headerLayout) {
        // headerview must contain myview_header_context and myview_header_result_img;
        // onPostExecute looks up both children there.
        this.headerview = headerview;
        this.headerLayout = headerLayout;
    }

    /**
     * 设置尾布
     *
     * @param footerview
     * @param footerLayout
     */
    public void setfooterView(View footerview, LinearLayout footerLayout) {
        this.footerview = footerview;
        this.footerLayout = footerLayout;
    }


    /**
     * 显示正在加载动画
     */
    private void startLoadingDialog() {
        // Needs an attached activity. The dialog cannot be cancelled or dismissed by touch, so it
        // closes only through endLoadingDialog.
        loadingDialog = new LoadingDialog(getActivity(), R.layout.view_tips_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 关闭正在加载动画
     */
    private void endLoadingDialog() {
        // Safe to call when no dialog was created, which is the case for refresh, load-more and
        // search.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 下拉刷新头部控件
     *
     * @param mPullToRefreshListView
     */
    public void setPullToRefreshListView(PullToRefreshBase mPullToRefreshListView) {
        this.mPullToRefreshListView = mPullToRefreshListView;
    }

    /**
     * 判断开始自动下拉刷新
     */
    public void showLoadingHeader(boolean isShowLoadingHeaders) {
        // Stored in a field so the pending runnable reads the current value; onPostExecute sets it
        // to false.
        isShowLoadingHeader = isShowLoadingHeaders;
        if (isShowLoadingHeaders) {
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            //使用轮询,来达到主动刷新
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 执行任务逻辑代码
                    if (mPullToRefreshListView != null && mPullToRefreshListView.canAutoFresh() && isShowLoadingHeader) {
                        Logger.d(TAG, "下拉刷新调试:开始");
                        mPullToRefreshListView.setShowHeaderView();
                    } else {
                        // 延迟10毫秒
                        handler.postDelayed(this, 10);
                    }
                }
            };
            //开始执行
            handler.postDelayed(runnable, 10);
        }
    }

    /**
     * 检测是否是默认图片的商品,是的话则进行删除
     */
    public List<ShopListData> checkIsDefaultPic(List<ShopListData> mDatas) {
        // Removes items in place and steps i back after each removal so the item that shifts into
        // that slot is checked. Example: [A default, B default, C] removes A at 0, then B now at
        // 0, and keeps C.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isDefaultPic()) {
                Logger.d(TAG, "隐藏无图片商品:" + mDatas.get(i).getTitle());
                mDatas.remove(i);
                i--;
            }
        }
        // Returns the same list it was given; a null list throws at size().
        return mDatas;
    }

    public void setSearch_key(String search_key) {
        // Used in the search-miss text and, when not empty, in place of the empty text after a
        // refresh.
        this.search_key = search_key;
    }

    /**
     * 加载结束后回调到子类
     */
    protected abstract void endLoad(int adapterFlag, boolean isSuccess);

    /**
     * Runs on the worker thread for refreshes. Return -1 or 408 to drive the header, or one of the
     * result codes above.
     */
    protected abstract Integer refreashData();

    /**
     * Its return value is ignored by doInBackground; report the outcome through setLoadFinish and
     * endLoad instead.
     */
    protected Integer loadMoreData() {
        return null;
    }

    /**
     * Hooks for LOAD_ONE to LOAD_FOUR. Override them to return a code such as LOAD_ONE_SUCCESS or
     * LOAD_ONE_ERRROR for onPostExecute to map.
     */
    protected Integer oneData() {
        return null;
    }

    protected Integer twoData() {
        return null;
    }

    protected Integer threeData() {
        return null;
    }

    protected Integer fourData() {
        return null;
    }

    /**
     * Return -1 to hide the header; 408 or any other value shows the miss message built from
     * search_key.
     */
    protected Integer loadSearch() {
        return null;
    }


}
