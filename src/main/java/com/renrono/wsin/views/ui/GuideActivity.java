/*
 * First-run guide screen: pressing its start button records that the guide was seen, opens login
 * and closes the guide.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.view.View;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseActivity;

/**
 * 描述：首次启动引导页，进入后不再显示
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init() {
        setContentView(R.layout.guide_activity);
        findViewById(R.id.guide_start_button).setOnClickListener(this);
    }

    /**
     * Stores isFirstIn as false in the preference file named by SplashActivity before leaving,
     * using apply so the write finishes in the background.
     */
    @Override
    public void onClick(View v) {
        // 记录已经不是第一次启动
        getSharedPreferences(SplashActivity.SHAREDPREFERENCES_NAME, MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).apply();
        startActivity(new Intent(this, LoginActivity.class));
        // finish takes the guide off the back stack, so pressing back from login does not return
        // here.
        finish();
    }
}
