/*
 * Hosts a single ShopHomePageSetFragment created from the "homepage" string extra, and closes when
 * the search bar's back button is clicked.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.ShopHomePageSetFragment;
import com.renrono.wsin.views.utils.Logger;

/**
 * 店面首页装修
 */
public class ShopHomePageSetActivity extends BaseSingleFragmentActivity implements  MyViewSearchBarFragment.SearchStyleOneListener{
    public final static String ARGUMENT = "argument";
    private String TAG = getClass().getSimpleName();
    private ShopHomePageSetFragment mShopHomePageSetFragment;
    private String Cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setSystemBarTint() {
        // Overrides the base class hook so the system bar flag is set to true for this screen.
        super.setSystemBarFlag(true);
    }

    @Override
    protected Fragment createFragment() {
        // getStringExtra returns null when the extra is absent, and that value is passed as-is to
        // newInstance.
        Cat_id=getIntent().getStringExtra("homepage");
        mShopHomePageSetFragment= ShopHomePageSetFragment.newInstance(Cat_id);
        return mShopHomePageSetFragment;
    }
    //回调返回搜索值
    @Override
    public void onSearchStyleOneClick(View v, String value) {
        Logger.d(TAG, "回调搜索值:" + value);
        // Any view other than the back layout is ignored.
        switch (v.getId()) {
            case R.id.myview_search_goback_layout://点击返回按钮
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            default:
                break;
        }
    }
}
