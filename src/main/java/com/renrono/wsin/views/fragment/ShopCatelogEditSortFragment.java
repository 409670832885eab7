/*
 * Shows the products of one catalog, whose id arrives as a string argument, in a drag-sortable
 * list and sends the order the user picks back to the server. refreashData fetches the catalog's
 * products into mDatas, and endLoad hands mDatas to the ProductSortItemAdapters when a load ends.
 * Items move inside the adapter in two ways: by dragging through onDrop, which works only after
 * setSortState(true), or by the up/down buttons, which itemClick routes to sortArray.
 * sortCatelogProduct then joins the adapter's product ids into string_sort and calls onOneData,
 * and the overridden oneData returns sort(), which posts that string with Cat_id.
 */
package com.renrono.wsin.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mobeta.android.dslv.DragSortListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.CommonProductAdapter;
import com.renrono.wsin.views.adapter.itemadapter.ProductSortItemAdapters;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.ProductData;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.bean.params.ProductSortParam;
import com.renrono.wsin.views.bean.params.ShopListParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手拉排序的类
 */
public class ShopCatelogEditSortFragment extends BaseListFragment implements CommonProductAdapter.Callback{

    private String TAG = getClass().getSimpleName();

    public static final String ARGUMENT = "argument";

    private boolean isFirstIn = true;
    private boolean isConnNet = false;//是否连上网
    private Context thisContext;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;

    private View footerView;
    private boolean isLoadingDataFromNetWork;//是否从网络加载数据，赋值true为正在从网络拉取数据
    private int catalogId = 1;//商品分类id
    private int catalogType = 1;
    private int currentTab = 0;
    private int currentPage = 1;//当前页
    private int delete_id = -1;//要删除的id
    private int ReasonIndex = -1;

    private List<ShopListData> mDatas = new ArrayList<>();
    private List<ShopListData> mTotalDatas = new ArrayList<>();//将所有的数据总和


    private String orderby = "";//排序

    private String search_keyword = "";

    private int index = 0;

    private String string_bank_id="";

    private ImageView imgeview_back;
    private TextView textview_title;
    private TextView title_comfirm_textview;

    /**
     * These flags are the values endLoad switches on; the two TIP_ERROR codes are what the load
     * methods return when there is no network or when an exception is thrown.
     */
    private final static int LOAD_MORE = 272;
    private final static int LOAD_REFREASH = 273;
    private final static int LOAD_SORT = 274;
    private final static int TIP_ERROR_NO_NETWORK = 275;//没有网络
    private final static int TIP_ERROR_SERVER = 276;//服务器连接失败
    private final static int LOAD_SORT_SUCCESS = 277;// "排序成功";
    private final static int LOAD_SORT_ERRROR = 278;// "排序失败！";

    private ProductSortItemAdapters mAdapter=null;

    /**
     * Cat_id keeps the raw argument and is sent by sort; int_cat_id is its parsed form and is used
     * in the product-list request.
     */
    private String Cat_id = "";
    private int int_cat_id = 0;
    /**
     * Holds comma-separated product ids in display order; sortCatelogProduct builds it and sort
     * reads it.
     */
    private String string_sort = "";

    /**
     * 创建一个新的实例
     */
    public static ShopCatelogEditSortFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        ShopCatelogEditSortFragment shopCatelogEditSortFragment = new ShopCatelogEditSortFragment();
        shopCatelogEditSortFragment.setArguments(bundle);
        return shopCatelogEditSortFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Cat_id = args.getString(ARGUMENT);
            // The argument must be a decimal integer string, or parseInt throws
            // NumberFormatException while the fragment is being created.
            int_cat_id = Integer.parseInt(Cat_id);
            Logger.d(TAG, "传入的值:" + Cat_id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment replaces the host activity's content view, so every view below is found
        // through the activity rather than through a fragment view.
        getActivity().setContentView(R.layout.shop_catelog_edit_sort_activity);
        // The layout must hold a MyViewSearchBarFragment under id_fragment_title, because its
        // title is set right after the cast.
        MyViewSearchBarFragment mTitleFragment = (MyViewSearchBarFragment)getActivity().getSupportFragmentManager().findFragmentById(
                R.id.id_fragment_title);
        mTitleFragment.setTopBarTitleComfirm("商品排序");
        dragListView = (DragSortListView)getActivity().findViewById(R.id.dslvList_shop_catelog_edit_sort);
        TextView TxtComfirm = (TextView) getActivity().findViewById(R.id.search_confirm_context);
        TxtComfirm.setText("排序");
        dragListView.setDropListener(onDrop);
        // The adapter starts on the same mDatas list that the refresh later reassigns.
        mAdapter = new ProductSortItemAdapters(getActivity(), mDatas, this, FlagUtils.ADAPTER_ITEM_CATELOG_SORT);
        dragListView.setAdapter(mAdapter);
        // Dragging stays off until setSortState(true) is called.
        dragListView.setDragEnabled(false);

    }


