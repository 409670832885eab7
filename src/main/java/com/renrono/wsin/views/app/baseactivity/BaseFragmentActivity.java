package com.renrono.wsin.views.app.baseactivity;

/**
 * 含多个Fragment界面的基类
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
