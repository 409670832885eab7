/*
 * Shows a paginated, pull-to-refresh list of distributor records fetched with the
 * "Distributor.List" request, optionally filtered by a search keyword. refreashData, loadSearch
 * and loadMoreData fetch pages and return status codes. endLoad takes a load flag and a success
 * result and uses them to replace or extend the adapter's rows. mDatas holds the most recent page,
 * while mTotalDatas accumulates every row shown so that clicks resolve to the right record. The
 * first init call starts either a plain refresh or a keyword search, and later searches set
 * isRefresh so endLoad rebinds the adapter.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.ClientItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ClientData;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.ArticleReadParam;
import com.renrono.wsin.views.bean.params.ClientParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.ClientContextActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 渠道商Fragment
 */
@SuppressWarnings("ALL")
@SuppressLint("ValidFragment")
public class ClientFragment extends BaseListFragment implements ClientItemAdapter.Callback {

    /**
     * endLoad compares its adapterFlag against LOAD_MORE to append a page and against
     * LOAD_REFREASH to replace the list.
     */
    private static final int LOAD_MORE = 0x110;//加载更多标志
    private static final int LOAD_REFREASH = 0x111;//初始化标志

    private String TAG = getClass().getSimpleName();//定义TAG

    //定义当前Tab标志
    private boolean isVisible = false;//定义可见性标志
    /**
     * Stays true until init has done the first load, and header views are created in init, so
     * onVisible and onInvisible only touch them once this is false.
     */
    private boolean isFirstIn = true;//第一次进入
    /**
     * Set by search and cleared by endLoad after the adapter is rebound; while it is true,
     * onVisible leaves the header showing.
     */
    private boolean isRefresh = false;//是否是查询刷新

    //定义根View
    private View headerView;
    private View footerView;
    private ClientItemAdapter mAdapter;
    private ListView actualListView;
    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout myview_header_layout;
    private LinearLayout myview_footer_layout;

    private Context thisContext;

    /**
     * refreashData sets this on a successful network check and clears it on failure; loadMoreData
     * fetches only while it is true and otherwise returns 288.
     */
    private boolean isLoadingDataFromNetWork = false;//定义网络下载标志,防止多次加载数据而出现重复
    private int catalogId = 0;//定义类别Id
    /**
     * One-based page number: refreashData resets it to 1, loadMoreData increments it, and failure
     * paths step it back without going below 1.
     */
    private int currentPage = 1;//定义当前页码

    /**
     * After a refresh both fields refer to the same list; loadMoreData then points mDatas at the
     * new page and copies its rows into mTotalDatas.
     */
    private List<ClientData> mDatas = new ArrayList<ClientData>();
    private List<ClientData> mTotalDatas = new ArrayList<ClientData>();

    private int adapterFlag = -1;//记录adapter 使用标志

    private boolean isConnNet = false; //判断是否连上网络

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private String search_keyword;
    private String orderby;
    /**
     * Holds the same value as catalogId; it is used in log output and returned by getGetCatalogId.
     */
    private int getCatalogId;


    /**
     * With this constructor catalogId stays 0 and search_keyword stays null, so the first init
     * runs a plain refresh.
     */
    public ClientFragment() {
    }

    /**
     * 传递类别参数
     */
    public ClientFragment(int getCatalogId, String search_keyword, String orderby) {
        catalogId = getCatalogId;
        this.orderby = orderby;
        this.search_keyword = search_keyword;
        Logger.d(TAG, "catalogId:" + catalogId + ",search_keyword:" + this.search_keyword + "getCatalogId" + getCatalogId);
        this.getCatalogId = getCatalogId;
    }

