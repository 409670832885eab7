/*
 * Manages the shop's recommended-products list: it loads the list from the server and lets the
 * user select rows, move a row up or down, edit a row's recommendation reason, remove selected
 * rows in bulk and switch the home-page display of the list on or off. UI handlers first store a
 * request's inputs in fields (string_sort, Reason with product_id, product_ids, isHomePageShow)
 * and then call onOneData, onTwoData, onThreeData or onFourData. The oneData to fourData overrides
 * read those fields to build the request and return a numeric code. endLoad receives a flag and a
 * success boolean and updates the adapter, toasts, stored settings and the select-all box. After a
 * successful load, mDatas and mTotalDatas are the same list object, so reordering mTotalDatas also
 * reorders mDatas.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.leaking.slideswitch.SlideSwitch;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.CommonProductAdapter;
import com.renrono.wsin.views.adapter.itemadapter.ProductSortItemAdapters;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.ShopHomePageData;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.bean.params.ShopHomePageParam;
import com.renrono.wsin.views.bean.params.ShopHomePageSetReasonParam;
import com.renrono.wsin.views.bean.params.ShopHomePageSetSortParam;
import com.renrono.wsin.views.bean.params.ShopProductEditsParam;
import com.renrono.wsin.views.dialog.EditDialogFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.ShopHomePageAddActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:店长推荐
 */
@SuppressLint("ValidFragment")
public class ShopHomePageSetFragment extends BaseListFragment implements CommonProductAdapter.Callback, View.OnClickListener, SlideSwitch.SlideListener, CompoundButton.OnCheckedChangeListener {
    private String TAG = this.getClass().getSimpleName();
    private View headerView;
    private LinearLayout myview_header_layout;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    private Context thisContext;
    /**
     * Set by onVisible and onInvisible; updata starts a refresh at once only while this is true.
     */
    private boolean isVisible = false;
    private boolean isFirstIn = true;
    /**
     * Set by updata and cleared in endLoad; while true, the next endLoad reattaches the adapter to
     * the list view and resets its data to mDatas.
     */
    private boolean isRefresh = false;
    /**
     * Set true when a list load finds a network, and false whenever any request finds none.
     */
    private boolean isLoadingDataFromNetWork = false;
    private int catalogId = 0;
    private String orderby;
    /**
     * Reset to 1 by each refresh; endLoad case 272 decrements it on failure, but only while it is
     * above 1.
     */
    private int currentPage = 1;
    /**
     * Rows from the last successful recommendation-list response; the adapter is built over this
     * list.
     */
    private List<ShopHomePageData> mDatas = new ArrayList<ShopHomePageData>();
    /**
     * Rows in displayed order. Its indices match the adapter's selection keys and the Integer tags
     * on item views, and sortArray reorders it in place.
     */
    private List<ShopHomePageData> mTotalDatas = new ArrayList<ShopHomePageData>();
    private ProductSortItemAdapters mAdapter;
    SlideSwitch slide;
    private int getCatalogId;
    private int adapterFlag = -1;//适配Adapter
    /**
     * Index into mTotalDatas, taken from the tapped view's tag. It is used by sorting and read
     * later by the reason dialog callback when the user confirms.
     */
    private int ReasonIndex = -1;//店长推荐理由下标
    private String search_keyword;
    private int product_id = -1;//商品的id
    /**
     * Input to oneData together with product_id; both are set in the dialog callback just before
     * onOneData.
     */
    private String Reason = "";//店长推荐理由
    /**
     * Comma-joined product ids in the new order, built by sortArray (for example "5,9,7") and sent
     * by twoData.
     */
    private String string_sort = "";//排序的ARRAY集合
    /**
     * Built by the remove button with a leading comma (for example ",5,9") and sent by threeData;
     * it is non-empty only when at least one row is selected.
     */
    private String product_ids = "";//批量移除的id
    private SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Home settings read from shared preferences. Its Show_Recommend flag sets the initial switch
     * state and is written back after a successful show/hide request.
     */
    private HomeData homeData;
    /**
     * Filled from the "homepage" argument in onCreate.
     */
    private String showNum = "";//首页传递过来的参数
    private RelativeLayout shop_home_page_set_checkbox_layout, shop_home_page_set_add_layout;
    private Button shop_home_page_set_add_button, shop_home_page_set_remove_button;//添加BUTTON,移除BUTTON
    private CheckBox shop_home_page_set_checkbox_all;//全选CHECKBOX
    /**
     * SHOW_HOME_PAGE and HIDE_HOME_PAGE are the values open() and close() put into isHomePageShow;
     * fourData sends that value and endLoad case 277 compares against it.
     */
    private static final String SHOW_HOME_PAGE = "1";//显示
    private static final String HIDE_HOME_PAGE = "0";//隐藏
    private String isHomePageShow = "";//首页店长推荐是否显示
    /**
     * Total count from the last successful list response, passed to the add screen as
     * home_page_num.
     */
    private int total = 0;//服务器端传递过来的数据总数
    /**
     * Guards the remove button: it is set before onThreeData and cleared only in endLoad case 276,
     * so taps during that request send nothing.
     */
    private boolean intentLoadFlag = false;//批量移除请求进行中

