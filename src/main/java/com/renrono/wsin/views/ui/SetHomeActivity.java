/*
 * Hosts one SetHomeFragment, built from the launching intent's sethome string extra, and closes
 * when the title bar's back control is tapped.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.SetHomeFragment;
import com.renrono.wsin.views.utils.Logger;

public class SetHomeActivity extends BaseSingleFragmentActivity implements MyViewSearchBarFragment.SearchStyleOneListener {
    private String TAG = getClass().getSimpleName();
    private String Cat_id;

    private SetHomeFragment mSetHomeFragment;
    public static final String ARGUMENT = "argument";
    private String mArgument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setSystemBarTint() {
        // Turns the system bar flag on for this screen through the base class.
        super.setSystemBarFlag(true);
    }

    @Override
    protected Fragment createFragment() {
        // Cat_id is null when the intent has no sethome extra, and that null goes to newInstance
        // unchanged.
        Cat_id = getIntent().getStringExtra("sethome");
        mSetHomeFragment = SetHomeFragment.newInstance(Cat_id);
        return mSetHomeFragment;
    }

    @Override
    public void onSearchStyleOneClick(View v, String value) {
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            default:
                break;
        }
    }
}