    /**
     * 测试是否可见
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        //显示内容界面
        if (!isFirstIn && !isRefresh) {
            Logger.d(TAG, "提示隐藏:" + getCatalogId);

            headerView.setVisibility(View.GONE);
            myview_header_layout.setVisibility(View.GONE);


        }
        isVisible = true;
        Logger.d(TAG, "可见:" + getCatalogId);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isVisible = false;
        // Guarded by isFirstIn because myview_header_layout only exists after init has run.
        if (!isFirstIn) {
            Logger.d(TAG, "提示隐藏:" + getCatalogId);
            myview_header_layout.setVisibility(View.GONE);
        }
        Logger.d(TAG, "不可见:" + getCatalogId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设计保存
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.client_fragment, null);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void init() {
        //实例化适配器和listview
        mAdapter = new ClientItemAdapter(getActivity(), mDatas, this);

        //加载页面根View
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
                R.id.pull_refresh_list);

        // 下拉刷新的监听器接口，在onPull state改变时调用这些方法,默认是空操作
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulls on a tab that is not currently visible are ignored, so hidden tabs do not
                // fetch.
                if (isVisible) {
                    //BaseFragment 设置显示标志
                    setShowHeaderViewFlag(false);
                    //载入数据
                    onRefresh();

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isVisible) {
                    //上拉加载更多
                    onLoadMore();
                }
            }

        });

        //获取到pullListView
        actualListView = mPullRefreshListView.getRefreshableView();

        //注册上下文菜单到mListView
        registerForContextMenu(actualListView);

        //加载页面头尾
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        headerView = mInflater.inflate(R.layout.myview_header_item, null);
        // The header and footer are added before setAdapter below, because older ListView versions
        // reject addHeaderView after an adapter is set.
        actualListView.addHeaderView(headerView);

        myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
        super.setheaderView(headerView, myview_header_layout);

        footerView = mInflater.inflate(R.layout.myview_footer_item, null);
        actualListView.addFooterView(footerView);

        myview_footer_layout = (LinearLayout) footerView
                .findViewById(R.id.myview_footer_layout);
        super.setfooterView(footerView, myview_footer_layout);
        // The footer starts hidden and is passed to the base class along with its layout.
        myview_footer_layout.setVisibility(View.GONE);

        //传递mPullRefreshListView给baseFragment
        super.setPullToRefreshListView(mPullRefreshListView);

        //设定适配器,一定要写
        actualListView.setAdapter(mAdapter);

        //点击事件响应
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // ListView's header-wrapping adapter reports id -1 for header and footer rows, so
                // only data rows open the detail screen.
                if (id != -1) {
                    // The offset of 2 treats the first two rows as non-data: position 2 maps to
                    // index 0 and position 5 to index 3.
                    ClientData myClientData = mTotalDatas.get(position - 2);
                    Logger.d(TAG, "点击了:" + myClientData.getName());
                    Intent intent = new Intent();
                    //打开渠道商详细信息
                    intent.setClass(ClientFragment.this.getActivity(), ClientContextActivity.class);

                    // ClientData is sent as an intent extra, so it has to be Serializable or
                    // Parcelable for putExtra to accept it.
                    intent.putExtra("CLIENT_INFO", myClientData);
                    ClientFragment.this.startActivity(intent);

                }
            }
        });

        /**
         * <p>第一次进来加载数据
         */
        if (isFirstIn) {
            Logger.d(TAG, "可见第一次:" + getCatalogId);

            // A null or empty keyword does a plain refresh; any other keyword goes through search
            // with the stored ordering.
            if (TextUtils.isEmpty(search_keyword)) {
                onRefresh();
            } else {
                search(search_keyword, orderby);
            }

            // Cleared only after the first load has started, so later visibility changes manage
            // the header.
            isFirstIn = false;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {//第一次总是会被调用

        super.onActivityCreated(savedInstanceState);
    }

    private void initListview() {

        Logger.d(TAG, "进入列表刷新");

        mDatas = new ArrayList<ClientData>();

        //实例化适配器和listview
        mAdapter = new ClientItemAdapter(getActivity(), mDatas, this);

        actualListView = mPullRefreshListView.getRefreshableView();

        //注册上下文菜单到mListView
        registerForContextMenu(actualListView);

    }

    /**
     * 更新方法,由于上个界面调用
     */
    public void updata(String searchKeywork, String orderby) {
        Logger.d(TAG, "adapter进入刷新");

        this.search_keyword = searchKeywork;
        this.orderby = orderby;

        Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);

        super.onRefresh();

    }

