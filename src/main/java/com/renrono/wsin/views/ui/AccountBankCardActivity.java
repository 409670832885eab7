/*
 * Single-fragment screen that lists bound bank cards, with a title bar whose back control closes
 * it. The screen keeps the list fragment it created, so that a returning add or edit screen can
 * trigger a refresh of the list.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.AccountBankCardFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;

/**
 * 描述：绑定的银行卡列表
 */
public class AccountBankCardActivity extends BaseSingleFragmentActivity implements
        MyViewSearchBarFragment.SearchStyleOneListener {

    /**
     * Null until createFragment runs, and the result handler checks for that.
     */
    private AccountBankCardFragment mBankCardFragment;

    @Override
    protected void setSystemBarTint() {
        super.setSystemBarFlag(true);
    }

    @Override
    protected Fragment createFragment() {
        mBankCardFragment = new AccountBankCardFragment();
        return mBankCardFragment;
    }

    /**
     * 新增或修改银行卡返回后刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only when the request code is 11, the result is OK, and the returned
        // add_bankcard extra equals refresh_bankcard_list; any other result leaves the list
        // unchanged.
        if (mBankCardFragment != null && requestCode == 11 && resultCode == Activity.RESULT_OK && data != null
                && "refresh_bankcard_list".equals(data.getStringExtra("add_bankcard"))) {
            mBankCardFragment.onUpdata();
        }
    }

    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        if (v.getId() == R.id.myview_search_goback_layout) {
            finish();
        }
    }
}
