/*
 * Shows one tab of a paged product list and lets the user stock, remove or batch-change products
 * from it. Pages are fetched through HttpApiModel with the shared GlogalUtils.bookingParam, whose
 * page_no is overwritten from currentPage; results land in mDatas and are collected in
 * mTotalDatas, the list that every click handler indexes into. Work is split between request
 * methods (refreashData, loadMoreData, oneData to fourData), which return a status code, and
 * endLoad, which is handed a flag and a success value and updates adapter state, row fields and
 * toasts. Host-activity commands arrive in eventHub as MessageEvent codes, and row clicks come
 * back through itemClick; the fields sold_id, product_id, cat_id, product_ids and batchflag carry
 * the chosen row or selection from those handlers to the request methods.
 */
package com.renrono.wsin.views.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.CommonProductAdapter;
import com.renrono.wsin.views.adapter.itemadapter.ProductCheckItemAdapters;
import com.renrono.wsin.views.adapter.itemadapter.ProductItemAdapters;
import com.renrono.wsin.views.app.basefragment.BaseProductListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.BookingData;
import com.renrono.wsin.views.bean.params.ProductAddParam;
import com.renrono.wsin.views.bean.params.ProductDelParam;
import com.renrono.wsin.views.bean.params.ShopProductEditParam;
import com.renrono.wsin.views.bean.params.ShopProductEditsParam;
import com.renrono.wsin.views.dialog.TipsDialogFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.model.ShareModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.ClipboardUtils;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because of the two-argument constructor; values passed only through
 * that constructor are not in the arguments Bundle, so on recreation only what newInstance stored
 * is restored in onCreate.
 */
@SuppressLint("ValidFragment")
public class ProductListFragment extends BaseProductListFragment implements CommonProductAdapter.Callback {

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Read back from the arguments in onCreate; in this class it only appears in log lines.
     */
    private int getCatalogId;

    /**
     * Chooses the adapter kind in initItemAdapter and also acts as this fragment's address:
     * eventHub runs codes 256 to 259 only when the event's view code equals it, and it is passed
     * along with messages 260 and 261.
     */
    private int adapterItemCategroy;

    //通用项目适配器
    private CommonProductAdapter mAdapter;

    /**
     * Assigned in init and reused by endLoad, which rebinds the adapter to it after a search.
     */
    private ListView actualListView;

    /**
     * Created in init, so the nine-picture share branch of itemClick relies on init having run
     * first.
     */
    private ShareModel shareModel;

    //是否首次进入该fragment
    private boolean isFirstIn = true;
    /**
     * Set only by search() and consumed once by endLoad, which then swaps in the fresh list and
     * clears it.
     */
    private boolean isRefresh = false;

    // Requests Num
    private int currentPage = 1;

    // 初始化储存箱
    private List<BookingData> mDatas = new ArrayList();

    //复制(删除)所有
    private List<BookingData> mTotalDatas = new ArrayList();

    /**
     * 相关商品参数
     */
    //需更改的商品ID
    private int sold_id = 0;
    //需更改的商品Poduct_id
    private int product_id = 0;
    //需更改的商品CAT_id
    private int cat_id = 0;
    //商品状态
    private boolean marketable = true;

    //批量操作标记
    public static final int CHECK_NONE = 0;
    /**
     * These values match the integer the activity sends as the first event string with code 258,
     * parsed in eventHub and handed to isCheckall.
     */
    public static final int CHECK_ALL = 1;

    //批量是否允许标记
    private int batchflag;
    /**
     * Batch modes arrive as the first event string of code 259; the chosen mode is stored in
     * batchflag, sent in the ShopProductEditsParam and checked again in endLoad case 274.
     */
    private static final int BATCH_SOLD_SOLDIN = 1;
    private static final int BATCH_SOLD_SOLDOUT = 2;

    //需要被提交的ID列表
    private String product_ids = "";
    /**
     * True from the moment a batch request is submitted until endLoad case 274 clears it on
     * success or failure; while true, updataSold ignores further batch commands.
     */
    private boolean intentLoadFlag = false;

    // 数据连接出错
    private static final int TIP_ERROR_NO_NETWORK = 0x112;
    // 服务器出错
    private static final int TIP_ERROR_SERVER = 0x113;

