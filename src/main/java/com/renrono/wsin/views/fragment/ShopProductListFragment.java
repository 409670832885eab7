/*
 * Shows a paged list of shop products in a ListView and lets the user act on one row or on a
 * checked batch. Requests run in the overridden oneData to fourData, refreashData and loadMoreData
 * hooks, which read fields such as product_ids, product_id and batchflag that the click and event
 * paths set just before calling the matching onXxxData wrapper. Each hook returns an integer code,
 * while endLoad receives a flag and a success value and updates the adapter, the cached rows and
 * toasts. mTotalDatas is the accumulated list that every row index points into, and mDatas holds
 * the latest page. Commands arrive as MessageEvent objects in eventHub, filtered by
 * adapterItemCategroy, and status goes out through sendMseeagetoActivity.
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
import com.renrono.wsin.views.bean.ProductCheckedBean;
import com.renrono.wsin.views.bean.datas.ProductData;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.bean.params.ProductAddParam;
import com.renrono.wsin.views.bean.params.ProductDelParam;
import com.renrono.wsin.views.bean.params.ShopProductEditsParam;
import com.renrono.wsin.views.dialog.TipsDialogFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.model.ShareModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.AppUtil;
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
 * 商品库和进货列表
 *
 */
@SuppressLint("ValidFragment")
public class ShopProductListFragment extends BaseProductListFragment implements CommonProductAdapter.Callback {
    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

	/**
	 * Makes init send message 260 only once per instance; because onCreate retains the instance,
	 * the flag also survives recreation of the view.
	 */
	private boolean isFirstIn =true;//启动标志
	/**
	 * Set only by search(), so the next endLoad re-binds the adapter and makes mTotalDatas the
	 * fresh result before handling the flag.
	 */
	private boolean isRefresh = false;//adapter刷新标志
	//数据
	private int currentPage = 1;//当前页数
	/**
	 * Replaced on every refresh and load-more; the adapter constructors in initItemAdapter get the
	 * initial empty list object, and later data reaches the adapter through setDatas or addAll.
	 */
	private List<ShopListData> mDatas = new ArrayList<ShopListData>();
	/**
	 * Selection-map keys, view tags and sold_id are all used as indexes into this list, so it must
	 * keep the same order as the rows the adapter shows.
	 */
	private List<ShopListData> mTotalDatas=new ArrayList<ShopListData>();//缓冲数据
	/**
	 * Row index of the last single stock or remove action, read back in endLoad cases 0X114 and
	 * 0X115 to update that row.
	 */
	private int sold_id = 0;//正在操作哪一项下架或进货的
	/**
	 * Set from the clicked row before onDelProduct, onSoldInProduct or message 262; threeData and
	 * fourData send it.
	 */
	private int product_id = 0;//商品ID
	private int cat_id = 0;//商品类型id
	private boolean marketable = true;//商品是否上线,保留字段

    /**
     * Comma-style id list built by the adapter's createProductEditList; when it is empty the
     * request is not started.
     */
    private String product_ids = "";//商品ID队列
    /**
     * Blocks a second batch request while one is pending: set to true just before onBatchSold and
     * cleared in both outcome branches of endLoad case 0X112.
     */
    private boolean intentLoadFlag = false;

    /**
     * Returned by the request hooks when NetUtil.checkNet() reports no network.
     */
    private static final int TIP_ERROR_NO_NETWORK = 0X112;// 网络错误
	private static final int TIP_ERROR_SERVER = 0X113; // 服务器错误

    //对象
    private CommonProductAdapter mAdapter;//适配器
    private ListView actualListView;
    /**
     * CHECK_NONE and CHECK_ALL are the values carried as the first event string of code 258 and
     * parsed in isCheckall.
     */
    public static final int CHECK_NONE = 0;//全不选
    public static final int CHECK_ALL = 1;//全选
    private int getCatalogId;//F3的某一个tab标识
    private ProductCheckedBean productCheckedBean;

    /**
     * Chooses the adapter type in initItemAdapter and is also the view code eventHub matches, so
     * fragments built with different values ignore each other's events.
     */
    private int adapterItemCategroy;//adapter的item格式

