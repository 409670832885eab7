/*
 * Lists clients in pager tabs supplied by ClientAdapter, starting with upload-time-descending
 * order and an empty keyword. Search bar events store the keyword and search flag, then refresh
 * the adapter, and the delete icon clears both. The add-client area opens InviteActivity for a
 * result, and page changes are only logged.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.ClientAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.viewpagerindicator.NoCacheViewPager;
import com.viewpagerindicator.TabPageIndicator;

public class ClientActivity extends BaseFragmentActivity implements MyViewSearchBarFragment.SearchStyleOneListener, MyViewSearchBarFragment.SearchStyleEventListener,View.OnClickListener {

	private ClientAdapter mAdapter;
	private MyViewSearchBarFragment myViewSearchBarFragment;
	private String TAG = getClass().getSimpleName();
	private String orderby = "";
	private String searchKeywork = "";
	private Boolean isSearchFlag = false;

	@Override
	protected void init() {
		setContentView(R.layout.client_activity);
		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
		NoCacheViewPager mViewPager = (NoCacheViewPager) findViewById(R.id.id_pager);
		mViewPager.setOffscreenPageLimit(0);
		// Set once here and reused unchanged by every refresh.
		orderby = EnumUtils.sortItem.UPTIME_DESC.getValue();
		mAdapter = new ClientAdapter(getSupportFragmentManager(), this, orderby, searchKeywork);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, 0);
		mIndicator.setOnPageChangeListener(new TabOnPageChangeListener());
		LinearLayout client_add_new_client_layout = (LinearLayout) findViewById(R.id.client_add_new_client_layout);
		client_add_new_client_layout.setOnClickListener(this);

		// Kept so the delete handler can empty the search box.
		myViewSearchBarFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSearchStyleOneClick(View v, String search_value) {
		switch (v.getId()){
			case R.id.myview_search_goback_layout:
				Logger.d(TAG,"点击了返回");
				finish();
				break;
			case R.id.imageview_search_del: // 删除查询
				// The assignment clears the searchKeywork field before its value is passed to the
				// box.
				myViewSearchBarFragment.setOneSearchContext(searchKeywork = "");
				// The flag field is set to false before the call, so the refresh takes the
				// non-search branch.
				reRefreshChoose(searchKeywork,orderby,isSearchFlag = false);
				break;
			default:
				break;
		}
	}

	@Override
	public void onSearchStyleEventClick(String value, int eventCode) {
		searchKeywork = value;
		// An empty or null value clears the flag. eventCode is not used.
		isSearchFlag = !TextUtils.isEmpty(value) ? true : false;
		reRefreshChoose(searchKeywork,orderby,isSearchFlag);
	}

	/**
	 * The parameters shadow the fields. A true flag passes the keyword with 273, and a false flag
	 * passes "" with 272 whatever the keyword is. For example, "abc" with true gives
	 * refreshAdapter("abc", orderby, 273).
	 */
	private void reRefreshChoose(String searchKeywork, String orderby, Boolean isSearchFlag) {
		if (isSearchFlag)
			mAdapter.refreshAdapter(searchKeywork, orderby, 273);
		else
			mAdapter.refreshAdapter("", orderby, 272);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.client_add_new_client_layout:
				Intent intent4 = new Intent(ClientActivity.this, InviteActivity.class);
				// Passes share "4" and uses request code 4.
				intent4.putExtra("share", "4");
				startActivityForResult(intent4,4);
				break;
		}
	}

	/**
	 * Only onPageSelected does anything, and it logs the new position.
	 */
	public class TabOnPageChangeListener implements NoCacheViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			Logger.d(TAG,"新的页面:"+position);
		}
	}
}