    /**
     * 更新方法,由于上个界面调用
     */
    public void search(String searchKeywork, String orderby) {
        Logger.d(TAG, "adapter进入刷新");

        this.search_keyword = searchKeywork;
        this.orderby = orderby;

        Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);

        // Makes endLoad rebind the adapter and reset mTotalDatas to the search result.
        isRefresh = true;

        super.setSearch_key(search_keyword);
        super.onLoadSearch();
    }

    /**
     * 获取选项卡Id
     *
     * @return 选项卡Id
     */
    public int getGetCatalogId() {
        return getCatalogId;
    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        Logger.d(TAG, "ENDLOAD返回标志:" + adapterFlag + "是否成功" + isSuccess + "TAB标志:" + getCatalogId);

        // After a search the adapter is reattached, and mTotalDatas is pointed at the fresh result
        // so click indexes match the new rows.
        if (isRefresh) {
            actualListView.setAdapter(mAdapter);
            mTotalDatas = mDatas;
            mAdapter.setDatas(mDatas);
            isRefresh = false;
        }

        // On a failed load-more the page is stepped back, for example from 3 to 2, so the next
        // pull asks for the same page again.
        if (adapterFlag == LOAD_MORE) {
            //加载更多
            if (isSuccess) {
                // Only the newly fetched page is appended; the earlier rows are already in the
                // adapter.
                mAdapter.addAll(mDatas);
            } else {
                //获取数据失败,恢复currentPage
                if (currentPage > 1)
                    currentPage--;
            }
        } else if (adapterFlag == LOAD_REFREASH) {
            //初始化或者刷新
            if (isSuccess) {
                mAdapter.setDatas(mDatas);

                //判断判读情况在进行操作
                SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
                // Reads the stored HomeData; when readCustomer is false, onOneData is started to
                // fetch the read state.
                HomeData homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

                //请求阅读情况
                if (!homeData.getReadCustomer()) {
                    //只要请求加载,就设置判读情况
                    onOneData();
                }
            }
        } else if (adapterFlag == LOAD_ONE && isSuccess) {
            //当返回码为304时,设置阅读情况
            SharedPreferencesUtils mysharedPreferencesUtils = new SharedPreferencesUtils();
            // Storing readCustomer as true makes later successful refreshes skip the read-state
            // request.
            HomeData myHomeData = mysharedPreferencesUtils.getSharedPreferencesHomeData();
            myHomeData.setReadCustomer(true);
            mysharedPreferencesUtils.setSharedPreferencesHomeData(myHomeData);

        }

        //提交数据
        mAdapter.notifyDataSetChanged();

        //设置下拉公用
        setLastUpdateTime();

        Logger.d(TAG, "下拉刷新调试:结束");
        // Ends the pull indicator on both success and failure; otherwise the spinner would stay
        // visible.
        mPullRefreshListView.onRefreshComplete();

    }

    @Override
    protected Integer refreashData() {

        Integer resultCode = null;//返回结果标志码
        // The page is reset before the network check, so even an offline refresh leaves
        // currentPage at 1.
        currentPage = 1;

        if (NetUtil.checkNet()) {
            isConnNet = true;

            currentPage = 1;//重置页面
            isLoadingDataFromNetWork = true;

            isConnNet = true;
            try {
                Logger.d(TAG, catalogId + "currentPage[catalogId]" + currentPage + "search_keyword" + search_keyword + ",orderby" + orderby);

                //获取渠道商列表数据
                CommonJson4List<ClientData> myResponseListBean = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(new ClientParam("Distributor.List", String.valueOf(catalogId), String.valueOf(currentPage), String.valueOf(10), search_keyword, "", "1")), ClientData.class);
                // catchError turns the response into a code; only -1 and 408 are treated as
                // carrying list data.
                resultCode = MyErrorUtils.catchError(myResponseListBean);

                if (resultCode == -1 || resultCode == 408) {
                    mDatas = myResponseListBean.getData();
                    mTotalDatas = mDatas;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An exception from the request or parsing returns 289, and a missing connection
                // returns 288; both clear isLoadingDataFromNetWork.
                resultCode = 289;
                isLoadingDataFromNetWork = false;

            }
        } else {
            //没网络连接
            Log.e("xxx", "no network");
            isConnNet = false;
            resultCode = 288;
            isLoadingDataFromNetWork = false;

        }

        return resultCode;
    }

    @Override
    protected Integer loadSearch() {
        // A search uses the same fetch as a refresh and reads the keyword and ordering from the
        // fields.
        return refreashData();
    }

    @Override
    public Integer loadMoreData() {
        Integer resultCode = null;//返回结果标志码

        // Paging only continues after a refresh has reached the network.
        if (isLoadingDataFromNetWork) {

            currentPage++;
            try {

                CommonJson4List<ClientData> myResponseListBean = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(new ClientParam("Distributor.List", String.valueOf(catalogId), String.valueOf(currentPage), String.valueOf(10), search_keyword, "", "1")), ClientData.class);
                resultCode = MyErrorUtils.catchError(myResponseListBean);

                if (resultCode == -1 || resultCode == 408) {
                    mDatas = myResponseListBean.getData();

                    // An empty page tells the base class that loading is finished, which stops
                    // further paging.
                    if (mDatas.size() == 0) {
                        super.setLoadFinish(true);
                    }
                    // Appending to mTotalDatas keeps click positions valid across pages: after two
                    // pages of 10, position 13 maps to index 11.
                    for (int i = 0; i < mDatas.size(); i++) {
                        mTotalDatas.add(mDatas.get(i));
                    }

                } else {
                    //只有当执行失败了,才会恢复记录
                    if (currentPage > 1)
                        currentPage--;
                }

            } catch (Exception e) {
                e.printStackTrace();
                resultCode = 289;
            }

        } else {
            //没网络连接
            resultCode = 288;

        }


        return resultCode;

    }

    /**
     * 初始化是否阅读方法
     *
     * @return 是否阅读
     */
    @Override
    protected Integer oneData() {

        Integer resultCode;
        if (NetUtil.checkNet()) {


            try {

                //获取阅读情况数据
                CommonJson<Boolean> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ArticleReadParam("Article.Read", EnumUtils.ArticleReadTypeItem.CUSTOMER.getValue(), "", "1")), Boolean.class);
                resultCode = MyErrorUtils.catchError(myResponseDataBean);

                if (resultCode == -1 || resultCode == 408) {

                    // A true value becomes 304 and false becomes 305. A null value would fail on
                    // unboxing, which the catch turns into 403.
                    if (myResponseDataBean.getData()) {
                        resultCode = 304;
                    } else {
                        resultCode = 305;
                    }
                } else {
                    // Any other code from catchError is returned unchanged.
                    resultCode = MyErrorUtils.catchError(myResponseDataBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
                resultCode = 403;

            }
        } else {
            //没网络连接
            Log.e("xxx", "no network");
            // No connection returns 402, which is kept apart from the list codes 288 and 289.
            resultCode = 402;

        }

        return resultCode;
    }

    @Override
    public void itemClick(View v) {
        //实现类，接口回调执行的方法
        switch (v.getId()) {

            case R.id.myorder_button_pay://订单跟踪
                // The clicked view's tag is cast to Integer and used directly as an index into
                // mTotalDatas.
                ClientData myClientData = mTotalDatas.get((Integer) v.getTag());
                Logger.d(TAG, "点击了:" + myClientData.getName());
                // Opens an H5 page titled with the distributor's name; the remaining arguments are
                // left empty.
                NetUtil.openH5(getActivity(), myClientData.getName(), "", "", "", "", "");

                break;
            default:
                break;
        }

    }


}
