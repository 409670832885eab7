/*
 * Drives a pull-to-refresh product list whose data is loaded off the main thread, then reflected
 * in the UI. Each trigger (pull down, pull up, one of four header tabs, search) starts a
 * LoadDatasTask with a load code. The task's background step calls the matching subclass hook, and
 * its main-thread step maps the returned status code to a toast, a redirect to LoginActivity, an
 * empty-result header or a "finished" footer. It then calls endLoad(adapterFlag, isSuccess) so the
 * subclass can update its adapter. A bus subscription exists only while the fragment is the
 * visible page, and it is dropped on hide and on destroy.
 */
package com.renrono.wsin.views.app.basefragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.rxbus.RxBus;
import com.renrono.wsin.views.rxbus.RxBusHub;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.ui.LoginActivity;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.ToastUtil;
import com.renrono.wsin.views.utils.ViewInfoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Subclasses provide initItemAdapter, refreashData and endLoad, and override only the other data
 * hooks they trigger. The header view shows the empty or no-search-result tip, and the footer view
 * shows that no more pages remain.
 */
public abstract class BaseProductListFragment extends BaseFragment  implements  RxBusHub.Callback
{
    private String TAG = "BaseProductListFragment";

    /**
     * These codes share one int space with the LOAD_* codes below, because onPostExecute switches
     * on a hook's return value against all of them together. Every value must stay distinct or
     * that switch will not compile. For example, 288 is 0x120, which falls between LOAD_SEARCH
     * (0x116) and LOAD_ONE_SUCCESS (0x130).
     */
    public  static  final   int TIP_ERROR_NO_NETWORK = 288;
    public  static  final   int TIP_ERROR_SERVER = 289;

    /**更多数据*/
    public  static  final      int LOAD_MORE = 0x110;
    /**刷新数据*/
    public  final       static  int LOAD_REFREASH=0x111;
    /**第一个头部标签加载数据*/
    public  final       static  int LOAD_ONE =0x112;
    /**第二个头部标签加载数据*/
    public  final       static  int LOAD_TWO =0x113;
    /**第三个头部标签加载数据*/
    public  final       static  int LOAD_THREE =0x114;
    /**第四个头部标签加载数据*/
    public  final       static  int LOAD_FOUR =0x115;
    /**搜索商品数据*/
    public  final       static  int LOAD_SEARCH =0x116;

    /**第一个头部标签加载完成*/
    public  final       static  int LOAD_ONE_SUCCESS =0x130;
    /**第一个头部标签加载失败*/
    public  final       static  int LOAD_ONE_ERRROR =0x131;
    /**第二个头部标签加载完成*/
    public  final       static  int LOAD_TWO_SUCCESS =0x132;
    /**第二个头部标签加载失败*/
    public  final       static  int LOAD_TWO_ERRROR =0x133;
    /**第三个头部标签加载完成*/
    public  final       static  int LOAD_THREE_SUCCESS =0x134;
    /**第三个头部标签加载失败*/
    public  final       static  int LOAD_THREE_ERRROR =0x135;
    /**第四个头部标签加载完成*/
    public  final       static  int LOAD_FOUR_SUCCESS =0x136;
    /**第四个头部标签加载失败*/
    public  final       static  int LOAD_FOUR_ERRROR =0x137;

    /**刷新数据加载完成*/
    public  final   static  int LOAD_REFREASH_SUCCESS=0x150;
    /**刷新数据加载失败*/
    public  final   static  int LOAD_REFREASH_ERROR=0x151;
    /**搜索商品数据完成*/
    public  final   static  int LOAD_SEARCH_SUCCESS=0x140;
    /**搜索商品数据失败*/
    public  final   static  int LOAD_SEARCH_ERROR=0x141;

    private   int  adapterFlag =-1;
    /**
     * Kept across tasks. Results 512, 405, 406, 407 and 409 do not assign it, so endLoad then
     * receives the value left by the previous task.
     */
    private   boolean isSuccess=true;

    /**搜索关键字*/
    private String search_key="";

    /**
     * Written on the background thread at the start of refresh, search and load-more. A subclass
     * sets it to true, through setLoadFinish, while its hook runs. When it is false, onPostExecute
     * hides the footer. When it is true after a load-more, the footer is shown and the flag is
     * cleared.
     */
    private Boolean loadFinish=false;

