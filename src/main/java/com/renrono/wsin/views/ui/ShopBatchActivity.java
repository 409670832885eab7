/*
 * Bulk-manages the shop's own products in a three-page pager whose pages match the sort bar's
 * default, sales and price items, each page a ShopProductListFragment. All query state lives in
 * the shared GlogalUtils.shopListParam, which init creates and the sort bar, search bar and page
 * builder edit before asking the base class to refresh. Building a page sets its sort type, so
 * changing the sort mostly means switching pages. The bottom bar takes products down in bulk or
 * toggles a catalog panel, and onGetProductIds hands out the ids held by the last built page.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.params.ShopListParam;
import com.renrono.wsin.views.fragment.MyViewBottomCheckBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewShopBatchCatelogFragment;
import com.renrono.wsin.views.fragment.MyViewSortBarFragment;
import com.renrono.wsin.views.fragment.ShopProductListFragment;
import com.viewpagerindicator.NoCacheViewPager;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;

/**
 * 批量管理
 */
public class ShopBatchActivity extends BaseProductListActivity implements
		MyViewSearchBarFragment.SearchStyleOneListener,MyViewShopBatchCatelogFragment.ShopBatchCatelogFragmentListener,
		MyViewSearchBarFragment.SearchStyleEventListener,MyViewSortBarFragment.MyViewSortBarListener,TabAdapter.Callback,
		MyViewBottomCheckBarFragment.MyViewBottomCheckBarListener {
	private String TAG = getClass().getSimpleName(); 

	private MyViewSearchBarFragment myViewSearchBarFragment;

	private NoCacheViewPager mViewPager;

	/**
	 * Only bus events with this view code, ADAPTER_ITEM_BATCH, are handled.
	 */
	private int eventViewCode;
	private MyViewBottomCheckBarFragment myViewButtonCheckBarFragment;
	private MyViewSortBarFragment sortBarFragment;
	/**
	 * The page most recently built by getFragmentItem, the one onGetProductIds reads from.
	 */
	private ShopProductListFragment shopProductListFragment;
	private MyViewShopBatchCatelogFragment myShopBatchCatelogFragment;
	private Boolean isSearchFlag = false;/*是否是关键字查询*/

	@Override
	public void eventHub(MessageEvent messageEvent) {
		// 260 reloads the list; 261 clears select-all.
		if (eventViewCode == messageEvent.getViewCode()) {
			switch (messageEvent.getCode()) {
                case 260:
					sendMseeageToFragment();
					break;
                case 261:
					myViewButtonCheckBarFragment.setChellAll(false);
					break;
			default:

				break;
			}
		}

	}
	/**
	 * Sort item of the page last built; a repeated price click is detected by comparing against
	 * it.
	 */
	private int lastItem;
	/**
	 * Runs whenever a page is built: highlights the matching sort item, resets the direction to
	 * descending and sets sort_type. Example: position 2 gives PRICE with DESE; any position
	 * outside 0..2 falls back to TIME.
	 */
	private void setOrderby(int itemId){
		lastItem = itemId;
		sortBarFragment.setCurrentItem(itemId);
        GlogalUtils.shopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
        switch (itemId) {
            case 0:
                GlogalUtils.shopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
				break;
            case 1:
                GlogalUtils.shopListParam.sort_type = EnumUtils.shopSortTypeItem.BUY.getValue();
				break;
            case 2:
                GlogalUtils.shopListParam.sort_type = EnumUtils.shopSortTypeItem.PRICE.getValue();
                break;
            default:
                GlogalUtils.shopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
			break;
		}
	}

	/**
	 * Every reload funnels through here with the current search flag and this screen's view code.
	 */
	private void sendMseeageToFragment(){
        reRefreshChoose(isSearchFlag, eventViewCode);
	}
	@Override
	protected void init() {

		setContentView(R.layout.shop_batch_activity);

		// The pager has one page per sort item, so TabAdapter is given the title count instead of
		// names.
		mViewPager = (NoCacheViewPager) findViewById(R.id.shop_add_product_id_pager);
		mViewPager.setOffscreenPageLimit(0);
		eventViewCode = FlagUtils.ADAPTER_ITEM_BATCH;
		myViewSearchBarFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
		myViewSearchBarFragment.setTopBarTitleSearch("批量管理");

		String sort_bar_title_item[] = { "默认", "销量", "价格" };
		TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), sort_bar_title_item.length, this);
		mViewPager.setAdapter(mAdapter);
		sortBarFragment = (MyViewSortBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_sort_bar);
		sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
		sortBarFragment.setSort_Switch(new boolean[]{false, false, true, true, true});
		sortBarFragment.setCurrentItem(0);
		myViewButtonCheckBarFragment = (MyViewBottomCheckBarFragment)getSupportFragmentManager().findFragmentById(R.id.id_fragment_button_check_bar);
		myViewButtonCheckBarFragment.initChooseBarItemTitle(getResources().getStringArray(R.array.shop_batchs_bottom_bar_tab_title),
				getResources().getIntArray(R.array.shop_batchs_bottom_bar_tab_color_id), new int[]{ -1,R.mipmap.nh_depict_white}, "");
		// Created here and shared through GlogalUtils, so list pages and sort handlers all edit
		// the same object; it starts sorted by time, descending, with an empty keyword.
		GlogalUtils.shopListParam = new ShopListParam("Shop.ProcductList", EnumUtils.shopSortTypeItem
                .TIME.getValue(), EnumUtils.shopSortItem.DESE.getValue(),
                EnumUtils.shopMarketableItem.SOLDIN.getValue(), "", "", String.valueOf(10),
				"0", "", "1");
		initBatchCatelog();
	}


	private void initBatchCatelog(){
		// The catalog panel starts hidden and is toggled by the bottom bar's second button.
		if (myShopBatchCatelogFragment == null) {
			myShopBatchCatelogFragment = (MyViewShopBatchCatelogFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_batchCatelog);
			myShopBatchCatelogFragment.initLayout((LinearLayout)findViewById(R.id.fragment_layout));
			myShopBatchCatelogFragment.setVisibility(false);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public Fragment getFragmentItem(int position) {
		setOrderby(position);
        myViewButtonCheckBarFragment.setChellAll(false);
        return shopProductListFragment = new ShopProductListFragment(position, eventViewCode);
	}


	@Override
	public void onAddCatelogSuccess() {
        // A successful catalog add reloads as a non-search query; shopListParam.keyword is left as
        // it was.
        isSearchFlag = false;
		sendMseeageToFragment();
	}

	@Override
	public String onGetProductIds() {

		return shopProductListFragment.getProduct_ids();
	}


	@Override
	public void onMyViewSortBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "点击了:" + itemId + "当前状态" + state);

		// Only the direction is set here; sort_type follows from the page switch at the end.
		switch (itemId) {

		case 0:
            GlogalUtils.shopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
			Logger.d(TAG, "时间降序");
			break;
		case 1:
            GlogalUtils.shopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
			Logger.d(TAG, "销量降序");
			break;
        case 2:
			if(state){	
				/*价格降序*/
                GlogalUtils.shopListParam.sort = EnumUtils.shopSortItem.DESE.getValue();
				Logger.d(TAG, "价格降序");
			}else{
				/*价格升序*/
                GlogalUtils.shopListParam.sort = EnumUtils.shopSortItem.ASC.getValue();
				Logger.d(TAG, "价格升序");
			}
			/*点击当前选中 重新刷新数据*/
			if (lastItem == itemId) {
				sendMseeageToFragment();
				lastItem = itemId;
				return;
			}
			break;
		default:

			break;
		}
		// Switching pages builds the target page when the adapter has none, which runs setOrderby.
		mViewPager.setCurrentItem(itemId);

	}

	@Override
	public void onMyViewBottomCheckBarClick(int itemId) {
		/*
		 * (1)上架
		 * (2)下架
		 * */
		if (itemId == 0) {
			Logger.d(TAG, "点击了下架");
            reRefreshChoose(259, eventViewCode, "2");
		} else if (itemId == 1) {
			if (myShopBatchCatelogFragment.isHidden()) {
				myShopBatchCatelogFragment.setVisibility(true);
			} else {
				myShopBatchCatelogFragment.setVisibility(false);
			}
		}
	}

	@Override
	public void onMyViewBottomCheckBarCheckedChanged(boolean isChecked) {

		if (isChecked) {
			Logger.d(TAG, "全选");
            reRefreshChoose(258, eventViewCode, "1");
		} else {
			Logger.d(TAG, "全不选");
            reRefreshChoose(258, eventViewCode, "0");
		}

	}

	@Override
	public void onSearchStyleOneClick(View v,String search_value) {
		Logger.d(TAG, "回调返回搜索值:"+search_value+"按键:"+v.getId());
		switch (v.getId()) {

		case R.id.myview_search_goback_layout:

			Logger.d(TAG, "点击了返回");
			finish();
			break;
		case R.id.myview_search_edit_two_img_del:
			// The keyword and search flag are cleared before the reload, then the text field is
			// emptied.
			GlogalUtils.shopListParam.keyword = "";
            this.isSearchFlag = false;
			sendMseeageToFragment();
			myViewSearchBarFragment.setTwoSearchContext("");

			break;

		}

	}

	@Override
	public void onSearchStyleEventClick(String value, int eventCode) {
		GlogalUtils.shopListParam.keyword = value;
        // An empty submitted value reloads as a normal, non-search query.
        this.isSearchFlag = !TextUtils.isEmpty(value);
		sendMseeageToFragment();
	}
}