    /**
     * Puts the value into the fragment arguments under "homepage", which the framework keeps
     * across recreation; onCreate reads it back.
     */
    public static ShopHomePageSetFragment newInstance(String homepage) {
        Bundle bundle = new Bundle();
        bundle.putString("homepage", homepage);
        ShopHomePageSetFragment shopCatelogEditSortFragment = new ShopHomePageSetFragment();
        shopCatelogEditSortFragment.setArguments(bundle);
        return shopCatelogEditSortFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, which leaves
        // showNum empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showNum = bundle.getString("homepage");
            Logger.d(TAG, "传入的值:" + showNum);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isFirstIn == false && isRefresh == false) {
            Logger.d(TAG, "提示隐藏:" + getCatalogId);
        }
        isVisible = true;
        Logger.d(TAG, "可见:" + getCatalogId);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isVisible = false;
        if (isFirstIn == false) {
            Logger.d(TAG, "提示隐藏:" + getCatalogId);
        }
        Logger.d(TAG, "不可见:" + getCatalogId);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's content view is replaced first because every findViewById below searches
        // the activity's view tree; before this layout is set those lookups would return null.
        getActivity().setContentView(R.layout.shop_home_page_set_activity);
        sharedPreferencesUtils = new SharedPreferencesUtils();
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
        //SLIDE
        slide = (SlideSwitch) getActivity().findViewById(R.id.swit);
        // The switch's starting position comes from the stored home settings, not from the server.
        if (homeData.getShow_Recommend()) {
            slide.setState(true);
        } else {
            slide.setState(false);
        }
        // This fragment receives the switch's open and close callbacks, and each of them sends a
        // fourData request.
        slide.setSlideListener(ShopHomePageSetFragment.this);

        //GLOBAL CHECKED
        shop_home_page_set_checkbox_all = (CheckBox) getActivity().findViewById(R.id.shop_home_page_set_checkbox_all);
        // Ticking this box marks every row selected or unselected through onCheckedChanged.
        shop_home_page_set_checkbox_all.setOnCheckedChangeListener(ShopHomePageSetFragment.this);//对复选框进行注册,用于获取状态值

        //ADD BUTTON
        shop_home_page_set_add_layout = (RelativeLayout) getActivity().findViewById(R.id.shop_home_page_set_add_layout);
        shop_home_page_set_add_layout.setOnClickListener(ShopHomePageSetFragment.this);

        //REMOVE BUTTON
        shop_home_page_set_remove_button = (Button) getActivity().findViewById(R.id.shop_home_page_set_remove_button);
        shop_home_page_set_remove_button.setOnClickListener(ShopHomePageSetFragment.this);

        //GLOBAL CHECKED
        shop_home_page_set_checkbox_layout = (RelativeLayout) getActivity().findViewById(R.id.shop_home_page_set_checkbox_layout);
        // Tapping the row around the checkbox toggles the checkbox in onClick.
        shop_home_page_set_checkbox_layout.setOnClickListener(ShopHomePageSetFragment.this);