    /**
     * Row index into mTotalDatas, set by a list-row click and by the share button; events 264 and
     * 265 increment the share or click count of this row.
     */
    private int click_position;

    public ProductListFragment() {
        // Required empty public constructor
    }

    /**
     * Values set here are not written to the arguments; onCreate overwrites them only when an
     * arguments Bundle is present.
     */
    public ProductListFragment(int getCatalogId, int adapterItemCategroy) {
        this.getCatalogId = getCatalogId;
        this.adapterItemCategroy = adapterItemCategroy;
    }

    /**
     * Stores both values in the arguments Bundle under CATALOGID and ADAPTERITEMCATEGROY, which
     * onCreate copies back into the fields.
     */
    public static ProductListFragment newInstance(int getCatalogId, int adapterItemCategroy) {
        Bundle args = new Bundle();
        args.putInt(CATALOGID, getCatalogId);
        args.putInt(ADAPTERITEMCATEGROY, adapterItemCategroy);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String CATALOGID = "catalogid";
    private static final String ADAPTERITEMCATEGROY = "adapterItemCategroy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When arguments exist they take priority over constructor values; without them the
        // constructor's fields stay as they were.
        if (bundle != null) {
            getCatalogId = bundle.getInt(CATALOGID);
            adapterItemCategroy = bundle.getInt(ADAPTERITEMCATEGROY);
        }
        Logger.d(TAG, "生命周期:onCreate：" + getCatalogId + ",adapterItemCategroy:" + adapterItemCategroy);
    }

