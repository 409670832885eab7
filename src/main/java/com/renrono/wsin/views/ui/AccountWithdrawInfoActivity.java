/*
 * Shows AccountWithdrawInfoFragment for an amount read from the launching Intent and closes the
 * activity when the title bar's back area is clicked.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.AccountWithdrawInfoFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.utils.Logger;

public class AccountWithdrawInfoActivity extends BaseSingleFragmentActivity implements
        MyViewSearchBarFragment.SearchStyleOneListener {

    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setSystemBarTint() {
        super.setSystemBarFlag(true);
    }

    @Override
    protected Fragment createFragment() {
        // getIntExtra returns the default 0 when "withdraw_money" is missing or was stored as
        // another type such as a long, so the fragment is then built with 0.
        return AccountWithdrawInfoFragment.newInstance(getIntent().getIntExtra("withdraw_money", 0));
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        // search_value is unused; any id other than the back area is ignored.
        switch (v.getId()){
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                AccountWithdrawInfoActivity.this.finish();
                break;
        }
    }
}