        //SET NAME
        MyViewSearchBarFragment mMyViewSearchBarFragment = (MyViewSearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        mMyViewSearchBarFragment.setTopBarTitleOnly("首页店长推荐");

        // The adapter is built over mDatas and gets this fragment as its callback target, so taps
        // on item views reach itemClick.
        mAdapter = new ProductSortItemAdapters(getActivity(), mDatas, ShopHomePageSetFragment.this, FlagUtils.ADAPTER_ITEM_HOME_PAGE);//店长推荐展示的页面类型
        mPullRefreshListView = (PullToRefreshListView) getActivity().findViewById(R.id.pull_refresh_lists);
        // Only pull-down refresh is enabled; the pull-up handler below does nothing.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                ShopHomePageSetFragment.this.setShowHeaderViewFlag(false);
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });

        actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.myview_header_item, null);
        // Header views are added before setAdapter, which older ListView versions require.
        actualListView.addHeaderView(headerView);
        myview_header_layout = (LinearLayout) headerView.findViewById(R.id.myview_header_layout);
        super.setheaderView(headerView, myview_header_layout);
        super.setPullToRefreshListView(mPullRefreshListView);
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts header rows. Subtracting 2 assumes that two rows come
                // before the data, so position 2 maps to mTotalDatas index 0.
                ShopHomePageData bookingItem = mTotalDatas.get(position - 2);
                Logger.d(TAG, "点击了:" + bookingItem.getTitle());
                // Opens the product's web page with its id, title and image, plus the booking page
                // type.
                NetUtil.openH5(getActivity(), bookingItem.getUrl(), EnumUtils.PageItem.booking.getValue(), String.valueOf(bookingItem.getProduct_id()), bookingItem.getTitle(), bookingItem.getImg(), "南湖国旅");
            }
        });
    }

    @Override
    public void onResume() {
        // onRefresh runs before super.onResume, so a refresh starts each time the screen comes
        // back, including the return from the add screen started with request code 12.
        onRefresh();
        super.onResume();
    }

    @Override
    public void itemClick(View v) {
        // Every item view carries its row index as an Integer tag. It is stored in ReasonIndex
        // whichever case runs, including the sort and reason cases below.
        ReasonIndex = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.common_product_img_layout://点击图片切换选中状态
                // Selection flags live in the adapter's map, keyed by row index. A tap on the
                // image flips the stored flag and redraws the list.
                if (mAdapter.getIsSelected().get((Integer) v.getTag())) {
                    Logger.d(TAG, "取消:");
                    mAdapter.getIsSelected().put((Integer) v.getTag(), false);
                    Logger.d(TAG, String.valueOf(mAdapter.getIsSelected().toString()));
                } else {
                    Logger.d(TAG, "选中:" + v.getTag());
                    mAdapter.getIsSelected().put((Integer) v.getTag(), true);
                    Logger.d(TAG, String.valueOf(mAdapter.getIsSelected().toString()));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.common_product_checkbox://多选
                // The checkbox already shows its new state, so only the map is updated and no
                // redraw is requested.
                if (((CheckBox) v).isChecked()) {
                    mAdapter.getIsSelected().put((Integer) v.getTag(), true);
                } else {
                    mAdapter.getIsSelected().put((Integer) v.getTag(), false);
                }
                Logger.d(TAG, "多选状态：" + mAdapter.getIsSelected().toString());
                break;
            case R.id.animation_group_start_layout://GROUP-START,显示END
                // Both group cases mark the row for animation; the group flag decides which half
                // the adapter shows on the next redraw.
                mAdapter.getIsGroupSelected().put((Integer) v.getTag(), true);
                mAdapter.getIsAnimation().put((Integer) v.getTag(), true);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.animation_group_end_layout://GROUP-END,显示START
                mAdapter.getIsGroupSelected().put((Integer) v.getTag(), false);
                mAdapter.getIsAnimation().put((Integer) v.getTag(), true);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.common_product_set_sort_up://上移
                Logger.d(TAG, "点击了上移");
                // sortArray reorders mTotalDatas locally and builds string_sort. The sort request
                // is sent only when a row actually moved, so moving the first row up or the last
                // row down sends nothing.
                if (sortArray(true, ReasonIndex)) {
                    onTwoData();
                }
                break;
            case R.id.common_product_set_sort_down://下移
                Logger.d(TAG, "点击了下移");
                if (sortArray(false, ReasonIndex)) {
                    onTwoData();
                }
                break;
            case R.id.common_product_set_layout://修改店长推荐理由
                // The callback reads ReasonIndex only when the user confirms; the reason then goes
                // to the row whose reason area was tapped.
                mDialogFactory.showEditDialog("推荐理由", "", true, 1, new EditDialogFragment.EditDialogListener() {
                    @Override
                    public void onEditDialogClick(int which, int dialogID, String st) {
                        switch (which) {
                            // Only the value -1 is handled; any other value sends no request.
                            case -1:
                                Logger.d(TAG, "点击了:" + ReasonIndex + "值:" + st);
                                if (TextUtils.isEmpty(st)) {//是否为空值判断
                                    ToastUtil.toast(getActivity().getResources().getString(R.string.shop_home_page_set_reason_empty_tips));
                                } else {
                                    Reason = st;
                                    // product_id is taken from the row at that index in the
                                    // current display order, so an earlier move is taken into
                                    // account.
                                    product_id = mTotalDatas.get(ReasonIndex).getProduct_id();
                                    onOneData();
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Function: 重新排序ARRAY
     *
     * @param flag     true为上移,false为下移
     * @param position 需要移动的数据下标
     * @return 是否移动成功
     */
    private boolean sortArray(boolean flag, int position) {
        try {
            if (flag == true) {
                // Row 0 cannot move up; returning false leaves both the list and string_sort
                // unchanged.
                if (position <= 0) {
                    return false;
                } else {
                    // Removing the row and inserting it one slot earlier swaps it with its
                    // neighbour: [A,B,C] with position 2 becomes [A,C,B].
                    ShopHomePageData movedUp = mTotalDatas.remove(position);
                    mTotalDatas.add(position - 1, movedUp);
                }
            } else {
                // The last row cannot move down. On an empty list size()-1 is -1, so every
                // position returns false here.
                if (position >= mTotalDatas.size() - 1) {
                    return false;
                } else {
                    ShopHomePageData movedDown = mTotalDatas.remove(position);
                    mTotalDatas.add(position + 1, movedDown);
                }
            }
            //按新顺序拼接商品id
            string_sort = String.valueOf(mTotalDatas.get(0).getProduct_id());
            for (int x = 1; x < mTotalDatas.size(); x++) {
                string_sort = string_sort + "," + mTotalDatas.get(x).getProduct_id();
            }
            Logger.d(TAG, "ARRAY排序结果:" + string_sort);
            return true;
        } catch (Exception er) {
            Logger.e(TAG, "ErrorCatch:" + er);
            return false;
        }
    }

    /**
     * 设置查询条件,可见时刷新数据
     */
    public void updata(String searchKeywork, String orderby) {
        Logger.d(TAG, "adapter进入刷新");
        this.search_keyword = searchKeywork;
        this.orderby = orderby;
        Logger.d(TAG, "查询关键字是:" + search_keyword + ",排序" + orderby);
        // isRefresh is set even while hidden, so the next endLoad, whenever it runs, reattaches
        // the adapter and resets it to mDatas.
        this.isRefresh = true;
        if (isVisible) {
            onRefresh();
        }
    }

    public int getGetCatalogId() {
        return getCatalogId;
    }


    @Override
    public Integer refreashData() {
        Integer result;
        // A refresh always restarts at page 1.
        currentPage = 1;
        if (NetUtil.checkNet()) {
            isLoadingDataFromNetWork = true;
            try {
                // Requests the recommendation list (Shop.RecommendList) and parses the response
                // into ShopHomePageData rows.
                CommonJson4List<ShopHomePageData> myShopHomePageBean = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(new ShopHomePageParam("Shop.RecommendList", "", "1")), ShopHomePageData.class);
                result = MyErrorUtils.catchError(myShopHomePageBean);
                // catchError results -1 and 408 both count as success, here and in the other
                // requests. Only then are mDatas, total and mTotalDatas replaced, so a failed load
                // keeps the previous rows.
                if (result == -1 || result == 408) {
                    mDatas = myShopHomePageBean.getData();
                    total = myShopHomePageBean.getTotals();
                    // mTotalDatas now refers to the same list as mDatas, so later moves and index
                    // lookups act on the loaded list itself.
                    mTotalDatas = mDatas;
                    Logger.d(TAG, "结果:" + myShopHomePageBean.toString() + "总数:" + myShopHomePageBean.getTotals());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the request or parsing gives 403; no network gives 402 and
                // no request is made.
                result = 403;
            }
        } else {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            result = 402;
        }
        return result;
    }

    @Override
    protected void endLoad(int adapterFlag, boolean result) {
        // While updata's flag is set, the adapter is reattached and reset to mDatas before the
        // handling for this flag.
        if (this.isRefresh) {
            this.actualListView.setAdapter(mAdapter);
            mTotalDatas = mDatas;
            mAdapter.setDatas(mDatas);
            this.isRefresh = false;
        }
        switch (adapterFlag) {
            case 272:
                // On success the loaded rows are appended; on failure the page counter steps back,
                // never going below 1.
                if (result) {
                    mAdapter.addAll(mDatas);
                } else {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
                break;
            case 273:
                mAdapter.setDatas(mDatas);
                shop_home_page_set_checkbox_all.setChecked(false);
                break;
            case 274:
                if (result) {
                    // On success a full refresh follows, so the list shows the server's state.
                    ToastUtil.toast(getActivity(), "修改成功");
                    onRefresh();
                } else {
                    ToastUtil.toast(getActivity(), "修改失败");
                }
                // If the select-all box was checked, unchecking it fires onCheckedChanged, which
                // clears every selection flag.
                shop_home_page_set_checkbox_all.setChecked(false);
                break;
            case 275:
                if (result) {
                    // On success the adapter gets mTotalDatas, which sortArray has already
                    // reordered.
                    mAdapter.setDatas(mTotalDatas);
                    ToastUtil.toast(getActivity(), "排序成功");
                } else {
                    ToastUtil.toast(getActivity(), "排序失败");
                }
                shop_home_page_set_checkbox_all.setChecked(false);
                break;
            case 276:
                if (result) {
                    onRefresh();
                    ToastUtil.toast(getActivity(), "移除成功");
                } else {
                    ToastUtil.toast(getActivity(), "移除失败");
                }
                shop_home_page_set_checkbox_all.setChecked(false);
                // Releases the remove-button guard after both success and failure.
                intentLoadFlag = false;
                break;
            case 277:
                if (result) {
                    // isHomePageShow still holds the value that was sent, so it chooses the
                    // message and the stored flag; HomeData is saved only on success.
                    if (isHomePageShow.equals(SHOW_HOME_PAGE)) {
                        ToastUtil.toast(getActivity(), "展示店长推荐成功");
                        //需要存储,主要用于首页
                        homeData.setShow_Recommend(true);
                        sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    } else {
                        ToastUtil.toast(getActivity(), "隐藏店长推荐成功");
                        //需要存储,主要用于首页
                        homeData.setShow_Recommend(false);
                        sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    }
                } else {
                    if (isHomePageShow.equals(SHOW_HOME_PAGE)) {
                        ToastUtil.toast(getActivity(), "展示店长推荐失败");
                    } else {
                        ToastUtil.toast(getActivity(), "隐藏店长推荐失败");
                    }
                }
                break;
        }
        // Runs for every flag: records the update time, redraws the list and ends any
        // pull-to-refresh spinner.
        setLastUpdateTime();
        this.mAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.shop_home_page_set_checkbox_all:
                if (isChecked) {
                    Logger.d(TAG, "全选");
                    // Keys 0 to size-1 are the row indices in mTotalDatas, so every loaded row
                    // gets the same flag.
                    for (int x = 0; x < mTotalDatas.size(); x++) {
                        mAdapter.getIsSelected().put(x, true);
                    }
                } else {
                    Logger.d(TAG, "全不选");
                    for (int x = 0; x < mTotalDatas.size(); x++) {
                        mAdapter.getIsSelected().put(x, false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_home_page_set_checkbox_layout://全选
                Logger.d(TAG, "点击全选");
                // Toggling the checkbox here goes through onCheckedChanged, so the whole list is
                // selected or cleared.
                if (shop_home_page_set_checkbox_all.isChecked()) {
                    shop_home_page_set_checkbox_all.setChecked(false);
                } else {
                    shop_home_page_set_checkbox_all.setChecked(true);
                }
                break;
            case R.id.shop_home_page_set_add_layout://进入添加商品页面

                // 跳转Activity
                Intent intent = new Intent(getActivity(), ShopHomePageAddActivity.class);
                // 传送服务器当前总数
                intent.putExtra("home_page_num", total);
                // Opens the add screen with request code 12 and passes the current server total as
                // home_page_num.
                startActivityForResult(intent, 12);
                break;
            case R.id.shop_home_page_set_remove_button:
                // While a removal is pending, this tap does nothing.
                if (!intentLoadFlag) {
                    product_ids = "";
                    // Walks the selection map by index from 0 to its size minus 1, so each key in
                    // that range must exist and be a valid index into mTotalDatas.
                    for (int x = 0; x < mAdapter.getIsSelected().size(); x++) {
                        if (mAdapter.getIsSelected().get(x)) {//选中状态
                            // Each selected id is appended after a comma, which gives a leading
                            // comma: rows 0 and 2 with ids 5 and 9 give ",5,9".
                            product_ids = product_ids + "," + mTotalDatas.get(x).getProduct_id();
                        }
                    }
                    // An empty string means no row was selected, so a toast is shown instead of a
                    // request.
                    if (!product_ids.equals("")) {
                        Logger.d(TAG, "多选:" + product_ids);
                        intentLoadFlag = true;
                        onThreeData();
                    } else {
                        ToastUtil.toast(getActivity(),"请选择需要移除的商品");
                    }
                }
                break;
        }
        // Redraws after every click, including the select-all toggle.
        mAdapter.notifyDataSetChanged();
    }

    /* *******************************设置推荐理由*********************************/
    @Override
    protected Integer oneData() {
        // Sends Reason for product_id through Shop.RecommendAdd. Success gives 304; any other
        // catchError result is returned as is, and 403 or 402 mean an exception or no network.
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ShopHomePageSetReasonParam("Shop.RecommendAdd", product_id, Reason, "", "1")), String.class);
                int errorResult = MyErrorUtils.catchError(myResponseDataBean);
                if (errorResult == -1 || errorResult == 408) {
                    result = 304;
                } else {
                    result = (MyErrorUtils.catchError(myResponseDataBean)); //返回值
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 403;
            }
        } else {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            result = 402;
        }
        return result;
    }

    /* *******************************设置排序*********************************/
    @Override
    protected Integer twoData() {
        // Sends string_sort through Shop.RecommendSort. Success gives 306; otherwise the
        // catchError result is returned.
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ShopHomePageSetSortParam("Shop.RecommendSort", string_sort, "", "1")), String.class);
                int errorResult = MyErrorUtils.catchError(myResponseDataBean);
                if (errorResult == -1 || errorResult == 408) {
                    result = 306;
                } else {
                    result = (MyErrorUtils.catchError(myResponseDataBean)); //返回值
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 403;
            }
        } else {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            result = 402;
        }
        return result;
    }

    /* *****************************批量移除*******************************/
    @Override
    protected Integer threeData() {
        // Sends product_ids through Shop.ProductEdits with the fixed arguments 2 and 3. Unlike the
        // other requests, any server error becomes 309 instead of the catchError code.
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ShopProductEditsParam("Shop.ProductEdits", product_ids, 2, 3, "", "1")), String.class);
                int errorResult = MyErrorUtils.catchError(myResponseDataBean);
                if (errorResult == -1 || errorResult == 408) {
                    result = 308; //返回值
                } else {
                    result = 309;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 403;
            }
        } else {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            result = 402;
        }
        return result;
    }

    /* *****************************展示，隐藏店长推荐*******************************/
    @Override
    protected Integer fourData() {
        // Saves the SHOP_RECOMMEND setting with the value in isHomePageShow, "1" or "0"; success
        // gives 310.
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new SettingParam("Member.SaveSetting", EnumUtils.SaveSettingItem.SHOP_RECOMMEND.getValue(), String.valueOf(isHomePageShow), "", "", "1")), String.class);
                int errorResult = MyErrorUtils.catchError(myResponseDataBean);
                if (errorResult == -1 || errorResult == 408) {
                    result = 310;
                } else {
                    result = (MyErrorUtils.catchError(myResponseDataBean)); //返回值
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 403;
            }
        } else {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            result = 402;
        }
        return result;
    }

    /**
     * Function：展示店长推荐
     */
    @Override
    public void open() {
        // Turning the switch on stores "1" and sends it; the saved HomeData changes only when
        // endLoad reports success.
        Logger.d(TAG, "打开开关");
        isHomePageShow = SHOW_HOME_PAGE;
        onFourData();
    }

    /**
     * Function：隐藏店长推荐
     */
    @Override
    public void close() {
        // Works like open() but sends "0", which hides the recommendations on the home page.
        Logger.d(TAG, "关闭开关");
        isHomePageShow = HIDE_HOME_PAGE;
        onFourData();
    }
}
