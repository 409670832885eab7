/*
 * Builds the page in code: a coloured title bar stacked above a WebView that loads the address
 * from the launching intent. init creates both views and sets up the WebView with JavaScript, DOM
 * storage and an extended user agent. It stacks them in a vertical LinearLayout and starts loading
 * only after setContentView. The bar shows the intent's title, or the page's own title when none
 * was passed. Back first walks the page history, and onDestroy releases the WebView.
 */
package com.renrono.wsin.views.ui;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseWebViewActivity;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.GlogalUtils;

/**
 * H5页面:标题栏加WebView,地址和标题由NetUtil.openH5传入
 */
public class WebViewActivity extends BaseWebViewActivity {
    /**
     * Intent extra keys read by init; NetUtil.openH5 fills both when it launches this screen.
     */
    public static final String URL = "webview_url";
    public static final String TITLE = "webview_title";
    /**
     * Created in init and used by onKeyDown and onDestroy, so both rely on init having run first.
     */
    private WebView webView;

    @Override
    protected void init() {
        final String title = getIntent().getStringExtra(TITLE);
        final TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.red_bar));
        int padding = AppUtil.dip2px(this, 12);
        titleView.setPadding(padding, padding, padding, padding);

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Appends to the default agent rather than replacing it, so pages see the normal browser
        // string followed by the app marker and version.
        settings.setUserAgentString(settings.getUserAgentString() + GlogalUtils.WEBVIEW_USER_AGENT_FLAG + AppUtil.getVersion(this));
        // 链接在本界面中打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title passed by the caller always wins; page titles only fill the bar when the
                // extra was null or empty.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 makes the WebView take all the height the title bar leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页中后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key so the activity stays open; only with no history
            // left does super handle back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
