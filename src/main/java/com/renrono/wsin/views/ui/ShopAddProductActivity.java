/*
 * Shows products in catalog tabs and lets the user sort, filter, search, pick subcategories and
 * act on checked items in bulk. The search, sort, select and bottom check bar fragments and the
 * drawer filter call back into this activity. Each callback edits the one shared mBookingParam and
 * then calls sendMseeage, which publishes a copy to GlogalUtils.bookingParam and asks the base
 * class to refresh. The tab adapter calls getFragmentItem for each page, and that call resets the
 * category id, the select bar and the filter visibility for that tab.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.BookingCatalogBean;
import com.renrono.wsin.views.bean.datas.BookingCatalogData;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.fragment.FilterFragment;
import com.renrono.wsin.views.fragment.MyViewBottomCheckBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewSelectBarFragment;
import com.renrono.wsin.views.fragment.MyViewSortBarFragment;
import com.renrono.wsin.views.fragment.ProductListFragment;
import com.renrono.wsin.views.model.FilterModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.viewpagerindicator.NoCacheViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * shop_add/列表
 */
public class ShopAddProductActivity extends BaseProductListActivity implements
		MyViewSearchBarFragment.SearchStyleOneListener, MyViewSearchBarFragment.SearchStyleEventListener,
		MyViewSortBarFragment.MyViewSortBarListener,TabAdapter.Callback,MyViewSelectBarFragment.MyViewSelectBarListener,
		MyViewBottomCheckBarFragment.MyViewBottomCheckBarListener,
		FilterFragment.DrawerFilterListener {
	private String TAG = getClass().getSimpleName();
	private MyViewSearchBarFragment mySearchStyleOneFragment;
	/**
	 * Subcategories of the most recently built tab, set in getFragmentItem; select bar clicks use
	 * their item index to pick from this list.
	 */
	private List<BookingCatalogData> rewradCatalogDatas;
	private MyViewSelectBarFragment selectBarFragment;
	/**
	 * Shared query state that every callback edits; onDrawerFilterClose replaces it with the
	 * drawer's object.
	 */
	private BookingParam mBookingParam;
	private BookingCatalogBean bookingCatalogBean;
	private List<String> catelogNames = new ArrayList<>();
	private MyViewBottomCheckBarFragment myViewButtonCheckBarFragment;

	private MyViewSortBarFragment sortBarFragment;
	/**
	 * Passed to each ProductListFragment and every refresh call, and compared against incoming
	 * events in eventHub, so only this screen's events are handled.
	 */
	private int eventViewCode;
	/**
	 * drawer筛选菜单
	 */
	private FilterFragment filterFragment;
	/**
	 * True only while a non-empty keyword is active; passed along with each refresh.
	 */
	private Boolean isSearchFlag = false;/*是否是关键字查询*/

	@Override
	protected void init() {

		setContentView(R.layout.shop_add_product_activity);
		initTab();

		eventViewCode = FlagUtils.ADAPTER_ITEM_ADD_PRODUCT;
		String sort_bar_title_item[] = {"默认", "销量", "价格"};
		sortBarFragment = (MyViewSortBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_sort_bar);
		sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
        // The extra item at index 2 is switched on only when the reward category is selected, in
        // onMyViewSelectBarClick.
        sortBarFragment.initExtendItem(2, "奖励");
        sortBarFragment.setSortBatFilter(true);
		sortBarFragment.setSort_Switch(new boolean[]{false, false, true, true, true});
		sortBarFragment.setCurrentItem(0);
		selectBarFragment = (MyViewSelectBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_select_bar);

		SharedPreferencesUtils sharedPreferencesUtils1 = new SharedPreferencesUtils();
		// Null when no catalog is stored; getFragmentItem checks for this before indexing into it.
		bookingCatalogBean = sharedPreferencesUtils1.getSharedPreferencesBookingcatelog();
        myViewButtonCheckBarFragment = (MyViewBottomCheckBarFragment) getSupportFragmentManager().findFragmentById(
                R.id.id_fragment_button_check_bar);
		myViewButtonCheckBarFragment.initChooseBarItemTitle(getResources().getStringArray(R.array.shop_add_bottom_bar_tab_title),
				getResources().getIntArray(R.array.shop_add_bottom_bar_tab_color_id), new int[]{-1, -1}, "");
		// 默认参数
		mBookingParam = new BookingParam("Product.List", EnumUtils.sortItem.DEFAULT
                .getValue(), "0", "1", String.valueOf(10), "", "0", "", "",
				"0", "0", "0", "0", "0", "", "1");

		mySearchStyleOneFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);

		initDrawerFilter();
	}

    public void setCheckAll(boolean checkAllFlag) {
        this.myViewButtonCheckBarFragment.setChellAll(checkAllFlag);
    }

	/**
	 * 初始化抽屉
	 */
	private void initDrawerFilter() {
		// Creates the drawer only once; it receives the same mBookingParam object that this
		// activity holds at that point.
		if (filterFragment == null) {
			filterFragment = new FilterFragment(this, mBookingParam, R.id.drawer_layout, R.id.drawer_content);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.drawer_content, filterFragment).commit();
		}
	}

    @Override
    protected FilterFragment setFilterFragmentKeyDown() {
        return filterFragment;
    }


	/**
	 * 打开抽屉
	 */
	private void openDrawerFilter() {
        filterFragment.open();
        // Marks the sort bar's filter entry active while the drawer is open; onDrawerFilterClose
        // later sets it from isRefresh.
        sortBarFragment.sortBarfilterStatus(true);
	}


	private void initTab() {
		// 初始化设置标题栏
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
		// With no stored catalog, a single placeholder tab keeps the pager non-empty. Otherwise
		// there is one tab per catalog entry in stored order, so each tab position matches the
		// data index used in getFragmentItem.
		if (sharedPreferencesUtils.getSharedPreferencesBookingcatelog() == null) {
			catelogNames.add("标题1");
		} else {
			List<BookingCatalogData> bookingCatalogDatas = sharedPreferencesUtils.getSharedPreferencesBookingcatelog().getData();
			for (int i = 0; i < bookingCatalogDatas.size(); i++) {
				catelogNames.add(bookingCatalogDatas.get(i).getCat_name());
			}

		}

		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.shop_add_product_id_indicator);
		NoCacheViewPager mViewPager = (NoCacheViewPager) findViewById(R.id.shop_add_product_id_pager);
		mViewPager.setOffscreenPageLimit(0);
		TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), catelogNames, this);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, 0);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onMyViewSortBarClick(int itemId, Boolean state) {
		Logger.d(TAG, "点击了:" + itemId + "当前状态" + state);
		// Item 2 toggles price order by state (true gives PRICE_DESC, false gives PRICE_ASC), and
		// 999 is the filter entry.
		switch (itemId) {
        case 0:
			mBookingParam.orderby = EnumUtils.sortItem.DEFAULT.getValue();/*默认*/
			Logger.d(TAG, "时间升序");
				break;
		case 1:

			mBookingParam.orderby = EnumUtils.sortItem.BUY_COUNT_DESC.getValue();/*销量*/
			Logger.d(TAG, "销量升序");
			break;
        case 2:
			if (state) {
				mBookingParam.orderby = EnumUtils.sortItem.PRICE_DESC.getValue();/*价格降序*/
				Logger.d(TAG, "价格降序");
			} else {
				mBookingParam.orderby = EnumUtils.sortItem.PRICE_ASC.getValue();
				Logger.d(TAG, "价格升序");
			}
               break;
        case 999:
            openDrawerFilter();
            break;

        default:

            break;
        }
        // Opening the drawer does not refresh; the refresh happens when the drawer closes.
        if (itemId != 999) {
            this.sendMseeage();
        }

	}

	@Override
	public void eventHub(MessageEvent messageEvent) {
		if (eventViewCode == messageEvent.getViewCode()) {
			switch (messageEvent.getCode()) {
            // Code 260 reruns the query and 261 clears the check-all box.
            case 260:
				sendMseeage();
				break;
            case 261:
				setCheckAll(false);
				break;
			default:

				break;
			}
		}

	}

	@Override
	public Fragment getFragmentItem(int position) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Sets the tab's own category id first; a non-empty subcategory list then overrides it
		// with its first entry. For example, catalogs [id 5, id 7] give cat_id "5" and show the
		// select bar.
		if (bookingCatalogBean != null) {
			mBookingParam.cat_id = String.valueOf(bookingCatalogBean.getData().get(position).getCat_id());
		}
		if (bookingCatalogBean != null && bookingCatalogBean.getData().get(position).getCatalogs() != null
				&& !bookingCatalogBean.getData().get(position).getCatalogs().isEmpty()) {
			rewradCatalogDatas = bookingCatalogBean.getData().get(position).getCatalogs();
			selectBarFragment.setData(rewradCatalogDatas, rewradCatalogDatas.get(0).getCat_id());
			mBookingParam.cat_id = String.valueOf(rewradCatalogDatas.get(0).getCat_id());
			ft.show(selectBarFragment);
		} else {

			ft.hide(selectBarFragment);
		}

		ft.commit();
		// Runs after the subcategory override, so the drawer status is set from the final cat_id
		// for this tab.
		contorlDrawerFilterStatus(mBookingParam.cat_id);
		filterFragment.setShowFilterDateNum(isShowDFDate());
        filterFragment.setShowDrawerLayout(isShowDFLayout());
        sortBarFragment.setSortBatFilter(isShowDFLayout());
        // Each new tab starts with the reward sort item off and check-all cleared.
        sortBarFragment.setExtendItemStatus(false);
        myViewButtonCheckBarFragment.setChellAll(false);

		return ProductListFragment.newInstance(position, eventViewCode);
	}

	@Override
	public void onMyViewSelectBarClick(int itemId) {
		Logger.d(TAG, "点击Tab:" + itemId);
		// itemId indexes the subcategory list stored by the last getFragmentItem call.
		mBookingParam.cat_id = String.valueOf(rewradCatalogDatas.get(itemId).getCat_id());
        // The extended sort item applies only to the reward category id.
        if (EnumUtils.ProductCategroyID.reward_id.getValue().equals(mBookingParam.cat_id)) {
            sortBarFragment.setExtendItemStatus(true);
        } else {
            sortBarFragment.setExtendItemStatus(false);
        }
		sendMseeage();
	}

	@Override
	public void onMyViewBottomCheckBarClick(int itemId) {
		/*
		 * (1)上架
		 * (2)下架
		 * */
		if (itemId == 0) {
			Logger.d(TAG, "点击了进货");
            // Both buttons send code 259; "1" is sent for item 0 and "2" for item 1.
            reRefreshChoose(259, eventViewCode, "1");
		} else if (itemId == 1) {
			Logger.d(TAG, "点击了下架");
            reRefreshChoose(259, eventViewCode, "2");
		}

	}

	@Override
	public void onMyViewBottomCheckBarCheckedChanged(boolean isChecked) {

		if (isChecked) {
			Logger.d(TAG, "全选");
            // Code 258 carries "1" for checked and "0" for unchecked.
            reRefreshChoose(258, eventViewCode, "1");
		} else {
			Logger.d(TAG, "全不选");
            reRefreshChoose(258, eventViewCode, "0");
		}

	}

	@Override
	public void onSearchStyleOneClick(View v, String search_value) {
		switch (v.getId()) {
		case R.id.myview_search_goback_layout:
			Logger.d(TAG, "点击了返回");
			finish();
			break;
		case R.id.imageview_search_del:
			// Clearing search resets the keyword and flag and refreshes before emptying the field.
			mBookingParam.search_keyword = "";
			this.isSearchFlag = false;
			sendMseeage();
			mySearchStyleOneFragment.setOneSearchContext("");
			break;
		}

	}

	@Override
	public void onSearchStyleEventClick(String value, int eventCode) {
		mBookingParam.search_keyword = value;
		// A null or empty value counts as no keyword search.
		this.isSearchFlag = (!TextUtils.isEmpty(value)) ? true : false;
		sendMseeage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}


    private void sendMseeage() {
        // The sort bar may return an order that overrides the current one, built from the price
        // constants; null keeps mBookingParam.orderby as it is.
        String orderby = this.sortBarFragment.retsetExtendValue(
 EnumUtils.sortItem.PRICE_DESC.getValue(), EnumUtils.sortItem.PRICE_DESC.getValue(), EnumUtils.sortItem.PRICE_ASC.getValue(), EnumUtils.sortItem.PRICE_ASC.getValue());
        if (orderby != null) {
            this.mBookingParam.orderby = orderby;
        }
        // A clone is published, so resetting dates on the global copy below leaves mBookingParam
        // unchanged.
        GlogalUtils.bookingParam = (BookingParam) mBookingParam.clone();
        // If the drawer layout is hidden, dates are reset with false. If the layout is shown but
        // its date section is hidden, they are reset with true. If both are shown, the dates are
        // kept.
        if (isShowDFLayout()) {
            if (!isShowDFDate()) {
                FilterModel.filterResetDate(GlogalUtils.bookingParam, true);
            }
        } else {
            FilterModel.filterResetDate(GlogalUtils.bookingParam, false);
        }
        reRefreshChoose(isSearchFlag, eventViewCode);
    }


	@Override
	public void onDrawerFilterOpen() {
        openDrawerFilter();
	}


	@Override
	public void onDrawerFilterClose(BookingParam mBookingParam, boolean isRefresh) {
        sortBarFragment.sortBarfilterStatus(isRefresh);
		// Adopts the drawer's parameter object as the new shared state before resending.
		this.mBookingParam = mBookingParam;
		sendMseeage();
	}
}
