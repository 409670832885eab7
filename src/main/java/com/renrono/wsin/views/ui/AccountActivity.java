/*
 * Hosts AccountFragment in a single-fragment activity with a back-only title bar, and asks the
 * fragment to refresh its bank card state each time the activity resumes.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.AccountFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.utils.Logger;

public class AccountActivity  extends BaseSingleFragmentActivity implements
        MyViewSearchBarFragment.SearchStyleOneListener {

    private String TAG = this.getClass().getSimpleName();
    private AccountFragment mAccountFragment;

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
        // Kept in a field because onResume calls into the same instance.
        mAccountFragment = new AccountFragment();
        return mAccountFragment;
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume and relies on createFragment having already set
        // mAccountFragment; if it has not, this line throws a NullPointerException.
        mAccountFragment.onBankcardStatue();
        super.onResume();
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        // Only the back area is handled; search_value is unused and other ids do nothing.
        switch (v.getId()){
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                AccountActivity.this.finish();
                break;
        }
    }
}
