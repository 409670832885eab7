/*
 * Network helpers. checkNet reports whether the active connection is up, using the application
 * context from AppContext. openH5 builds the final page address from type and id and starts
 * WebViewActivity with it and the title.
 */
package com.renrono.wsin.views.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.ui.WebViewActivity;

/**
 * 网络工具:网络检查,打开H5页面
 */
public class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * 检查网络是否可用
     */
    public static boolean checkNet() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 在APP的网页界面中打开H5页面
     * @param type "preview":店铺预览(id为会员ID);PageItem的"1"/"3":产品页(id为产品ID);"order"或"":原地址
     * @param title 标题,为空时显示网页标题
     */
    public static void openH5(Context context, String url, String type, String id, String title,
                              String imgUrl, String shareSource) {
        // An empty or null address is logged and nothing opens.
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG, "H5地址为空:" + title);
            return;
        }
        String pageUrl = url;
        // Three cases: the preview type passes itself to urlSpilce with id, the two PageItem
        // values use the product view type instead, and any other type keeps url unchanged.
        if (EnumUtils.ViewCatelogItem.PREVIEW_VIEW.getValue().equals(type)) {
            pageUrl = AppUtil.urlSpilce(type, url, true, id);
        } else if (EnumUtils.PageItem.booking.getValue().equals(type) || EnumUtils.PageItem.shop.getValue().equals(type)) {
            pageUrl = AppUtil.urlSpilce(EnumUtils.ViewCatelogItem.PRODUCT_VIEW.getValue(), url, true, id);
        }
        Logger.d(TAG, "打开H5:" + pageUrl);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, pageUrl);
        intent.putExtra(WebViewActivity.TITLE, title);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 同上,hotAdId为热门游记ID(写稿产品)
     */
    public static void openH5(Context context, String url, String type, String id, String title,
                              String imgUrl, String shareSource, String hotAdId) {
        // Passes every argument except hotAdId to the version above.
        openH5(context, url, type, id, title, imgUrl, shareSource);
    }
}