    /**
     * Leaves getCatalogId and adapterItemCategroy at zero, so initItemAdapter picks its branch
     * from a zero format value.
     */
    public ShopProductListFragment() {

    }
    /**
     * Both values are plain fields rather than arguments, so they persist only while this same
     * instance is kept.
     */
    public ShopProductListFragment(int getCatalogId,
                                   int adapterItemCategroy) {
        this.getCatalogId = getCatalogId;
        this.adapterItemCategroy = adapterItemCategroy;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
		//setRetainInstance(true)在内存重新启动后继续使用以前的fragment状态
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "生命周期:onCreate：" + getCatalogId);
    }
    /**
     * Builds the id string with the one-argument overload over mTotalDatas and caches it in
     * product_ids; mAdapter must already exist, or this throws NullPointerException.
     */
    public String getProduct_ids(){
        return product_ids = mAdapter.createProductEditList(mTotalDatas);
    }

    /**
     * Chains to the two-argument constructor, then keeps the extra bean.
     */
    public ShopProductListFragment(int getCatalogId,
                                   int adapterItemCategroy,
                                   ProductCheckedBean productCheckedBean) {
        this(getCatalogId,adapterItemCategroy);
        this.productCheckedBean = productCheckedBean;
    }

    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the root element are not applied,
        // which the InflateParams suppression acknowledges.
        View view = inflater.inflate(R.layout.product_list_tab_fragment,null);

        return view;
    }

    @Override
    protected void initItemAdapter() {
        // Both batch formats fall through to the same check-box adapter; any unknown format gets
        // the plain ProductItemAdapters without a manage bar.
        switch (adapterItemCategroy) {
            case FlagUtils.ADAPTER_ITEM_MY_SHOP://商品库--Adapter格式
                mAdapter = new ProductItemAdapters(getActivity(), mDatas,this,adapterItemCategroy);
                mAdapter.setManageView(getActivity().getResources().getStringArray(R.array
                                .shop_list_item_manage_bar_titles),
                        new int[]{R.mipmap.nh_shop_look, R.mipmap.nh_shop_depict_grey, R.mipmap
                                .nh_shop_soldout_grey, R.mipmap.nh_shop_share},
                        new int[]{R.color.item_title_gray, R.color.item_title_gray, R.color
                                .item_title_gray, R.color.item_title_gray});
                // Only the shop-library format shows the manage bar and sets the empty-list hint.
                mAdapter.setShowManageBar(true);
                setIsNullStr("赶快添加商品到您的店铺里吧",false);
                break;
            case FlagUtils.ADAPTER_ITEM_BATCH:
                //选择商品--Adapter格式
            case FlagUtils.ADAPTER_ITEM_CATELOG_BATCH:
                //单选商品--Adapter格式
                mAdapter = new ProductCheckItemAdapters(getActivity(), mDatas, this,
                        adapterItemCategroy);
                break;
            case FlagUtils.ADAPTER_ITEM_ADD_HOME_PAGE://经销商品-进货列表--Adapter格式
                mAdapter = new ProductCheckItemAdapters(getActivity(), mDatas, this,
                        adapterItemCategroy);
                break;
            default:
                mAdapter = new ProductItemAdapters(getActivity(), mDatas,this,adapterItemCategroy);
        }
    }
    @SuppressLint("InflateParams")
    @Override
    protected void init() {
        // mAdapter must have been created by initItemAdapter before this runs, or the list is
        // given a null adapter.
        actualListView = getActualListView();
        //监听数据
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose id is INVALID_POSITION (-1) are skipped, so a click outside the data
                // rows does nothing.
                if(id!=AdapterView.INVALID_POSITION){
                    // Assumes two rows come before the data rows in the list view: position 2 maps
                    // to mTotalDatas index 0, position 5 to index 3.
                    ShopListData shopListData = mTotalDatas.get(position-2);
                    Logger.d(TAG, "position:" + position + ",点击了:" + shopListData.getTitle());
                    NetUtil.openH5(getActivity(), shopListData.getUrl(), EnumUtils.PageItem.booking
                            .getValue(),String.valueOf(shopListData.getProduct_id()),shopListData.getTitle(),shopListData.getImg(),
                            "示例商城");
                }
            }
        });
        // Tells the host once, on the first init, that this format is ready, using code 260.
        if(isFirstIn){
            sendMseeagetoActivity(260,adapterItemCategroy);
			isFirstIn=false;
		}
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    private static final int BATCH_SOLD_SOLDIN = 1;//批量上架，也就是在店铺里
    private static final int BATCH_SOLD_SOLDOUT = 2;//批量下架，也就是不在店铺里
    //判断是否批量操作
    private int batchflag;
    /**
     * 批量上下架
     * @param batchSoldFlag 1为上架，2为下架
     */
    private void updataSold(int batchSoldFlag){
        switch (batchSoldFlag) {
            //批量上架
            case BATCH_SOLD_SOLDIN:
                // While a batch request is pending, a new batch command is ignored instead of
                // queued.
                if (!intentLoadFlag) {
                    Logger.d(TAG, "正在批量上架，选择:" + mAdapter.getIsSelected().toString());
                    batchflag = 1;
                    // The boolean overload selects ids for stocking (true) or removal (false); an
                    // empty result shows a toast and leaves intentLoadFlag false so the user can
                    // retry.
                    product_ids = mAdapter.createProductEditList(mTotalDatas,true);
                    if (!TextUtils.isEmpty(product_ids)) {
                        intentLoadFlag = true;
                        onBatchSold();
                    }else{
                        ToastUtil.toast(getActivity(), "请至少选择一件可进货商品");
                    }
                }
                break;
            //批量下架
            case BATCH_SOLD_SOLDOUT:
                if (!intentLoadFlag) {
                    Logger.d(TAG, "正在批量下架，选择:" + mAdapter.getIsSelected().toString());
                    batchflag = 2;
                    product_ids = mAdapter.createProductEditList(mTotalDatas,false);
                    if (!TextUtils.isEmpty(product_ids)) {
                        intentLoadFlag = true;
                        onBatchSold();
                    }else{
                        ToastUtil.toast(getActivity(), "请至少选择一件可下架商品");
                    }
                }
                break;
        }
    }
	//刷新
	private void updata() {
		Logger.d(TAG,"adapter进入刷新");
        // Unlike search, this leaves isRefresh false, so endLoad keeps the current adapter
        // binding.
        super.onRefresh();
        super.intiListItem(actualListView);
	}
	//搜索
	private void search(){
		Logger.d(TAG,"adapter进入刷新");
		isRefresh=true;
		// The keyword comes from the shared global list parameters, which refreashData also sends.
		super.setSearch_key(GlogalUtils.shopListParam.keyword);
		super.onLoadSearch();
		super.intiListItem(actualListView);
	}
    //添加店铺首页
    private void homePageAdd(){
        Logger.d(TAG, "点击了添加店铺首页");
        // Uses the no-flag overload, so the ids depend only on the adapter's selection, not on
        // stock state.
        product_ids = getProduct_ids();
        Logger.d(TAG, "下架队列:" + product_ids);
        if(!TextUtils.isEmpty(product_ids)){
            onHomePageAdd();
        }else{
            ToastUtil.toast(getActivity(),"请选择一件产品");
        }
	}
	//判断是否全选
	private void isCheckall(int isCheckall) {
		switch (isCheckall) {
		case CHECK_NONE:
			mAdapter.setCheckAll(false);
			// Clears map entries 0 to size minus 1, one per cached row.
			for (int i = 0; i < mTotalDatas.size(); i++) {
				mAdapter.getIsSelected().put(i, false);
			}
			break;
		case CHECK_ALL:
			mAdapter.setCheckAll(true);
			for (int i = 0; i < mTotalDatas.size(); i++) {
				// Select-all skips rows with a default picture or with cat id JJJ_CAT_ID; for
				// three rows where only the second has a default picture the map becomes {0:true,
				// 1:false, 2:true}.
				if (mTotalDatas.get(i).isDefaultPic() ||
                        mTotalDatas.get(i).getCat_id() == FlagUtils.JJJ_CAT_ID) {
					mAdapter.getIsSelected().put(i, false);
				} else {
					mAdapter.getIsSelected().put(i, true);
				}
			}
			break;
		}
		// Redraws so the check boxes match the rebuilt selection map.
		mAdapter.notifyDataSetChanged();
	}

	//调用基类的网络操作方法
	private void onBatchSold(){
		// These wrappers map actions onto the base slots: batch to one, home page to two, delete
		// to three, stock to four.
		onOneData();
	}
	private void onHomePageAdd(){
        onTwoData();
    }
	private void onDelProduct(){
		onThreeData();
	}
	private void onSoldInProduct(){
		onFourData();
	}


