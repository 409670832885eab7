/*
 * Tabbed screen with one page per course category cached in shared preferences. init reads the
 * cached categories, builds the tab names, and connects a non-caching pager to a tab indicator.
 * TabAdapter calls back into getFragmentItem for each page's fragment. Search bar events and bus
 * messages with code 260 call reRefreshChoose from the base class. A search submit passes the
 * keyword, while a clear or a code 260 message passes empty values.
 */
package com.renrono.wsin.views.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.LearnParkCatelogBean;
import com.renrono.wsin.views.bean.datas.LearnParkCatalogData;
import com.renrono.wsin.views.fragment.LearnParkFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.viewpagerindicator.NoCacheViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：学习园地，每个缓存的课程分类一个页签
 */
public class LearnParkActivity extends BaseProductListActivity implements TabAdapter.Callback,
        MyViewSearchBarFragment.SearchStyleOneListener, MyViewSearchBarFragment.SearchStyleEventListener {

    @Override
    protected void init() {
        setContentView(R.layout.learn_park_activity);
        MyViewSearchBarFragment titleFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_title);
        titleFragment.setTopBarTitleSearch("学习园地");

        List<String> catelogNames = new ArrayList<>();
        // When nothing is cached, catelogNames stays empty and the pager shows no tabs.
        LearnParkCatelogBean catelogBean = new SharedPreferencesUtils().getSharedPreferencesLearnparkCatelog();
        if (catelogBean != null && catelogBean.getLearnParkCatalogData() != null) {
            for (LearnParkCatalogData data : catelogBean.getLearnParkCatalogData()) {
                catelogNames.add(data.getCat_name());
            }
        }
        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
        NoCacheViewPager mViewPager = (NoCacheViewPager) findViewById(R.id.id_pager);
        // A limit of 0 asks the pager to keep no neighbouring pages; the stock ViewPager would
        // raise 0 to 1.
        mViewPager.setOffscreenPageLimit(0); //不缓存
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), catelogNames, this));
        // The indicator starts on the first tab, index 0.
        mIndicator.setViewPager(mViewPager, 0);
    }

    @Override
    public Fragment getFragmentItem(int position) {
        // Each page gets a new fragment built from its position and this activity; the position
        // follows the order of catelogNames.
        return new LearnParkFragment(position, this);
    }

    /** 页面第一次显示时请求刷新 */
    @Override
    public void eventHub(MessageEvent messageEvent) {
        if (messageEvent.getCode() == 260) {
            // Empty keyword and empty second value with false, which is the same reload used when
            // the search box is cleared.
            reRefreshChoose("", "", false);
        }
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        if (v.getId() == R.id.myview_search_goback_layout) {
            finish();
        }
    }

    /** 搜索框：提交时按关键字搜索，清空时重新刷新 */
    @Override
    public void onSearchStyleEventClick(String value, int eventCode) {
        if (eventCode == MyViewSearchBarFragment.EVENT_SEARCH_KEY) {
            // A search submit passes the typed value with true; any event code other than search
            // or clear is ignored.
            reRefreshChoose(value, "", true);
        } else if (eventCode == MyViewSearchBarFragment.EVENT_CLEAR) {
            reRefreshChoose("", "", false);
        }
    }
}
