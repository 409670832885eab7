/*
 * Single-fragment screen for inviting customers. It passes the share extra from its launching
 * intent into the fragment and closes when the title bar's back control is tapped.
 */
package com.renrono.wsin.views.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.InviteFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;

/**
 * 描述：邀请客户
 */
public class InviteActivity extends BaseSingleFragmentActivity implements
        MyViewSearchBarFragment.SearchStyleOneListener {

    @Override
    protected void setSystemBarTint() {
        super.setSystemBarFlag(true);
    }

    @Override
    protected Fragment createFragment() {
        // A missing share extra reaches the fragment as null.
        return InviteFragment.newInstance(getIntent().getStringExtra("share"));
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        if (v.getId() == R.id.myview_search_goback_layout) {
            finish();
        }
    }
}