    /**
     * 初始化Adapter
     */
    @Override
    protected void initItemAdapter() {
        // Booking and reward tabs share ProductItemAdapters while the add-product tab gets the
        // checkbox variant; both are given the mDatas list that exists at this moment.
        switch (adapterItemCategroy) {
            case FlagUtils.ADAPTER_ITEM_BOOKING:
            case FlagUtils.ADAPTER_ITEM_REWRAD:
                mAdapter = new ProductItemAdapters(getActivity(), mDatas, this, adapterItemCategroy);
                break;
            case FlagUtils.ADAPTER_ITEM_ADD_PRODUCT:
                mAdapter = new ProductCheckItemAdapters(getActivity(), mDatas, this, adapterItemCategroy);
                break;
            default:
                break;
        }

        // The manage bar takes its titles from a resource array plus three icons and three colors
        // listed in matching order.
        mAdapter.setManageView(getActivity().getResources().getStringArray(R.array.product_list_hot_item_manage_bar_titles),
                new int[]{R.mipmap.nh_9_picture_share, R.mipmap.nh_copy_context, R.mipmap.nh_shop_share},
                new int[]{R.color.item_copy_text_blue, R.color.item_copy_text_blue, R.color.item_stores_gray}
        );
        // Two images for the message-bar buttons, shown only when endLoad turns the message bar on
        // for category 8001.
        mAdapter.setManageMessageButtonImgs(new int[]{R.mipmap.nh_article_subject_watch_white, R.mipmap.nh_article_subject_share_white});
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means no parent is used to build layout params for the XML
        // root, which is why the InflateParams lint check is suppressed.
        return inflater.inflate(R.layout.product_list_tab_fragment, null);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void init() {
        // mAdapter must already have been built by initItemAdapter, since it is attached to the
        // list here.
        actualListView = getActualListView();
        actualListView.setAdapter(mAdapter);
        //item点击监听事件
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows reporting id -1 are ignored, so only data rows open a page.
                if (id != -1L) {
                    // List positions run two ahead of data indexes; for example a click on
                    // position 5 reads mTotalDatas index 3.
                    click_position = position - 2;
                    // 根据点击的位置取出对应的BookingData对象
                    BookingData bookingItem = mTotalDatas.get(click_position);
                    Logger.d(TAG, "position:" + position + ",点击了:" + bookingItem.getTitle());
                    // The last argument is the row's hot ad id only when the current category
                    // equals the adtxt category id; otherwise an empty string is passed.
                    NetUtil.openH5(getActivity(), bookingItem.getUrl(), EnumUtils.PageItem.booking.getValue(), String.valueOf(bookingItem.getProduct_id()), bookingItem.getTitle(), bookingItem.getImg(), "示例公司", EnumUtils.ProductCategroyID.adtxt_id.getValue().equals(GlogalUtils.bookingParam.cat_id) ? String.valueOf(bookingItem.getHotAdId()) : "");
                }

            }
        });

        // isFirstIn is an instance field, so message 260 is sent once per fragment instance, and
        // again from any newly created instance.
        if (isFirstIn) {
            sendMseeagetoActivity(260, adapterItemCategroy);
            isFirstIn = false;
        }
        shareModel = new ShareModel(getActivity());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // No extra work here; setup happens in init and initItemAdapter.
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 批量更改商品状态
     */
    private void updataSold(int batchSoldFlag) {
        // Mode 1 stocks in and mode 2 takes down the selected products; any other value does
        // nothing.
        switch (batchSoldFlag) {
            case BATCH_SOLD_SOLDIN:
                //上一次批量请求未结束时不重复提交
                if (!intentLoadFlag) {
                    Logger.d(TAG, "正在批量上架，选择:" + mAdapter.getIsSelected().toString());
                    batchflag = BATCH_SOLD_SOLDIN;
                    //获取选择商品的ID
                    product_ids = mAdapter.createProductEditList(mTotalDatas, true);
                    if (TextUtils.isEmpty(product_ids)) {
                        ToastUtil.toast(getActivity(), "请至少选择一件可进货商品");
                    } else {
                        // The flag is raised before the request starts so a repeated command is
                        // dropped until endLoad finishes the batch.
                        intentLoadFlag = true;
                        onBatchSold();
                    }
                }
                break;
            case BATCH_SOLD_SOLDOUT:
                if (!intentLoadFlag) {
                    Logger.d(TAG, "正在批量下架，选择:" + mAdapter.getIsSelected().toString());
                    batchflag = BATCH_SOLD_SOLDOUT;
                    //获取选择商品的ID
                    product_ids = mAdapter.createProductEditList(mTotalDatas, false);
                    if (TextUtils.isEmpty(product_ids)) {
                        ToastUtil.toast(getActivity(), "请至少选择一件可下架商品");
                    } else {
                        intentLoadFlag = true;
                        onBatchSold();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 监听Activity回调更新列表
     */
    private void updata() {
        Logger.d(TAG, "adapter进入刷新");
        // Triggers the inherited refresh, whose data comes from refreashData, then lets the base
        // class set up the list items again.
        super.onRefresh();
        super.intiListItem(actualListView);
    }

    /**
     * 监听Activity回调更新搜索
     */
    private void search() {
        Logger.d(TAG, "adapter进入刷新");
        // Marking a refresh makes endLoad rebind the adapter and replace mTotalDatas with the new
        // result.
        isRefresh = true;
        // The keyword already sits in the shared bookingParam used by the request; it is also
        // copied into the base class here.
        super.setSearch_key(GlogalUtils.bookingParam.search_keyword);
        super.onLoadSearch();
        super.intiListItem(actualListView);
    }

    /**
     * 监听Activity回调
     * 0取消全选
     * 1全选
     */
    private void isCheckall(int isCheckall) {
        // Selection keys are data indexes 0 to size-1 of mTotalDatas, so the map is rebuilt for
        // every loaded row.
        switch (isCheckall) {
            case CHECK_NONE:
                mAdapter.setCheckAll(false);
                for (int i = 0; i < mTotalDatas.size(); i++) {
                    mAdapter.getIsSelected().put(i, false);
                }
                break;
            case CHECK_ALL:
                mAdapter.setCheckAll(true);
                for (int i = 0; i < mTotalDatas.size(); i++) {
                    //默认图片商品及分类112的商品不选中
                    if (!mTotalDatas.get(i).isDefaultPic() && mTotalDatas.get(i).getCat_id() != FlagUtils.JJJ_CAT_ID) {
                        mAdapter.getIsSelected().put(i, true);
                    } else {
                        mAdapter.getIsSelected().put(i, false);
                    }

                }
                break;
            default:
                break;
        }

        // Redraws all rows so the checkboxes reflect the rebuilt selection map.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 批量更改商品上下架状态
     */
    private void onBatchSold() {
        // The batch request body, built from product_ids and batchflag, lives in oneData.
        onOneData();
    }

    /**
     * 更改商品
     */
    private void onEditProduct() {
        // The edit request uses product_id, cat_id and marketable, as built in twoData.
        onTwoData();
    }

    /**
     * 下架商品
     */
    private void onDelProduct() {
        // The delete request sends only product_id, as built in threeData.
        onThreeData();
    }

    /**
     * 进货商品
     */
    private void onSoldInProduct() {
        // The add request sends only product_id, as built in fourData.
        onFourData();
    }

    @Override
    protected Integer oneData() {
        // Returns the server error code, 304 when the batch call reports data equal to "true", 305
        // for any other data, or a local code for no network or an exception.
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "提交ID数:" + checkProductIds(product_ids) + ",ID:" + product_ids + ",提交标志:" + batchflag);
                // product_ids is the string produced by the adapter in updataSold, and batchflag
                // chooses stock-in or take-down.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ShopProductEditsParam("Shop.ProductEdits", product_ids, EnumUtils.ShopProductEditsTypeItem.SHOP_PRODUCT.getValue(), batchflag, "", "1")), String.class);
                int catchError = MyErrorUtils.catchError(myResponse);
                //-1、408以外的错误码直接返回
                if (catchError != -1 && catchError != 408) {
                    result = MyErrorUtils.catchError(myResponse);
                } else {
                    // String.valueOf turns null data into "null", so a missing data field also
                    // yields 305.
                    if (String.valueOf(myResponse.getData()).equals("true")) {
                        result = 304;
                    } else {
                        result = 305;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the call or the conversion is reported as TIP_ERROR_SERVER
                // rather than rethrown.
                result = TIP_ERROR_SERVER;
            }
        } else {
            result = TIP_ERROR_NO_NETWORK;
        }
        return result;
    }

    @Override
    protected Integer twoData() {
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "ShopAddProduct.product_ids" + product_id + "," + "cat_id" + cat_id + "," + "marketable" + marketable);
                // Unlike the other requests, this one returns 306 on any usable response without
                // checking the returned data.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ShopProductEditParam("Shop.ProductEdit", product_id, cat_id, marketable, "", "1")), String.class);
                int catchError = MyErrorUtils.catchError(myResponse);
                //-1、408以外的错误码直接返回
                if (catchError != -1 && catchError != 408) {
                    result = MyErrorUtils.catchError(myResponse);
                } else {
                    result = 306;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = TIP_ERROR_SERVER;
            }
        } else {
            result = TIP_ERROR_NO_NETWORK;
        }
        return result;
    }

    @Override
    protected Integer threeData() {
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "ShopAddProduct.product_ids" + product_id + "," + "cat_id" + cat_id + "," + "marketable" + marketable);
                // Deletes the single product chosen in itemClick; the result is 308 when the data
                // is "true", 309 otherwise.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ProductDelParam("Shop.ProductDel", product_id, "", "1")), String.class);
                int catchError = MyErrorUtils.catchError(myResponse);
                //-1、408以外的错误码直接返回
                if (catchError != -1 && catchError != 408) {
                    result = catchError;
                } else {
                    if (String.valueOf(myResponse.getData()).equals("true")) {
                        result = 308;
                    } else {
                        result = 309;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                result = TIP_ERROR_SERVER;
            }
        } else {
            result = TIP_ERROR_NO_NETWORK;
        }
        return result;
    }

    @Override
    protected Integer fourData() {
        Integer result;
        if (NetUtil.checkNet()) {

            try {
                // 填写参数
                Logger.d(TAG, "product_id" + product_id + "," + "cat_id" + cat_id + "," + "marketable" + marketable);
                // Adds the single product chosen in itemClick; the result is 310 when the data is
                // "true", 311 otherwise.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ProductAddParam("Shop.ProductAdd", product_id, "", "1")), String.class);
                int catchError = MyErrorUtils.catchError(myResponse);
                //-1、408以外的错误码直接返回
                if (catchError != -1 && catchError != 408) {
                    result = catchError;
                } else {
                    if (String.valueOf(myResponse.getData()).equals("true")) {
                        result = 310;
                    } else {
                        result = 311;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = TIP_ERROR_SERVER;
            }
        } else {
            result = TIP_ERROR_NO_NETWORK;
        }
        return result;
    }

    /**
     * 获取数据
     */
    @Override
    protected Integer refreashData() {
        // Every refresh restarts paging from page 1, even if earlier pages were loaded.
        currentPage = 1;
        Integer result;
        if (NetUtil.checkNet()) {
            try {
                // 填写参数
                Logger.d(TAG, "BookingFargment:search_keyword" + GlogalUtils.bookingParam.search_keyword + "catalogId" + GlogalUtils.bookingParam.cat_id + "," + "orderby" + GlogalUtils.bookingParam.orderby + "currentPage" + currentPage);
                // page_no is written into the shared GlogalUtils.bookingParam, so any other reader
                // of that object sees this page number.
                GlogalUtils.bookingParam.page_no = String.valueOf(currentPage);
                CommonJson4List<BookingData> myResponse = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(GlogalUtils.bookingParam), BookingData.class);
                result = MyErrorUtils.catchError(myResponse);
                //-1或408时读取返回的数据
                if (result == -1 || result == 408) {
                    // mDatas and mTotalDatas now point to the same list, so later additions to
                    // mTotalDatas also change mDatas until loadMoreData reassigns it.
                    mDatas = myResponse.getData();
                    Logger.d(TAG, "长度:" + mDatas.size());
                    mTotalDatas = mDatas;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // List requests report 403 for an exception and 402 for no network, rather than
                // the TIP_ codes used by the edit requests.
                result = 403;
            }

        } else {
            result = 402;
        }
        return result;
    }

    @Override
    protected Integer loadSearch() {
        // A search uses the same request as a refresh; the keyword travels inside the shared
        // bookingParam.
        return refreashData();
    }

    @Override
    public Integer loadMoreData() {
        Integer result;
        if (NetUtil.checkNet()) {
            // The page advances before the request and only when the network check passes; endLoad
            // case 272 steps it back on failure.
            currentPage++;
            try {
                Logger.d(TAG, "loadMoreData");
                GlogalUtils.bookingParam.page_no = String.valueOf(currentPage);
                CommonJson4List<BookingData> myResponse = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(GlogalUtils.bookingParam), BookingData.class);
                result = MyErrorUtils.catchError(myResponse);
                //-1或408时读取返回的数据
                if (result == -1 || result == 408) {
                    // mDatas now holds only the new page, which endLoad case 272 appends to the
                    // adapter.
                    mDatas = myResponse.getData();
                    Logger.d(TAG, "长度:" + mDatas.size());
                    // An empty page tells the base class that loading has finished; the append
                    // loop then adds nothing.
                    if (mDatas.size() == 0) {
                        //没有更多数据
                        super.setLoadFinish(true);
                    }
                    //更改临时变量
                    for (int i = 0; i < mDatas.size(); i++) {
                        //更改复制缓存数据，删除，添加重要数据
                        mTotalDatas.add(mDatas.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 403;
            }

        } else {
            result = 402;
        }
        return result;
    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        Logger.d(TAG, "ENDLOAD返回标志:" + adapterFlag + "是否成功" + isSuccess + "TAB标志:" + getCatalogId);
        // After a search the list gets its adapter again and both the adapter and mTotalDatas take
        // the freshly loaded list.
        if (isRefresh) {
            actualListView.setAdapter(mAdapter);
            //赋值新的数据列表
            mTotalDatas = mDatas;
            //更改视图列表
            mAdapter.setDatas(mDatas);
            isRefresh = false;
        }
        switch (adapterFlag) {
            // On success the new page is appended; on failure the page number is stepped back, for
            // example from 3 to 2, so the next attempt asks for page 3 again, but it never drops
            // below 1.
            case 272:
                if (isSuccess) {
                    mAdapter.addAll(mDatas);
                } else {
                    //还原页数
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
                break;
            case 273:
                // Replaces the adapter data with the latest list and notifies the activity with
                // message 261.
                mAdapter.setDatas(mDatas);
                sendMseeagetoActivity(261, adapterItemCategroy);
                break;
            case 274:
                if (batchflag == BATCH_SOLD_SOLDOUT) {
                    if (isSuccess) {
                        // Each index i is used both as a selection key and as an index into
                        // mTotalDatas, so the two must stay aligned.
                        for (int i = 0; i < mAdapter.getIsSelected().size(); i++) {
                            if (mAdapter.getIsSelected().get(i)) {
                                //更改上架状态
                                mAdapter.getSoldState().put(i, false);
                                //更改复制缓存数据，删除，添加重要数据
                                mTotalDatas.get(i).setIsInShop(false);
                                mTotalDatas.get(i).setIsSale(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.toast(getActivity(), "批量下架成功");
                        Logger.d(TAG, "批量操作完成");
                        // Clearing the flag on both outcomes lets the next batch command through.
                        intentLoadFlag = false;
                    } else {
                        ToastUtil.toast(getActivity(), "批量下架失败");
                        intentLoadFlag = false;
                    }
                } else if (batchflag == BATCH_SOLD_SOLDIN) {
                    if (isSuccess) {
                        for (int i = 0; i < mAdapter.getIsSelected().size(); i++) {
                            if (mAdapter.getIsSelected().get(i)) {
                                //更改上架状态
                                mAdapter.getSoldState().put(i, true);
                                //更改复制缓存数据，删除，添加重要数据
                                mTotalDatas.get(i).setIsInShop(true);
                                mTotalDatas.get(i).setIsSale(true);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.toast(getActivity(), "批量进货成功");
                        Logger.d(TAG, "批量操作完成");
                        intentLoadFlag = false;
                    } else {
                        ToastUtil.toast(getActivity(), "批量进货失败");
                        intentLoadFlag = false;
                    }
                }
                // Message 261 is sent after every batch outcome, successful or not, and also for
                // any other batchflag value.
                sendMseeagetoActivity(261, adapterItemCategroy);
                break;
            case 275:
                //单个修改商品状态
                if (isSuccess) {
                    //锁定需要修改的字段
                    if (marketable) {
                        //更改复制缓存数据，获取字段
                        mTotalDatas.get(sold_id).setIsInShop(true);
                        mTotalDatas.get(sold_id).setIsSale(true);
                        ToastUtil.toast(getActivity(), "进货成功标题:" + mTotalDatas.get(sold_id).getTitle());
                    }
                    mAdapter.setDatas(mTotalDatas);
                    mAdapter.getSoldState().put(sold_id, marketable);
                }
                break;
            // Marks the row saved in sold_id as neither in the shop nor on sale, then pushes
            // mTotalDatas to the adapter.
            case 276:
                if (isSuccess) {
                    mTotalDatas.get(sold_id).setIsInShop(false);
                    mTotalDatas.get(sold_id).setIsSale(false);
                    mAdapter.setDatas(mTotalDatas);
                    //下架成功Toast提示
                    ToastUtil.toast(getActivity(), "下架成功");
                }
                break;
            // Marks the row saved in sold_id as stocked and on sale; a failure only shows a toast.
            case 277:
                if (isSuccess) {
                    mTotalDatas.get(sold_id).setIsInShop(true);
                    mTotalDatas.get(sold_id).setIsSale(true);
                    mAdapter.setDatas(mTotalDatas);
                    //进货成功Toast提示
                    ToastUtil.toast(getActivity(), "进货成功");
                } else {
                    //进货失败Toast提示
                    ToastUtil.toast(getActivity(), "进货失败");
                }
                break;
            case 278:
                // Nothing changes for this flag beyond the log line.
                Logger.d(TAG, "搜索结果");
                break;
            default:
                break;
        }

        // Display options are reapplied after every endLoad based on the category in the shared
        // bookingParam, whatever the flag was.
        switch (GlogalUtils.bookingParam.cat_id) {
            //积分兑换
            case "1007":
                //积分兑换显示奖励信息
                mAdapter.setReward(true);
                // Reward items show reward details but neither promotion text nor the manage bar.
                mAdapter.setShowADTxt(false);
                mAdapter.setShowManageBar(false);
                break;
            //新闻资讯
            case "8001":
                // Only this branch changes the message bar, turning it on alongside the manage
                // bar.
                mAdapter.setShowADTxt(false);
                mAdapter.setReward(false);
                mAdapter.setShowManageBar(true);
                //新闻资讯显示文章读取状态
                mAdapter.setShowManageMessageBar(true);
                break;
            default:
                //不显示推广文案
                mAdapter.setShowADTxt(false);
                //不显示积分兑换
                mAdapter.setReward(false);
                //不显示分享发布Bar
                mAdapter.setShowManageBar(false);
                break;
        }

        // A single redraw covers both the data change from the flag switch and the display
        // options.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "生命周期:onDestroy：" + getCatalogId);
    }

    @Override
    public void itemClick(View v) {
        // The adapter tags each clickable view with its data index, which is read as an int and
        // used for mTotalDatas and the adapter's maps.
        int curID = (int) v.getTag();
        final BookingData bookingData = mTotalDatas.get(curID);
        switch (v.getId()) {
            case R.id.common_product_img_layout:
            case R.id.common_product_checkbox:
                //当前位置
                mAdapter.checkedProduct(curID);
                break;
            //打开合并明细
            case R.id.animation_group_start_layout:
                // Marks the group as open and flags it for animation before the redraw; the close
                // branch below differs only in storing false.
                mAdapter.getIsGroupSelected().put(curID, true);
                mAdapter.getIsAnimation().put((int) v.getTag(), true);
                mAdapter.notifyDataSetChanged();
                break;
            //关闭合并明细
            case R.id.animation_group_end_layout:
                mAdapter.getIsGroupSelected().put(curID, false);
                mAdapter.getIsAnimation().put((int) v.getTag(), true);
                mAdapter.notifyDataSetChanged();
                break;
            // All three views share one action: save the row, then choose between removing it and
            // stocking it from its current state.
            case R.id.common_product_sold_context:
            case R.id.common_product_sold_img:
            case R.id.common_product_sold_layout:
                //需更改的商品ID
                sold_id = curID;
                //需更改的商品Poduct_id
                product_id = mTotalDatas.get(sold_id).getProduct_id();
                //需更改的商品CAT_id
                cat_id = mTotalDatas.get(sold_id).getCat_id();
                //判断商品上下架状态
                Logger.d(TAG, "准备设置:" + sold_id + ";getIsInShop:" + mTotalDatas.get(sold_id).getIsInShop() + ";getIsSale:" + mTotalDatas.get(sold_id).getIsSale() + "标题:" + mTotalDatas.get(sold_id).getTitle());
                // Only a row that is both in the shop and on sale is removed; a row in the shop
                // but not on sale, or not in the shop at all, is stocked.
                if (mTotalDatas.get(sold_id).getIsInShop()) {
                    if (mTotalDatas.get(sold_id).getIsSale()) {
                        Logger.d(TAG, "上架，正在下架");
                        onDelProduct();
                    } else {
                        Logger.d(TAG, "在店铺中，未上架，正在进货");
                        onSoldInProduct();
                    }
                } else {
                    Logger.d(TAG, "不在店铺中，正在进货");
                    onSoldInProduct();
                }
                break;
            /*************************************************积分兑换**************************************************************************/
            //显示奖励详情
            case R.id.reward_details_layout:
                Logger.d(TAG, "点击了奖励详情");
                // Shows the row's reward text; the listener ignores every button.
                mDialogFactory.showTipsDialog(getResources().getString(R.string.show_dialog_rewrad_title), mTotalDatas.get(curID).getLYY_rewardTxt(), "", true, 1, new TipsDialogFragment.TipsDialogListener() {
                    @Override
                    public void onTipsDialogClick(int which, int dialogID) {
                        //仅展示，不处理按钮点击
                    }
                });
                break;
            /*************************************************WSIN**************************************************************************/
            //分享九宫格
            case R.id.common_product_manage_0_layout:
                Logger.d(TAG, "点击了多图分享");
                // The hot ad id is passed only for the adtxt category, an empty string otherwise,
                // the same rule used when opening a row.
                shareModel.onDownNinePicture(bookingData.getImgs(),bookingData.getADTxt(),bookingData.getUrl(),EnumUtils.ProductCategroyID.adtxt_id.getValue().equals(GlogalUtils.bookingParam.cat_id) ? String.valueOf(bookingData.getHotAdId()) : "");
                break;
            //分享文案
            case R.id.common_product_manage_1_layout:
                // Captured as final so the dialog listener can copy exactly the text that was
                // shown.
                final String adtxt = mTotalDatas.get(curID).getADTxt();
                mDialogFactory.showTipsDialog(getResources().getString(R.string.show_dialog_adtxt_title),
                        adtxt,
                        getResources().getString(R.string.show_dialog_adtxt_tips_context),
                        true, 1, new TipsDialogFragment.TipsDialogListener() {
                            @Override
                            public void onTipsDialogClick(int which, int dialogID) {
                                // Only button value -1 copies the text to the clipboard and shows
                                // a toast; other buttons just close.
                                switch (which) {
                                    //确定按钮
                                    case -1:
                                        Logger.d(TAG, "复制推广文案:" + adtxt);
                                        ClipboardUtils.setText(getActivity(), adtxt);
                                        ToastUtil.toast("推广文案已复制");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
            //分享H5
            case R.id.common_product_manage_2_layout:
                Logger.d(TAG, "点击了分享");
                //分享值=标题，描述。分享跳转路径。二维码的值。二维码跳转的H5地址。//商品文本跳转类型：如果是商品的ID，如果是文本的ADID
                String h5categroy;
                // The H5 page type follows the current category: goods, adtxt, or the default page
                // for anything else.
                if (GlogalUtils.bookingParam.cat_id.equals(EnumUtils.ProductCategroyID.goods_id.getValue())) {
                    h5categroy = String.valueOf(EnumUtils.H5PageName.goods.getValue());
                } else if (GlogalUtils.bookingParam.cat_id.equals(EnumUtils.ProductCategroyID.adtxt_id.getValue())) {
                    h5categroy = String.valueOf(EnumUtils.H5PageName.adtxt.getValue());
                } else {
                    h5categroy = String.valueOf(EnumUtils.H5PageName.defualt.getValue());
                }
                // The share dialog reads nine entries in fixed order: image, share title, title,
                // checked URL, code type, H5 page type, empty, hot ad id, empty.
                final String[] share_items = {bookingData.getImg(), ShareModel.getProductShareTitle(bookingData.getTitle()), bookingData.getTitle(), AppUtil.checkNhhhrURL(bookingData.getUrl()), EnumUtils.Barcode2DItem.CUSTOM_2D.getValue(), h5categroy, "", String.valueOf(bookingData.getHotAdId()), ""};
                mDialogFactory.showShareDialog(share_items, true, false);
                // Remembering the row lets event 264 increase the share count of the product that
                // was shared.
                click_position = curID;
                break;
            default:
                break;
        }
    }

    /**
     * 监听接收Activity的消息
     */
    @Override
    public void eventHub(MessageEvent messageEvent) {
        //判断是否是发给本fragment的消息
        if (messageEvent.getViewCode() == adapterItemCategroy) {
            // Codes 256 to 259 are acted on only when the event's view code matches this tab;
            // unknown codes are ignored.
            switch (messageEvent.getCode()) {
                case 256:
                    search();
                    break;
                case 257:
                    updata();
                    break;
                case 258:
                    // The first event string must be an integer such as "0" or "1"; any other text
                    // makes Integer.parseInt throw.
                    isCheckall(Integer.parseInt(messageEvent.getEvents().get(0)));
                    break;
                case 259:
                    updataSold(Integer.parseInt(messageEvent.getEvents().get(0)));
                    break;
            }
        }
        // Codes 264 and 265 are not filtered by view code, so every tab that receives the event
        // updates its own click_position row.
        if (messageEvent.getCode() == 264) {
            Logger.d(TAG, "分享产品成功");
            BookingData bookingData = mTotalDatas.get(click_position);
            int shareNum = bookingData.getShareNum();
            // Increments the share count held in mTotalDatas, for example from 4 to 5, then
            // redraws the list.
            mTotalDatas.get(click_position).setShareNum(shareNum + 1);
            mAdapter.notifyDataSetChanged();
        }
        if (messageEvent.getCode() == 265) {
            Logger.d(TAG, "打开产品成功");
            BookingData bookingData = mTotalDatas.get(click_position);
            // Increments the open count of the row stored in click_position, set by the last row
            // click or share, then redraws the list.
            int clickNum = bookingData.getClickNum();
            mTotalDatas.get(click_position).setClickNum(clickNum + 1);
            mAdapter.notifyDataSetChanged();
        }
    }
}
