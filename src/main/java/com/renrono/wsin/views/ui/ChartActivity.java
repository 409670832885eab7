/*
 * Shows sales report charts in tabs whose titles come from a string array, with one ChartFragment
 * per tab built from the tab's period. When the stored home data reports no orders, an underlined
 * prompt is shown that opens LearnParkActivity. An event with code 260 asks the base class to
 * reload with the stored keyword, order and search flag.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.fragment.ChartFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.viewpagerindicator.NoCacheViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartActivity extends BaseProductListActivity implements TabAdapter.Callback,View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener{

    private NoCacheViewPager mViewPager;
    private TabAdapter mAdapter;
    private TabPageIndicator mIndicator;
    private String TAG = getClass().getSimpleName();
    private List<String> catelogNames = new ArrayList<>();
    private Boolean isSearchFlag = false;
    private String orderby = "";
    private String searchKeywork = "";
    private LinearLayout chart_order_null_layout;
    private TextView chart_order_null_context;

    @Override
    protected void init() {
        // All setup is in initView.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        setContentView(R.layout.chart_activity);
        mIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
        mViewPager = (NoCacheViewPager) findViewById(R.id.id_pager);
        mViewPager.setOffscreenPageLimit(0);
        // This is the only order this screen uses. It is passed on every reload in eventHub.
        orderby = EnumUtils.sortItem.BUY_COUNT_ASC.getValue();
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.chart_title));

        chart_order_null_layout = (LinearLayout) findViewById(R.id.chart_order_null_layout);
        chart_order_null_context = (TextView) findViewById(R.id.chart_order_null_context);
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
        // The stored home data must be present, because its order total decides whether the
        // empty-orders prompt appears.
        HomeData  homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
        // A total above zero hides the prompt. Zero or less shows it and makes it clickable.
        if(homeData.getTotalOrder()>0){
            chart_order_null_layout.setVisibility(View.GONE);
        }else{
            chart_order_null_layout.setVisibility(View.VISIBLE);
            SpannableString content = new SpannableString(getResources().getString(R.string.chart_order_is_null_title2));
            // Underlines characters 0 to 3, so the string needs at least four characters or
            // setSpan throws.
            content.setSpan(new UnderlineSpan(), 0, 4, 0);
            chart_order_null_context.setText(content);
            chart_order_null_layout.setOnClickListener(this);
        }

        setAdapters();
    }

    private void setAdapters(){
        String[] stringArray = getResources().getStringArray(R.array.chart_tab_title);
        // Titles are appended, so running setAdapters more than once would repeat them. Each title
        // becomes one tab.
        Collections.addAll(catelogNames, stringArray);
        mAdapter = new TabAdapter(getSupportFragmentManager(), catelogNames, this);
        if(mViewPager!=null)
            mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0);
        // The indicator and adapter are refreshed after the pager and indicator are wired to the
        // new adapter.
        mIndicator.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void eventHub(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case 260:
                // Code 260 reloads and every other code is ignored.
                reRefreshChoose(searchKeywork,orderby,isSearchFlag);
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment getFragmentItem(int position) {
        String chartDataFlag = "";
        switch (position){
            case 0:
                chartDataFlag = EnumUtils.ReportItem.WEEK.getValue();
                break;
            case 1:
                chartDataFlag = EnumUtils.ReportItem.MONTH.getValue();
                break;
            case 2:
                chartDataFlag = EnumUtils.ReportItem.YEAR.getValue();
                break;
            default:
                chartDataFlag = EnumUtils.ReportItem.WEEK.getValue();
                break;
        }
        // Each call builds a new fragment with its position, this activity and the period flag.
        return new ChartFragment(position,this,chartDataFlag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chart_order_null_layout:
                Intent intent = new Intent(this,LearnParkActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /*TopBar点击*/
    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        // Only the back area is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                finish();
                break;
            default:
                break;
        }
    }
}