    @Override
    public void onResume() {
        // The list is reloaded on every resume, and this runs before super.onResume.
        onRefresh();
        super.onResume();
    }


    @Override
    protected Integer oneData() {
        // The single-action hook does nothing but upload the order, so its result code is the one
        // sort returns.
        return sort();
    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        switch (adapterFlag) {
            case LOAD_MORE://点击底部加载更多的取消事件
                if (isSuccess) {
                    mAdapter.addAll(mDatas);
                } else {
                    // A failed load-more steps the page counter back by one, but never below 1.
                    if (currentPage > 1)
                        currentPage--;
                }
                break;

            case LOAD_REFREASH:
                // A refresh swaps in the fetched list whether or not the load succeeded.
                mAdapter.setDatas(mDatas);
                break;
            case LOAD_SORT:
                if (isSuccess) {
                    ToastUtil.toast(getActivity(), "排序成功");
                } else {
                    // When sorting fails, the adapter goes back to mDatas, the list from the last
                    // fetch, and this drops any moves the user made locally.
                    mAdapter.setDatas(mDatas);
                    ToastUtil.toast(getActivity(), "排序失败");
                }
                break;
        }
        // This runs for every flag, including values the switch does not match.
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public Integer refreashData() {
        Integer isSuccess = -1;
        // With no network, the method returns TIP_ERROR_NO_NETWORK and sends no request.
        if (!NetUtil.checkNet()) {
            Log.e("xxx", "no network");
            isConnNet = false;
            isLoadingDataFromNetWork = false;
            isSuccess = TIP_ERROR_NO_NETWORK;
        } else {
            isLoadingDataFromNetWork = true;
            isConnNet = true;
            currentPage = 1;
            try {
                Logger.d(TAG, "BookingFargment:" + "search_keyword" + search_keyword + "catalogId:" + int_cat_id +
                        ",orderby" + orderby +
                        "currentPage" + currentPage);
                // The request selects the products of int_cat_id; every other argument is a fixed
                // enum value or literal.
                ShopListParam upparams = new ShopListParam("Shop.ProcductList",
                        EnumUtils.shopSortTypeItem.DEFAULT.getValue(),
                        EnumUtils.shopSortItem.DESE.getValue(),
                        EnumUtils.shopMarketableItem.SOLDIN.getValue(),
                        "",
                        "1",
                        "2000",
                        String.valueOf(int_cat_id),
                        "",
                        "1");
                CommonJson<ProductData> myShopListBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(upparams), ProductData.class);
                isSuccess = MyErrorUtils.catchError(myShopListBean);
                // Both -1 and 408 count as a usable response here, so in either case the list is
                // read from the response.
                if (isSuccess == -1|| isSuccess==408) {
                    mDatas = myShopListBean.getData().getDatas();
                    Logger.d(TAG, "长度:" + mDatas.size());
                    mTotalDatas = checkIsDefaultPic(mDatas);
                    // If checkIsDefaultPic returns an empty list, the code is forced to 408, even
                    // when catchError gave -1.
                    if(mTotalDatas.size()<=0){
                        isSuccess = 408;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                isLoadingDataFromNetWork = false;
                // Any exception during the request or parsing turns into TIP_ERROR_SERVER.
                isSuccess = TIP_ERROR_SERVER;
            }
        }
        return isSuccess;
    }


    /**
     * Posts string_sort for Cat_id, so sortCatelogProduct must build string_sort before this runs.
     */
    public Integer sort() {
        Integer isSuccess = -1;
        if (!NetUtil.checkNet()) {
            Log.e("xxx", "no network");
            isConnNet = false;
            isLoadingDataFromNetWork = false;
            isSuccess = TIP_ERROR_NO_NETWORK;
        } else {
            isConnNet = true;
            try {
                Logger.d(TAG, "sort");
                ProductSortParam upparams = new ProductSortParam(
                        "Shop.ProductSort",
                        string_sort,
                        Cat_id,
                        "",
                        "1");
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(upparams), String.class);
                isSuccess = MyErrorUtils.catchError(myResponseDataBean);

                // The catchError result is reduced to two codes: -1 or 408 becomes 304, and
                // anything else becomes 305. Callers therefore see only 304, 305, 275 or 276.
                if (isSuccess == -1|| isSuccess==408) {
                    isSuccess =  304;
                }else
                {
                    isSuccess =  305;
                }

            } catch (Exception e) {
                e.printStackTrace();
                isLoadingDataFromNetWork = false;
                isSuccess = TIP_ERROR_SERVER;
            }
        }
        return isSuccess;
    }

    /**
     * 每个item子空间的点击事件
     *
     * @param v
     */
    @Override
    public void itemClick(View v) {
            // The clicked view's tag must be an Integer holding the row position. That position
            // also keys the adapter's selection and animation maps.
            ReasonIndex = (int) v.getTag();
        switch (v.getId()) {//点击栏目的选中
            case R.id.animation_group_start_layout://选中
                // Marks the row as selected and flags it to animate; the matching end-layout case
                // below clears the selection and flags it to animate as well.
                mAdapter.getIsGroupSelected().put((int) v.getTag(), true);
                mAdapter.getIsAnimation().put((int) v.getTag(), true);
                mAdapter.notifyDataSetChanged();//刷新数据
                break;
            case R.id.animation_group_end_layout://取消选中
                mAdapter.getIsGroupSelected().put((int) v.getTag(), false);
                mAdapter.getIsAnimation().put((int) v.getTag(), true);
                mAdapter.notifyDataSetChanged();//刷新数据
                break;
            case R.id.common_product_set_sort_up://排序
                Logger.d(TAG,"点击了上移");
                // The result of sortArray is ignored, so a move at either end of the list simply
                // does nothing.
                sortArray(true, ReasonIndex);//上移动
                break;
            case R.id.common_product_set_sort_down://排序
                Logger.d(TAG,"点击了下移");
                sortArray(false, ReasonIndex);//下移动
                break;
        }
    }

    /**
     * This field is assigned in onActivityCreated, so setSortState must not be called before that.
     */
    private DragSortListView dragListView;
    /**
     * 设置拖动是否允许拖动
     */
    public void setSortState(Boolean stateFlag){
        dragListView.setDragEnabled(stateFlag);
    }

    /**
     * 重新排序
     */
    public void sortCatelogProduct(){
        // An empty list returns before any request is made.
        if (mAdapter.getDataList().size() == 0) {
            return;
        }
        // For example, adapter rows with ids 7, 3 and 9 produce "7,3,9".
        string_sort = String.valueOf(mAdapter.getDataList().get(0).getProduct_id());
        for(int i=1;i<mAdapter.getDataList().size();i++){
            string_sort = string_sort+","+mAdapter.getDataList().get(i).getProduct_id();
        }
        // The upload is triggered only after the full id string has been built.
        onOneData();
        Logger.d(TAG,"ARRAY排序结果:"+string_sort);
    }

    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // When an item is dropped on its own slot, nothing changes. Dropping from 2 to
                    // 0 removes the item at 2 and inserts it at 0, so the old rows 0 and 1 shift
                    // down to 1 and 2.
                    if (from != to) {
                        ShopListData mItem = (ShopListData) mAdapter.getItem(from);
                        mAdapter.remove(from);
                        mAdapter.insert(mItem, to);
                    }
                }
            };

    /**
     *@param ifUp -上移/下移
     *@param Index -位置
     *@return true成功/false失败
     */
    private boolean sortArray(boolean ifUp,int Index)
    {
        try {
            if (ifUp)//上移
            {
                // Moving the first row up returns false.
                if (Index <= 0) {
                    return false;
                } else {
                    ShopListData mItem = (ShopListData) mAdapter.getItem(Index);
                    mAdapter.remove(Index);
                    mAdapter.insert(mItem, Index-1);
                    return true;
                }
            } else//下移
            {
                // For example, with 4 rows, moving Index 3 down returns false, while moving Index
                // 1 down puts that item at position 2.
                if (Index >= mAdapter.getDataList().size()-1) {
                    return false;
                } else {
                    ShopListData mItem = (ShopListData) mAdapter.getItem(Index);
                    mAdapter.remove(Index);
                    mAdapter.insert(mItem, Index+1);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception from the adapter is logged, and the move reports false.
            Logger.e(TAG, "ErrorCatch:" + e);
            return false;
        }
    }
}