    /**
     * Load triggers check this flag and do nothing while the fragment is not the visible page. The
     * only writer is setUserVisibleHint.
     */
    protected  boolean isVisible;

    //loadding提示框
    private LoadingDialog loadingDialog;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View headerview;
    private View footerview;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView actualListView;
    /*相应rxbus订阅后的关闭接口*/
    private Subscription   rxSubscription;

    /**
     * Read by the polling runnable in showLoadingHeader. Setting it to false stops a pending poll
     * from opening the pull-down header.
     */
    private boolean isShowLoadingHeader=true;

    /**
     * Tip shown when a refresh returns no data and no search key is set. With nullFlag false,
     * characters 2 to 5 of this text are underlined.
     */
    private String isNullSrt = EnumUtils.ShowIsNullItem.DATD_NULL.getValue();
    private boolean nullFlag=true;

    public BaseProductListFragment() {
    }

    /**
     * 设置是否已经加载完成
     * @param loadFinish false:加载中;true:加载完成
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    /**
     * 设置为空的描述
     * @param isNullStr 数据为空时显示的描述
     * @param nullFlag true:普通文字;false:带下划线
     */
    public void setIsNullStr(String isNullStr,boolean nullFlag) {
        // When nullFlag is false, isNullStr must be at least 6 characters long, because
        // onPostExecute puts an UnderlineSpan on the range 2 to 6.
        this.isNullSrt = isNullStr;
        this.nullFlag=nullFlag;
    }

    /**
     * 用于子类页面在摧毁时候的unsubscribe
     * @param rxSubscription
     */
    public void setRxSubscription( Subscription rxSubscription )
    {
        // Only the latest subscription passed here is unsubscribed, when the fragment becomes
        // invisible or is destroyed.
        this.rxSubscription=rxSubscription;
    }

