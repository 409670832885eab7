/*
 * Single-fragment screen for the invite QR code that forwards the invite, invite_url and
 * invite_title extras to its fragment; DialogFactory's share menu fills these from share info
 * entries 4, 3 and 2.
 */
package com.renrono.wsin.views.ui;

import android.support.v4.app.Fragment;

import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.InviteInviteFragment;

/**
 * 描述：邀请二维码
 */
public class InviteInviteActivity extends BaseSingleFragmentActivity {

    @Override
    protected void setSystemBarTint() {
        super.setSystemBarFlag(true);
    }

    @Override
    protected Fragment createFragment() {
        return InviteInviteFragment.newInstance(getIntent().getStringExtra("invite"),
                getIntent().getStringExtra("invite_url"),
                getIntent().getStringExtra("invite_title"));
    }
}
