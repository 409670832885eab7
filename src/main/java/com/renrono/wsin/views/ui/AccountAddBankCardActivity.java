/*
 * Shows AccountAddBankCardFragment, built from seven string extras of the launching Intent, under
 * a title bar whose back area closes the activity.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.AccountAddBankCardFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.utils.Logger;

public class AccountAddBankCardActivity extends BaseSingleFragmentActivity implements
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
        // The extras are handed over in the order newInstance takes them, so reordering either
        // side swaps fields; getStringExtra returns null for any key the caller did not set, e.g.
        // when only add_card_flag is supplied the other six arrive as null.
        return AccountAddBankCardFragment.newInstance(
                getIntent().getStringExtra("add_card_flag"),
                getIntent().getStringExtra("add_card_bankcardid"),
                getIntent().getStringExtra("add_card_bankname"),
                getIntent().getStringExtra("add_card_cardno"),
                getIntent().getStringExtra("add_card_mobile"),
                getIntent().getStringExtra("add_card_realname"),
                getIntent().getStringExtra("add_card_idnum"));
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        // Clicks on views other than the back area fall through the switch and are ignored;
        // search_value is unused.
        switch (v.getId()){
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                AccountAddBankCardActivity.this.finish();
                break;
        }
    }
}