    /**
     * 设置刷新时间
     */
    private void setLastUpdateTime() {
        // Stamps the pull header with the current time. It is called after every finished task,
        // whatever its result.
        String text = ViewInfoUtils.formatDateTime(System.currentTimeMillis());
        mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //初始化控件
        initPullRefreshListView();
        // The list, header and footer are set up before initItemAdapter runs. This way
        // getActualListView() already returns the inner list, and the header and footer are
        // already attached when a subclass sets its adapter.
        initItemAdapter();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化listview
     */
    private void initPullRefreshListView() {
        // getView() is non-null here, because onActivityCreated runs after the fragment's view was
        // created. The layout must contain R.id.pull_refresh_list.
        mPullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        // OnRefreshListener2 separates the two gestures. Pulling down reloads from the start
        // through onRefresh, and pulling up appends the next page through onLoadMore.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
        actualListView = mPullToRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        // Header and footer views are added before any adapter is set. ListView before API 19
        // rejects addHeaderView after setAdapter.
        setHeaderFooter(actualListView);
        setPullToRefreshListView(mPullToRefreshListView);
    }

    public ListView getActualListView()
    {
        return actualListView;
    }

    /**
     * 监听fragment的切换
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so both branches follow the value the
        // framework now holds.
        if (this.getUserVisibleHint()) {
            Logger.d(TAG,"可见");
            // Each time the fragment becomes visible, a new RxBusHub on code 257 is created with
            // this fragment as its callback. Its subscription replaces the stored one.
            setRxSubscription(new RxBusHub(257,this).getRxSubscription());
            isVisible=true;
            onVisible();

        } else {
            Logger.d(TAG,"不可见");
            // Skips the call when nothing has been subscribed yet or when the subscription is
            // already closed. The same check is repeated in onDestroy.
            if( rxSubscription!=null && !rxSubscription.isUnsubscribed())
            {
                rxSubscription.unsubscribe();
            }
            isVisible=false;
            onInvisible();

        }
    }


    @Override
    public void onDestroy() {
        // Closes the bus subscription in case the fragment is destroyed while still visible, where
        // setUserVisibleHint(false) would not have run.
        if( rxSubscription!=null && !rxSubscription.isUnsubscribed())
        {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    private void  hidefooter( LinearLayout footerLayout )
    {
        if( footerLayout !=null )
            footerLayout.setVisibility(View.GONE);
    }

    public void  showfooter( LinearLayout footerLayout )
    {
        if( footerLayout !=null )
            footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void  init()
    {

    }

    public  int  checkProductIds( String product_ids)
    {
        // Counts comma-separated ids. "a,b,c" gives 3, "a,b," gives 2 because split drops trailing
        // empty strings, and "" gives 1. A null argument throws NullPointerException.
        String [] splitStatus = product_ids.split(",");
        return  splitStatus.length;
    }

    public void onRefresh(){
        Logger.d(TAG,"onRefresh");
        // The loading header is requested even when the fragment is invisible, but the load itself
        // starts only when isVisible is true.
        showLoadingHeader(true);
        if( isVisible )
        {
            // From API 11, execute() runs AsyncTasks one at a time on a single background thread.
            // THREAD_POOL_EXECUTOR lets this load run alongside other tasks. The same pattern
            // repeats in every trigger below.
            if(Build.VERSION.SDK_INT >= 11)
            {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOAD_REFREASH);
            }
            else
            {
                new LoadDatasTask().execute(LOAD_REFREASH);
            }
        }
    }

    public void intiListItem( ListView actualListView )
    {
        // Position 0 is the header view added in setHeaderFooter, so this scrolls to the very top
        // of the list.
        actualListView.setSelection(0);
    }

    public void onLoadMore(){
        Logger.d(TAG,"onLoadMore");
        if( isVisible )
        {
            if(Build.VERSION.SDK_INT >= 11)
            {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOAD_MORE);
            }
            else
            {
                new LoadDatasTask().execute(LOAD_MORE);
            }
        }
    }

    protected Integer oneData()
    {
        return   null;
    };
    protected Integer twoData() {
        return   null;
    };
    protected Integer threeData() {
        return   null;
    };
    protected Integer fourData() {
        return   null;
    };

    protected Integer loadSearch() {
        return   null;
    };

    protected Integer loadMoreData() {
        return   null;
    };
    protected abstract void  initItemAdapter();
    /**
     * Receives the final adapterFlag and isSuccess on the main thread. It runs after the
     * empty-result header and footer have already been updated.
     */
    protected abstract  void  endLoad( int  loadTag ,boolean isSuccess );
    /**
     * Runs on a background thread inside LoadDatasTask, so it must not touch views.
     */
    protected abstract Integer refreashData();

    /**
     * Hooks called from setUserVisibleHint after isVisible and the bus subscription have been
     * updated.
     */
    protected void onVisible(){}
    protected void onInvisible(){}

    public  void  onOneData()
    {
        Logger.d(TAG,"onOneData");
        if( isVisible )
        {
            // Tab loads block input with a modal loading dialog instead of the pull header.
            // onPostExecute dismisses the dialog.
            startLoadingDialog();
            if(Build.VERSION.SDK_INT >= 11)
            {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOAD_ONE);
            }
            else
            {
                new LoadDatasTask().execute(LOAD_ONE);
            }
        }
    };

