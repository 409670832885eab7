/*
 * Empty abstract base for web view screens; it adds nothing to BaseActivity.
 */
package com.renrono.wsin.views.app.baseactivity;

public abstract class BaseWebViewActivity extends BaseActivity {
}
