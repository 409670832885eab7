/*
 * Shows a shop category's products on three sort tabs (default, sales, price), with a search bar,
 * a sort bar and a bottom bar that opens the batch and reorder screens. Sort, keyword and category
 * choices collect in mShopListParam. sendMseeageToFragment publishes a clone of it to
 * GlogalUtils.shopListParam and asks the list fragments to reload through reRefreshChoose. That
 * happens on every resume, on bus event 260 for this screen's view code, and after search or sort
 * changes. The share button separately fetches the category's first product and share URL, then
 * opens a share dialog.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.ProductData;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.bean.params.ShopListParam;
import com.renrono.wsin.views.fragment.MyViewBottomBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewSortBarFragment;
import com.renrono.wsin.views.fragment.ShopProductListFragment;
import com.renrono.wsin.views.model.ShareModel;
import com.viewpagerindicator.NoCacheViewPager;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

public class ShopCatelogEditActivity extends BaseProductListActivity implements MyViewSearchBarFragment.SearchStyleOneListener, MyViewSearchBarFragment.SearchStyleEventListener,
        MyViewSortBarFragment.MyViewSortBarListener, MyViewBottomBarFragment.MyViewButtonBarListener, TabAdapter.Callback {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Intent extra key for the category id; the batch and sort screens read the id under this same
     * key.
     */
    public static final String SPECIAL_ID = "SPECIAL_ID";
    private String CatId;
    private String CateName = "";
    /**
     * True only while a non-empty search keyword is applied; it is passed to reRefreshChoose with
     * every refresh.
     */
    private Boolean isSearchFlag = false;
    /**
     * Working copy of the list filters; the fragments get it only through the clone placed in
     * GlogalUtils.shopListParam.
     */
    private ShopListParam mShopListParam;
    private ObservableModel mObservableModel;
    private SubscriberOnNextListener getCatelogShareOnNext;
    private MyViewSearchBarFragment myViewSearchBarFragment;
    /**
     * Index of the sort tab last set up, updated in setOrderby and read in onMyViewSortBarClick to
     * spot a repeat tap on the same tab.
     */
    private int lastItem;
    /**
     * View code sent with each refresh and matched against bus events, so events for other screens
     * are ignored.
     */
    private int eventViewCode;
    private MyViewSortBarFragment sortBarFragment;
    private NoCacheViewPager mViewPager;

    @Override
    public void eventHub(MessageEvent messageEvent) {
        // Events carrying another screen's view code fall through without action.
        if (eventViewCode == messageEvent.getViewCode()) {
            switch (messageEvent.getCode()) {
                case 260:
                    sendMseeageToFragment();
                    break;
            }
        }
    }

    //发送消息到Fragment
    private void sendMseeageToFragment() {
        // Publishing a clone means later edits to mShopListParam stay local until the next send.
        GlogalUtils.shopListParam = (ShopListParam) mShopListParam.clone();
        reRefreshChoose(isSearchFlag, eventViewCode);
    }

    /**
     * Maps a tab index to a sort type and always resets the direction to descending, e.g. position
     * 2 gives PRICE + DESE and any unknown index falls back to TIME.
     */
    private void setOrderby(int position) {
        lastItem = position;
        sortBarFragment.setCurrentItem(position);
        mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
        switch (position) {
            case 0:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
                break;
            case 1:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.BUY.getValue();
                break;
            case 2:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.PRICE.getValue();
                break;
            default:
                mShopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
                break;
        }
    }

    @Override
    protected void init() {
        setContentView(R.layout.shop_catelog_edit_activity);
        eventViewCode = FlagUtils.ADAPTER_ITEM_CATELOG;
        CatId = getIntent().getStringExtra(SPECIAL_ID);
        CateName = getIntent().getStringExtra("CATELOG_NAME");
        mViewPager = (NoCacheViewPager) findViewById(R.id.shop_add_product_id_pager);
        mViewPager.setOffscreenPageLimit(0);
        myViewSearchBarFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_title);//添加标题、分享
        if ("dev".equals("full")) {
            myViewSearchBarFragment.setTopBarShare(CateName);
        } else if ("full".equals("full")) {
            myViewSearchBarFragment.setTopBarTitleOnly(CateName);
        }
        // The array length (3) sets both the pager's tab count and the sort bar's item count, so
        // the two stay aligned.
        String[] sort_bar_title_item = {"默认", "销量", "价格"};
        TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), sort_bar_title_item.length, this);
        mViewPager.setAdapter(mAdapter);
        //添加排序条
        sortBarFragment = (MyViewSortBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_sort_bar);
        sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
        sortBarFragment.setSort_Switch(new boolean[]{false, false, true, true, true});
        sortBarFragment.setCurrentItem(0);
        //添加底部bar
        MyViewBottomBarFragment myViewButtonBarFragment = (MyViewBottomBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_button_bar);
        myViewButtonBarFragment.initChooseBarItemTitle(getResources().getStringArray(
                R.array.shop_catelog_edit_bottom_bar_tab_title));//批量操作
        //排序默认
        mShopListParam = new ShopListParam("Shop.ProcductList",
                EnumUtils.shopSortTypeItem.TIME.getValue(),
                EnumUtils.shopSortItem.DESE.getValue(),
                EnumUtils.shopMarketableItem.SOLDIN.getValue(),
                "", "", String.valueOf(10), "0", "", "1");
        mShopListParam.special_id = CatId;
        mObservableModel = new ObservableModel();
        // Must run before any share tap, because onGetCatelogShare subscribes with the listener
        // this creates.
        initOnNext();

    }

    @Override
    public Fragment getFragmentItem(int position) {
        // Building a page also changes the shared sort state, so creating the fragment for page 2
        // switches mShopListParam to price, descending.
        setOrderby(position);
        return new ShopProductListFragment(position, eventViewCode);
    }

    private void initOnNext() {
        getCatelogShareOnNext = new SubscriberOnNextListener<CommonJson<ProductData>>() {
            @Override
            public void onNext(CommonJson<ProductData> productData) {
                // Only the first product of the returned page is used, for the share image.
                ShopListData shopListData = productData.getData().getDatas().get(0);
                // Nine-entry share payload in a fixed order: image, generated title, category
                // name, checked share URL, 2D code type, page name value, then three empty slots.
                String[] share_items = new String[]{shopListData.getImg(),
                        ShareModel.getCatelogShareTitle(CateName),
                        CateName,
                        AppUtil.checkNhhhrURL(productData.getData().getShareUrl()),
                        EnumUtils.Barcode2DItem.CUSTOM_2D.getValue(),
                        String.valueOf(EnumUtils.H5PageName.defualt.getValue()),
                        "",
                        "",
                        ""
                };
                mDialogFactory.showShareDialog(share_items, true, false);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the shared error handler and are also logged with the exception
                // message.
                MyErrorUtils.errorDo(e, ShopCatelogEditActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    /**
     * 请求分享
     */
    public void onGetCatelogShare() {
        try {
            if (NetUtil.checkNet()) {//判断网络
                // Builds its own parameter set with the default sort rather than reading
                // mShopListParam, so sort-bar and search choices never change the share request.
                mObservableModel.observableData(MyConverUtil.PO2Map(new ShopListParam(
                        "Shop.ProcductList",
                        EnumUtils.shopSortTypeItem.TIME.getValue(),
                        EnumUtils.shopSortItem.DESE.getValue(),
                        EnumUtils.shopMarketableItem.SOLDIN.getValue(),
                        "", "1", String.valueOf(10), CatId, "", "1")), ProductData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<ProductData>())
                        .subscribe(new ProgressSubscriber(getCatelogShareOnNext, this, true));
            } else {
                // Without a network no request is made; only a toast is shown.
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            // Any exception while building or subscribing is logged and swallowed, so a failed
            // share leaves the screen as it was.
            Logger.e(TAG, "错误:" + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the foreground, including after the batch or reorder screens
        // finish.
        sendMseeageToFragment();
        super.onResume();
    }

    //排序条点击事件
    @Override
    public void onMyViewSortBarClick(int itemId, Boolean state) {
        Logger.d(TAG, "点击了:" + itemId + "当前状态" + state);
        // Tabs 0 and 1 always sort descending; only the price tab uses the toggle state.
        switch (itemId) {
            case 0:
                mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
                Logger.d(TAG, "时间降序");
                break;

            case 1:
                mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
                Logger.d(TAG, "销量降序");
                break;

            case 2:
                // state true means price descending and false means ascending, e.g. a second tap
                // that flips state to false gives ASC.
                if (state) {
                    mShopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
                    Logger.d(TAG, "价格降序");
                } else {
                    mShopListParam.sort = EnumUtils.shopSortItem.ASC.getValue();
                    Logger.d(TAG, "价格升序");
                }
                // A repeat tap on the price tab reloads in place with the new direction and skips
                // the page switch below.
                if (lastItem == itemId) {//如果同个id再次点击就刷新
                    sendMseeageToFragment();
                    lastItem = itemId;
                    return;
                }
                break;
            default:
                break;

        }
        // Moving to another page may build its fragment through getFragmentItem, and setOrderby
        // there resets the direction to descending.
        mViewPager.setCurrentItem(itemId);
    }

    //底部按钮事件回调
    @Override
    public void onMyViewButtonBarClick(int itemId) {
        // Item 0 opens the batch screen (request 12) and item 1 opens the reorder screen (request
        // 13); both get the category id, and other ids are ignored.
        if (itemId == 0) {
            //批量操作
            Intent mIntent = new Intent(this, ShopCatelogEditBatchActivity.class);
            mIntent.putExtra(SPECIAL_ID, CatId);
            startActivityForResult(mIntent, 12);
        } else if (itemId == 1) {
            //专辑排序
            Intent mIntent = new Intent(this, ShopCatelogEditSortActivity.class);
            mIntent.putExtra(SPECIAL_ID, CatId);
            startActivityForResult(mIntent, 13);
        }
    }

    //上方按钮触发事件
    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            case R.id.search_share_linearlayout:
                onGetCatelogShare();//分享专辑
                break;
            case R.id.myview_search_edit_two_img_del:
                // Clearing the search empties both the filter and the visible text, drops the
                // search flag, and reloads the full list.
                mShopListParam.keyword = "";
                myViewSearchBarFragment.setTwoSearchContext("");
                isSearchFlag = false;
                sendMseeageToFragment();
                break;
        }
    }

    //外部搜索
    @Override
    public void onSearchStyleEventClick(String value, int eventCode) {
        Logger.d(TAG, "搜索值:" + value);
        mShopListParam.keyword = value;
        // A null or empty value counts as no search, so the list reloads unfiltered.
        isSearchFlag = TextUtils.isEmpty(value) ? false : true;
        sendMseeageToFragment();
    }


}