    public  void onTwoData()
    {
        Logger.d(TAG,"onTwoData");
        if( isVisible )
        {
            startLoadingDialog();
            if(Build.VERSION.SDK_INT >= 11)
            {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOAD_TWO);
            }
            else
            {
                new LoadDatasTask().execute(LOAD_TWO);
            }
        }
    }

    public  void onThreeData()
    {
        Logger.d(TAG,"onThreeData");
        if( isVisible )
        {
            startLoadingDialog();
            if(Build.VERSION.SDK_INT >= 11)
            {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOAD_THREE);
            }
            else
            {
                new LoadDatasTask().execute(LOAD_THREE);
            }
        }
    }

    public  void onFourData()
    {
        Logger.d(TAG,"onFourData");
        if( isVisible )
        {
            startLoadingDialog();
            if(Build.VERSION.SDK_INT >= 11)
            {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOAD_FOUR);
            }
            else
            {
                new LoadDatasTask().execute(LOAD_FOUR);
            }
        }
    }

    public  void onLoadSearch()
    {
        Logger.d(TAG,"onLoadSearch");
        if( isVisible )
        {
            // A search uses the pull-down header as its progress indicator, the same way a refresh
            // does.
            showLoadingHeader(true);

            if(Build.VERSION.SDK_INT >= 11)
            {
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOAD_SEARCH);
            }
            else
            {
                new LoadDatasTask().execute(LOAD_SEARCH);
            }


        }
    }

    /**
     * 多线程加载数据
     */
    class  LoadDatasTask extends AsyncTask<Integer, Void, Integer>
    {
        //本任务的加载状态,在主线程中交给adapterFlag
        private int taskFlag = -1;

        /**
         * Runs on a worker thread. It records which load was requested in taskFlag, and
         * onPostExecute copies that value into adapterFlag on the main thread.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            // An unknown load code leaves -1, which onPostExecute treats as a plain success for
            // that code.
            Integer loadResult=-1;
            switch (params[0])
            {
                case LOAD_REFREASH:
                    Logger.d(TAG,"多线程入口标志:LOAD_REFREASH");
                    taskFlag = LOAD_REFREASH;
                    // Refresh, search and load-more clear loadFinish before calling their hook.
                    // The hook can then set it again to report that the last page was reached. Tab
                    // loads leave it unchanged.
                    loadFinish=false;
                    loadResult=refreashData();
                    break;

                case LOAD_ONE:
                    Logger.d(TAG,"多线程入口标志:LOAD_ONE");
                    taskFlag = LOAD_ONE;
                    loadResult=oneData();
                    break;

                case LOAD_TWO:
                    Logger.d(TAG,"多线程入口标志:LOAD_TWO");
                    taskFlag = LOAD_TWO;
                    loadResult=twoData();
                    break;

                case LOAD_THREE:
                    Logger.d(TAG,"多线程入口标志:LOAD_THREE");
                    taskFlag = LOAD_THREE;
                    loadResult=threeData();
                    break;
                case LOAD_FOUR:
                    Logger.d(TAG,"多线程入口标志:LOAD_FOUR");
                    taskFlag = LOAD_FOUR;
                    loadResult=fourData();
                    break;

                case LOAD_SEARCH:
                    Logger.d(TAG,"多线程入口标志:LOAD_SEARCH");
                    taskFlag = LOAD_SEARCH;
                    loadFinish=false;
                    loadResult=loadSearch();
                    break;

                case LOAD_MORE:
                    Logger.d(TAG,"多线程入口标志:LOAD_MORE");
                    taskFlag = LOAD_MORE;
                    loadFinish=false;
                    loadResult=loadMoreData();
                    break;
            }
            return  loadResult;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Logger.d(TAG,"返回标志:"+String.valueOf(result));
            //界面已离开,结果不再处理
            if (getActivity() == null) {
                return;
            }
            adapterFlag = taskFlag;

            // Hides the "no more data" footer on every result unless the hook reported that
            // loading has finished.
            if( !loadFinish )
            {
                hidefooter(footerLayout);
            }

            // result must be non-null here, because switching on an Integer unboxes it.
            switch (result)
            {
                case -1:
                    isSuccess=true;
                    break;
                case TIP_ERROR_NO_NETWORK:
                    ToastUtil.toast(getResources().getString(R.string.no_network));
                    isSuccess=false;
                    break;
                case TIP_ERROR_SERVER:
                    ToastUtil.toast(getResources().getString(R.string.server_connetc_error));
                    isSuccess=false;
                    break;

                // 512 shows the need_login toast, calls AppUtil.exitApp, then opens LoginActivity
                // for a result. isSuccess keeps its previous value.
                case 512:
                    Logger.d(TAG,"需要登录!");
                    ToastUtil.toast(getResources().getString(R.string.need_login));
                    AppUtil.exitApp(AppContext.getContext());
                    Intent intent_login = new Intent(AppContext.getContext(), LoginActivity.class);
                    startActivityForResult(intent_login, 0);
                    break;
                // 405 and 407 follow the same path as 512, with the login_tips_timeout message
                // instead.
                case 405:
                case 407:
                    Logger.d(TAG,"登录超时或者未登录!");
                    ToastUtil.toast(getResources().getString(R.string.login_tips_timeout));
                    AppUtil.exitApp(AppContext.getContext());
                    Intent intent_timeout = new Intent(AppContext.getContext(), LoginActivity.class);
                    startActivityForResult(intent_timeout, 0);
                    break;
                // 406 redirects to login only while this page is visible, so a hidden page whose
                // load ends later does not open a second login screen.
                case 406:
                    if( isVisible )
                    {
                        Logger.d(TAG,"重复登录!");
                        ToastUtil.toast(getResources().getString(R.string.login_tips_repeat));
                        AppUtil.exitApp(AppContext.getContext());
                        Intent intent_repeat = new Intent(AppContext.getContext(), LoginActivity.class);
                        startActivityForResult(intent_repeat, 0);
                    }
                    break;
                // 409 only shows a toast. adapterFlag stays as the task's code, and isSuccess
                // keeps its previous value.
                case 409:
                    Logger.d(TAG,"请求失败!");
                    ToastUtil.toast(getResources().getString(R.string.requst_error));
                    break;

                // 408 counts as success. For refresh and search it is the code that shows the
                // empty-result header below.
                case 408:
                    isSuccess=true;
                    break;

                // A hook may return a tab-specific code instead of -1. For example, twoData()
                // returning LOAD_TWO_ERRROR (0x133) sets adapterFlag to LOAD_TWO and isSuccess to
                // false.
                case LOAD_ONE_SUCCESS:
                    adapterFlag=LOAD_ONE;
                    isSuccess=true;
                    break;
                case LOAD_ONE_ERRROR:
                    adapterFlag = LOAD_ONE;
                    isSuccess = false;
                    break;

                case LOAD_TWO_SUCCESS:
                    adapterFlag=LOAD_TWO;
                    isSuccess=true;
                    break;
                case LOAD_TWO_ERRROR:
                    adapterFlag = LOAD_TWO;
                    isSuccess = false;
                    break;

                case LOAD_THREE_SUCCESS:
                    adapterFlag=LOAD_THREE;
                    isSuccess=true;
                    break;
                case LOAD_THREE_ERRROR:
                    adapterFlag = LOAD_THREE;
                    isSuccess = false;
                    break;

                case LOAD_FOUR_SUCCESS:
                    adapterFlag=LOAD_FOUR;
                    isSuccess=true;
                    break;
                case LOAD_FOUR_ERRROR:
                    adapterFlag = LOAD_FOUR;
                    isSuccess = false;
                    break;

                case LOAD_REFREASH_SUCCESS:
                    adapterFlag=LOAD_REFREASH;
                    isSuccess = true;
                    break;

                case LOAD_REFREASH_ERROR:
                    adapterFlag=LOAD_REFREASH;
                    isSuccess = false;
                    break;

                // Unlike the other success and error codes, the search pair leaves adapterFlag at
                // the task's own code.
                case LOAD_SEARCH_SUCCESS:
                    isSuccess = true;
                    break;
                case LOAD_SEARCH_ERROR:
                    isSuccess = false;
                    break;
                // Any unlisted code, including the LOAD_* request codes themselves, is reported as
                // a failure.
                default:
                    isSuccess = false;
                    break;
            }

            Logger.d(TAG,"返回onPostExecute标志:"+adapterFlag+"结果:"+result+",是否成功:"+isSuccess);

            // Only search, refresh and load-more change the header or footer. Tab loads go
            // straight to the common teardown.
            if( adapterFlag==LOAD_SEARCH)
            {

                if( isVisible )
                {
                    // -1 hides the tip row. Any other result falls into one of the two branches
                    // below, which both show the "no search result" tip.
                    if( result == -1 )
                    {
                        Logger.d(TAG,"搜索结果成功");
                        headerLayout.setVisibility(View.GONE);
                    }
                    else if( result == 408)
                    {
                        // The tip is formatted with search_key, as set by setSearch_key. The
                        // header row is reused for both the tip text and its image.
                        Logger.d(TAG, "没有搜索到相关信息");
                        if (headerview != null)
                        {
                            TextView contextView = (TextView) headerview.findViewById(R.id.myview_header_context);
                            ImageView myview_header_result_img = (ImageView) headerview.findViewById(R.id.myview_header_result_img);
                            myview_header_result_img.setVisibility(View.VISIBLE);
                            contextView.setText(String.format(getResources().getString(R.string.list_search_null_tips), search_key));
                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // Same display as the 408 case, so network, server and login codes also
                        // show the "no search result" tip.
                        Logger.d(TAG, "没有搜索到相关信息");
                        if (headerview != null)
                        {
                            TextView contextView = (TextView) headerview.findViewById(R.id.myview_header_context);
                            ImageView myview_header_result_img = (ImageView) headerview.findViewById(R.id.myview_header_result_img);
                            myview_header_result_img.setVisibility(View.VISIBLE);
                            contextView.setText(String.format(getResources().getString(R.string.list_search_null_tips), search_key));
                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else if( adapterFlag ==LOAD_REFREASH)
            {

                if( isVisible )
                {
                    // A refresh only updates the header while the page is visible. A hidden page
                    // simply hides it, in the else branch further down.
                    if (result == -1) {
                        Logger.d(TAG, "刷新结果成功");
                        if (headerview != null) {
                            headerLayout.setVisibility(View.GONE);
                        }
                    }
                    else if( result == 408)
                    {
                        // When a search key is still set, an empty refresh shows the search tip.
                        // Otherwise it shows isNullSrt, underlined or plain according to nullFlag.
                        Logger.d(TAG,"数据为空");
                        if( headerview!=null )
                        {
                            TextView contextView =(TextView)headerview.findViewById(R.id.myview_header_context);
                            if( !search_key.equals("") )
                            {
                                contextView.setText(String.format(getResources().getString(R.string.list_search_null_tips), search_key));
                            }
                            else
                            {
                                if( nullFlag )
                                {
                                    contextView.setText(isNullSrt);
                                }
                                else
                                {
                                    String udata = isNullSrt;
                                    SpannableString content = new SpannableString(udata);
                                    // Underlines the characters at indexes 2 to 5. For "ab1234cd",
                                    // this underlines "1234". The text must have at least 6
                                    // characters, or setSpan throws IndexOutOfBoundsException.
                                    content.setSpan(new UnderlineSpan(), 2, 6, 0);
                                    contextView.setText(content);

                                }
                            }

                            ImageView myview_header_result_img =(ImageView)headerview.findViewById(R.id.myview_header_result_img);
                            myview_header_result_img.setVisibility(View.VISIBLE);
                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }

                    }
                    else
                    {
                        // Same tip logic as the 408 case, reached for any refresh result other
                        // than -1 and 408.
                        Logger.d(TAG, "数据为空");
                        if (headerview != null)
                        {
                            TextView contextView = (TextView) headerview.findViewById(R.id.myview_header_context);
                            if (!search_key.equals(""))
                            {
                                contextView.setText(String.format(getResources().getString(R.string.list_search_null_tips), search_key));
                            }
                            else
                            {
                                if( nullFlag )
                                {
                                    contextView.setText(isNullSrt);
                                }
                                else
                                {
                                    String udata = isNullSrt;
                                    SpannableString content = new SpannableString(udata);
                                    content.setSpan(new UnderlineSpan(), 2, 6, 0);
                                    contextView.setText(content);

                                }

                            }
                            ImageView myview_header_result_img = (ImageView) headerview.findViewById(R.id.myview_header_result_img);
                            myview_header_result_img.setVisibility(View.VISIBLE);

                            headerLayout.setVisibility(View.VISIBLE);
                            headerview.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else
                {
                    // Ensures a page refreshed while hidden does not keep an old tip visible.
                    if( headerview!=null )
                    {
                        headerLayout.setVisibility(View.GONE);
                    }
                }
            }
            else if( adapterFlag ==LOAD_MORE )
            {
                // The footer appears only after a load-more whose hook set loadFinish to true.
                // Clearing the flag means the next pull-up starts from false again.
                if( loadFinish )
                {
                    showfooter(footerLayout);
                    loadFinish = false;
                }
            }

            // Runs for every result that reached this point. Dismissing the dialog and clearing
            // isShowLoadingHeader before endLoad means a pending header poll will not reopen the
            // header after the subclass updates its data.
            endLoadingDialog();
            showLoadingHeader(false);
            endLoad(adapterFlag,isSuccess);
            setLastUpdateTime();
            Logger.d(TAG, "下拉刷新调试:结束");
            // Must be called on each completion, or the pull-to-refresh view stays in its
            // refreshing state and ignores further pulls.
            mPullToRefreshListView.onRefreshComplete();
        }

    }

    public  void  setHeaderFooter(ListView listView)
    {
        // getActivity() must be non-null. This is true when the method is called from
        // onActivityCreated.
        LayoutInflater mInflater =getActivity().getLayoutInflater();
        headerview = mInflater.inflate(R.layout.myview_header_item, null);
        // The header is added while hidden, so it takes part in list positions (index 0) before
        // any tip is shown.
        listView.addHeaderView(headerview);
        headerLayout =(LinearLayout)headerview.findViewById(R.id.myview_header_layout);
        //默认为不显示
        headerview.setVisibility(View.GONE);

        footerview=mInflater.inflate(R.layout.myview_footer_item, null);
        listView.addFooterView(footerview);
        // Only the inner footer layout is hidden, not footerview itself. showfooter and hidefooter
        // toggle that same inner layout.
        footerLayout =(LinearLayout)footerview.findViewById(R.id.myview_footer_layout);
        //默认为不显示
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the header views that onPostExecute writes its tips into. Both arguments should
     * come from the same inflated header, so the text and image lookups in headerview match
     * headerLayout.
     */
    public void setheaderView( View headerview,LinearLayout headerLayout ) {
        this.headerview = headerview;
        this.headerLayout=headerLayout;
    }

    public void setfooterView( View footerview,LinearLayout footerLayout ) {
        this.footerview = footerview;
        this.footerLayout=footerLayout;
    }

    /**
     * 开启
     */
    public void startLoadingDialog()
    {
        // Creates a new dialog on each call and keeps only the latest one. endLoadingDialog
        // dismisses only the dialog stored here.
        loadingDialog = new LoadingDialog(getActivity(),R.layout.view_tips_loading);
        loadingDialog.setCancelable(false);//false表示不可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 停止刷新
     */
    public void endLoadingDialog()
    {
        // Skips the call when no dialog was ever started or it is already closed, as happens after
        // refresh and search loads.
        if( loadingDialog!=null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    public  void setPullToRefreshListView(PullToRefreshListView pullToRefreshListView) {
        this.mPullToRefreshListView = pullToRefreshListView;
    }

    /**
     * 设置是否第一次加载的提示
     */
    public   void showLoadingHeader( boolean isShowLoadingHeaders )
    {
        // Storing false here cancels the effect of a poll that is still waiting.
        isShowLoadingHeader = isShowLoadingHeaders;
        if( isShowLoadingHeaders )
        {
            if (headerLayout != null)
            {
                headerLayout.setVisibility(View.GONE);
            }

            // new Handler() binds to the calling thread's Looper. The callers run on the main
            // thread, so the runnable can touch the list view.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The header is opened only once the list reports it can auto-refresh and the
                    // request is still active. Otherwise the runnable re-posts itself.
                    if( mPullToRefreshListView!=null && mPullToRefreshListView.canAutoFresh() && isShowLoadingHeader)
                    {
                        Logger.d(TAG,"下拉刷新调试:开始");
                        mPullToRefreshListView.setShowHeaderView();
                    }
                    else
                    {
                        // Re-checks every 10 ms. For example, three failed checks delay the header
                        // by about 30 ms.
                        handler.postDelayed(this,10);
                    }

                }
            };
            handler.postDelayed(runnable, 10);
        }
    }

    /**
     * 屏蔽无图片的商品
     * @return
     */
    public  List<ShopListData> checkIsDefaultPic(List<ShopListData> mDatas)
    {
        // Removes default-picture items from the caller's list in place. The step back after each
        // removal keeps the following item from being skipped. For [A, Bdefault, Cdefault, D], i
        // goes 0, 1 (remove B), 1 (remove C), 1 (D stays), leaving [A, D].
        for( int i=0;i<mDatas.size();i++ )
        {
            if( mDatas.get(i).isDefaultPic() )
            {
                Logger.d(TAG,"隐藏无图片商品:"+mDatas.get(i).getTitle());
                mDatas.remove(i);
                i--;
            }
        }
        return  mDatas;
    }

    /**
     * 设置搜索关键字，用于搜索信息提示
     * @param search_key
     */
    public void setSearch_key(String search_key)
    {
        // search_key is read only in onPostExecute, to fill the "no search result" tip. Setting it
        // to "" brings back isNullSrt for an empty refresh.
        this.search_key = search_key;
    }

    /**
     * 发送消息给父Activity
     * @param messageCategroy
     * @param messageCode
     */
    protected void sendMseeagetoActivity(int messageCategroy,int messageCode){
        // Posts on code 256, not the 257 this fragment subscribes to in setUserVisibleHint, so its
        // own RxBusHub callback does not receive these events.
        RxBus.getDefault().post( 256,new MessageEvent( messageCategroy, messageCode ) );
    }

    /**
     * 发送消息给父Activity
     * @param messageCategroy
     * @param messageCode
     * @param data(需要附带的信息)
     */
    protected void sendMseeagetoActivity(int messageCategroy,int messageCode, ArrayList<String> data){
        // Same as the two-argument form, with the string list attached to the MessageEvent.
        RxBus.getDefault().post( 256,new MessageEvent( messageCategroy, messageCode,data ) );
    }
}