//-------------------------------重写基类BaseProductListFragment方法----------------------------------
    @Override
    protected Integer oneData() {
        Integer integer;
        if (NetUtil.checkNet()) {
            try {
                // Logs the id count from checkProductIds together with the ids and the batch
                // direction.
                Logger.d(TAG,"提交ID数:"+checkProductIds(product_ids)+",ID:"+product_ids+",提交标志:"+batchflag);
                // Sends the selected ids with the SHOP_PRODUCT edit type and batchflag as the
                // direction value.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse
                        (MyConverUtil.PO2Map(new ShopProductEditsParam("Shop.ProductEdits",
                        product_ids,EnumUtils.ShopProductEditsTypeItem.SHOP_PRODUCT.getValue(),
                                batchflag,"","1")),String.class);
                int errorReslut = MyErrorUtils.catchError(myResponse);
                // Codes -1 and 408 both count as a normal reply; the result is 304 when the data
                // reads "true", otherwise 305, and null data becomes "null" through
                // String.valueOf, giving 305.
                if(errorReslut==-1||errorReslut==408){
                    integer = String.valueOf(myResponse.getData()).equals("true")?304:305;
                }else{
                    // Calls catchError a second time on the same response and returns that code
                    // unchanged.
                    integer = MyErrorUtils.catchError(myResponse);
                }
            } catch (Exception e) {
                // Any exception, including a failed parse, is reported as TIP_ERROR_SERVER.
                integer = TIP_ERROR_SERVER;
                e.printStackTrace();
            }
        } else {
            integer = TIP_ERROR_NO_NETWORK;
        }
        return integer;
    }

    @Override
    protected Integer twoData() {
        Integer integer;
        if (NetUtil.checkNet()) {
            try {
                // Same endpoint as oneData but with the SHOP_TJ_PRODUCT type and a fixed direction
                // of 1.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse
                        (MyConverUtil.PO2Map(new ShopProductEditsParam("Shop.ProductEdits",
                        product_ids,EnumUtils.ShopProductEditsTypeItem.SHOP_TJ_PRODUCT.getValue(),
                                1,"","1")), String.class);
                int errorReslut = MyErrorUtils.catchError(myResponse);
                if (errorReslut == -1 || errorReslut == 408) {
                    // Returns 306 on a normal reply without looking at the response data.
                    integer = 306;
                } else {
                    integer = MyErrorUtils.catchError(myResponse);
                }
            } catch (Exception e) {
                integer = TIP_ERROR_SERVER;
                e.printStackTrace();
            }
        } else {
            integer = TIP_ERROR_NO_NETWORK;
        }
        return integer;
    }

    @Override
    protected Integer threeData() {
        Integer integer;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG,"product_ids"+product_id+",cat_id"+cat_id+",marketable"+marketable);
                // Removes a single product, identified by product_id alone; cat_id and marketable
                // are only logged.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse
                        (MyConverUtil.PO2Map(new ProductDelParam("Shop.ProductDel",
                        product_id,"","1")),String.class);
                int errorResule = MyErrorUtils.catchError(myResponse);
                if (errorResule == -1 || errorResule == 408) {
                    // Maps the data string to 308 for "true" and 309 for anything else, including
                    // null.
                    integer = String.valueOf(myResponse.getData()).equals("true")?308:309;
                } else {
                    integer = errorResule;
                }
            } catch (Exception e) {
                integer = TIP_ERROR_SERVER;//服务器错误
                e.printStackTrace();
            }
        } else {
            integer = TIP_ERROR_NO_NETWORK;//网络错误
        }
        return integer;
    }

    @Override
    protected Integer fourData() {
        Integer integer;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG,"product_id"+product_id+",cat_id"+cat_id+",marketable"+marketable);
                // Adds the single product_id to the shop.
                CommonJson<String> myResponse = HttpApiModel.getInstance().getHttpDataResponse
                        (MyConverUtil.PO2Map(new ProductAddParam("Shop.ProductAdd",
                        product_id,"","1")), String.class);
                int errorResule = MyErrorUtils.catchError(myResponse);
                if (errorResule == -1 || errorResule == 408) {
                    // Maps the data string to 310 for "true" and 311 for anything else.
                    integer = String.valueOf(myResponse.getData()).equals("true")?310:311;
                } else {
                    integer = errorResule;
                }
            } catch (Exception e) {
                integer = TIP_ERROR_SERVER;//服务器错误
                e.printStackTrace();
            }
        } else {
            integer = TIP_ERROR_NO_NETWORK;//网络错误
        }
        return integer;
    }

    @Override
    protected Integer refreashData() {
        // The page resets to 1 before the network check, so even an offline refresh starts the
        // next load-more from page 2.
        currentPage = 1;
        Integer integer;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "search_keyword" + GlogalUtils.shopListParam.keyword + "catalogId" +
                        GlogalUtils.shopListParam.special_id + ",orderby" + GlogalUtils.shopListParam.sort + "currentPage" + currentPage);
                // Writes the page into the shared global parameters, which this request then sends
                // as a whole.
                GlogalUtils.shopListParam.page_no = String.valueOf(currentPage);
                CommonJson<ProductData> myResponse = HttpApiModel.getInstance().getHttpDataResponse
                        (MyConverUtil.PO2Map(GlogalUtils.shopListParam), ProductData.class);
                int errorReslut = MyErrorUtils.catchError(myResponse);
                if (errorReslut == -1 || errorReslut == 408) {
                    // If getData() returns null, the NullPointerException is caught below and the
                    // result becomes 0X193.
                    mDatas = myResponse.getData().getDatas();
                    Logger.d(TAG, "长度:" + mDatas.size());
					//检查图片是否为默认图片
					mTotalDatas=checkIsDefaultPic(mDatas);
					// An empty first page is reported as 408 even when the server reply was
					// normal.
					if(mTotalDatas.size()>0){
						integer=errorReslut;
					}else{
						integer=408;
					}
                } else {
                    integer = errorReslut;
                }
            } catch (Exception e) {
                // These codes, 0X193 and 0X192, differ from the TIP_ERROR constants that the
                // action hooks return.
                integer = 0X193;
                e.printStackTrace();
            }
        } else {
            integer = 0X192;
        }
        return integer;
    }

    @Override
    protected Integer loadSearch() {
        // Reuses the refresh request; the keyword was already written into the global parameters
        // by search().
        return refreashData();
    }

    @Override
    public Integer loadMoreData() {
        Integer integer;
        if (NetUtil.checkNet()) {
            // The page advances only when the network is up; on failure endLoad case 0X110 moves
            // it back, so a failed page 3 returns to 2.
            currentPage++;
            try {
                Logger.d(TAG, "loadMoreData");
                GlogalUtils.shopListParam.page_no = String.valueOf(currentPage);
                CommonJson<ProductData> myResponse = HttpApiModel.getInstance().getHttpDataResponse
                        (MyConverUtil.PO2Map(GlogalUtils.shopListParam), ProductData.class);
                int errorReslut = MyErrorUtils.catchError(myResponse);
                if (errorReslut == -1 || errorReslut == 408) {
                    mDatas = myResponse.getData().getDatas();
                    Logger.d(TAG, "长度:" + mDatas.size());
					//检查图片是否为默认图片
					mDatas = checkIsDefaultPic(mDatas);
                    if (mDatas.size() == 0) {
                        super.setLoadFinish(true);
                    }
					// New rows are appended to the cache, while mDatas keeps only this page for
					// endLoad to add to the adapter.
					for(int i =0;i<mDatas.size();i++){
						mTotalDatas.add(mDatas.get(i));
					}
                }
                // Returns the raw code, so a 408 reply is passed on as 408 rather than converted.
                integer = errorReslut;
            } catch (Exception e) {
                integer = 0X193;
                e.printStackTrace();
            }
        } else {
            integer = 0X192;
        }
        return integer;
    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        Logger.d(TAG, "ENDLOAD返回标志:" + adapterFlag + "是否成功"+isSuccess+"TAB标志:" + getCatalogId);
		//如果是刷新，重新调用adapter赋值
		if (isRefresh) {
			actualListView.setAdapter(mAdapter);
			// Both fields then point to one list until the next fetch assigns a new list to
			// mDatas.
			mTotalDatas = mDatas;
			mAdapter.setDatas(mDatas);
			isRefresh = false;
		}
        switch (adapterFlag) {
            case 0X110://loadMore数据完成
            //是否加载成功判断
				if (isSuccess) {
					// On success only the newest page in mDatas is appended; the cache already
					// received it in loadMoreData.
					mAdapter.addAll(mDatas);
				} else {
					if (currentPage > 1) {
						currentPage--;
					}
				}
                break;
            case 0X111://更新数据
                mAdapter.setDatas(mDatas);
                // Reports the new list to the host with code 261 after every refresh result.
                sendMseeagetoActivity(261,adapterItemCategroy);
                break;
            case 0X112://批量上下架完毕
                if (batchflag==BATCH_SOLD_SOLDOUT) {
                    if (isSuccess) {//下架成功
                        // Walks the selection map by index and updates the cached row at the same
                        // index, so map keys must stay within mTotalDatas.
                        for (int i = 0; i < mAdapter.getIsSelected().size(); i++) {
                            if (mAdapter.getIsSelected().get(i)) {
                                mAdapter.getSoldState().put(i, false);
								mTotalDatas.get(i).setIsInShop(false);
								mTotalDatas.get(i).setIsSale(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.toast(getActivity(), "批量下架成功");
                        Logger.d(TAG, "批量操作完成");
                        //下完货要刷新一遍列表
                        if(adapterItemCategroy==FlagUtils.ADAPTER_ITEM_BATCH){
                            onRefresh();
                        }
                        intentLoadFlag = false;
                    } else {
                        ToastUtil.toast(getActivity(), "批量下架失败");
                        intentLoadFlag = false;
                    }
                } else if (batchflag==BATCH_SOLD_SOLDIN) {
                    //进货成功
                    if (isSuccess) {
                        for (int i = 0; i < mAdapter.getIsSelected().size(); i++) {
                            if (mAdapter.getIsSelected().get(i)) {
                                mAdapter.getSoldState().put(i, true);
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
                // Code 261 is sent after any batch result, success or failure.
                sendMseeagetoActivity(261,adapterItemCategroy);
                break;
			case 0X113://添加店铺首页，返回数据
				if(isSuccess){
					Logger.d(TAG,"添加店长推荐成功");
					ToastUtil.toast(getActivity(), "保存成功");
					// On success the host activity is closed.
					getActivity().finish();
				}else{
					ToastUtil.toast(getActivity(), "保存失败");
				}
				break;
			case 0X114:
				//下架返回处理
				if (isSuccess) {
					// sold_id was stored by itemClick before the request, so this marks that row
					// as out of the shop.
					mTotalDatas.get(sold_id).setIsInShop(false);
					mTotalDatas.get(sold_id).setIsSale(false);
					mAdapter.setDatas(mTotalDatas);
					ToastUtil.toast(getActivity(), "下架成功");
					// A successful single removal reloads the list; a successful stock only
					// redraws.
					onRefresh();
				}
                break;
			case 0X115:
				//进货返回处理
				if (isSuccess) {
					mTotalDatas.get(sold_id).setIsInShop(true);
					mTotalDatas.get(sold_id).setIsSale(true);
					mAdapter.setDatas(mTotalDatas);
					ToastUtil.toast(getActivity(), "进货成功");
				}else{
					ToastUtil.toast(getActivity(), "进货失败");
				}
                break;
			case 0X116://搜索结果
				Logger.d(TAG,"搜索结果");
				break;
            default:
                break;
        }
        // Every flag, including unknown ones, ends with a redraw.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "生命周期:onDestroy：" + getCatalogId);
    }

    @Override
    public void itemClick(View v) {
        // The view tag carries the row index into mTotalDatas; it must be an Integer for this cast
        // to work.
        int curID = (int) v.getTag();//点击位置
        Logger.d(TAG, "点击位置是" + curID);
        final ShopListData shopListData = mTotalDatas.get(curID);
        switch (v.getId()) {
            //图片位置
            case R.id.common_product_img_layout:
            case R.id.common_product_checkbox:
                // Tapping the image or the check box toggles that row's selection in the adapter.
                mAdapter.checkedProduct(curID);
                break;
            //链接、描述、下架、分享
            case R.id.common_product_manage_0_layout:
                Logger.d(TAG, "点击了:" + shopListData.getTitle());
                NetUtil.openH5(getActivity(), shopListData.getUrl(),
                        EnumUtils.PageItem.shop.getValue(),String.valueOf(shopListData.getProduct_id()),
                        shopListData.getTitle(),shopListData.getImg(),"示例商城");
                break;
            case R.id.common_product_manage_1_layout:
				product_id = shopListData.getProduct_id();
				cat_id = shopListData.getCat_id();
				// Sends code 262 with product id then cat id as strings; the anonymous ArrayList
				// subclass fills the list in its initializer.
				sendMseeagetoActivity(262,adapterItemCategroy,new ArrayList<String>(){{
					add(String.valueOf(product_id));
					add(String.valueOf(cat_id));
				}});
                break;
            case R.id.common_product_manage_2_layout:
                // Storing the row index lets endLoad case 0X114 update this row after the removal
                // request.
                sold_id = curID;
                product_id = shopListData.getProduct_id();
                cat_id = shopListData.getCat_id();
                onDelProduct();
                break;
            case R.id.common_product_manage_3_layout:
                String h5categroy;
                // Rows whose category name equals "商品" share with the goods page name; every other
                // row uses the default page name.
                if (shopListData.getCat_name().equals("商品")) {
                    h5categroy = String.valueOf(EnumUtils.H5PageName.goods.getValue());
                } else {
                    h5categroy = String.valueOf(EnumUtils.H5PageName.defualt.getValue());
                }
                // Nine share values: image, share title, title, checked URL, 2D code type, page
                // name, and three empty strings.
                String[] share_items ={
                        shopListData.getImg(),
                        ShareModel.getProductShareTitle(shopListData.getTitle()),
                        shopListData.getTitle(),
                        AppUtil.checkNhhhrURL(shopListData.getUrl()),
                        EnumUtils.Barcode2DItem.CUSTOM_2D.getValue(),
                        h5categroy,
                        "",
                        "",
                        ""};
                mDialogFactory.showShareDialog(share_items,true,false);
                break;
            //动画部分,GroupPosition判断
            case R.id.animation_group_start_layout:
                //记录旋转状态和位置
                mAdapter.getIsGroupSelected().put(curID, true);
                //记录动画播放标志－－》第几个在播放
                mAdapter.getIsAnimation().put((int) v.getTag(), true);
                //刷新数据
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.animation_group_end_layout:
                //记录旋转状态和位置
                mAdapter.getIsGroupSelected().put(curID, false);
                //记录动画播放标志－－》第几个在播放
                mAdapter.getIsAnimation().put((int) v.getTag(), true);
                //刷新数据
                mAdapter.notifyDataSetChanged();
                break;
            //奖励详情弹层
            case R.id.reward_details_layout:
                Logger.d(TAG, "点击了奖励详情");
                // The tips dialog shows the row's reward text; the listener's switch has only a
                // default branch, so any button just closes it.
                mDialogFactory.showTipsDialog(ShopProductListFragment.this.getResources().getString(R.string.show_dialog_rewrad_title), shopListData.getLYY_rewardTxt(), "", true, 1, new TipsDialogFragment.TipsDialogListener() {
                    @Override
                    public void onTipsDialogClick(int which, int dialogID) {
                        switch (which) {
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.common_product_sold_context:
            case R.id.common_product_sold_img:
            case R.id.common_product_sold_layout:
                // Stores the row and ids for the result handler, then picks the request from the
                // row's state.
                sold_id = curID;
                product_id = shopListData.getProduct_id();
                cat_id = shopListData.getCat_id();
                Logger.d(TAG, "准备设置:" + sold_id + ";getIsInShop:" + shopListData.getIsInShop() + ";getIsSale:" + shopListData.getIsSale() + "标题:" + shopListData.getTitle());
                //在店铺中
				if (shopListData.getIsInShop()) {
					//且在上架中----现在正在下架
					if (shopListData.getIsSale()) {
						// Only a row that is both in the shop and on sale is removed; every other
						// state goes to the stock request.
						Logger.d(TAG, "上架，正在下架");
                        onDelProduct();
                        break;
					//且不在上架----现在正在进货
					}else{
						Logger.d(TAG, "在店铺中，未上架，正在进货");
						onSoldInProduct();
						break;
						}
				//不在店铺中----现在正在进货
				} else{
                    Logger.d(TAG, "不在店铺中，正在进货");
                    onSoldInProduct();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void eventHub(MessageEvent messageEvent) {
		//每个fragment成功分辨判断
		if(messageEvent.getViewCode()==adapterItemCategroy){
			switch (messageEvent.getCode()) {
				case 258://全选或全不选
					// The first event string must parse as an int, or Integer.parseInt throws
					// NumberFormatException.
					isCheckall(Integer.parseInt(messageEvent.getEvents().get(0)));
					break;
				case 259://批量上下架
					// Value 1 stocks and 2 removes the selection; any other value is ignored by
					// updataSold.
					updataSold(Integer.parseInt(messageEvent.getEvents().get(0)));
					break;
				case 263://添加店铺首页
					homePageAdd();
					break;
				case 256://搜索
					search();
					break;
				case 257://刷新
					updata();
					break;
				default:
					break;
			}
        }
    }
}
