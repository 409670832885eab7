package com.renrono.wsin.views.app.baseactivity;

/**
 * 登录,注册和首页的基类
 */
public abstract class BaseWelcomeActivity extends BaseActivity {
}
