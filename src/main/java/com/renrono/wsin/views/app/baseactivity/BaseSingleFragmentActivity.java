/*
 * Builds an activity from a single fragment. init first lets the subclass set the status bar, then
 * replaces the content area with the fragment from createFragment. setSystemBarFlag tints a
 * translucent status bar with the title-bar colour on API 19 and above.
 */
package com.renrono.wsin.views.app.baseactivity;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.renrono.wsin.R;

/**
 * 只有一个Fragment的界面:Fragment自己设置界面的布局,这里加在android.R.id.content上
 */
public abstract class BaseSingleFragmentActivity extends BaseActivity {

    @Override
    protected void init() {
        // Runs before the fragment transaction, so the window flags are in place before the
        // fragment is added.
        setSystemBarTint();
        // 重建时也换成新的Fragment,子类保存的引用始终有效
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, createFragment())
                .commit();
    }

    protected abstract Fragment createFragment();

    /** 设置状态栏,子类调用setSystemBarFlag */
    protected abstract void setSystemBarTint();

    /**
     * @param flag true:沉浸式状态栏,着色为标题栏颜色
     */
    protected void setSystemBarFlag(boolean flag) {
        // With false, or below API 19, nothing changes and the status bar keeps its default look.
        if (flag && Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(ContextCompat.getColor(this, R.color.red_bar));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}
