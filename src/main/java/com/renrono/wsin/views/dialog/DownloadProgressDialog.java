/*
 * Shows a non-cancelable loading dialog during file downloads and closes it on request. Showing
 * again first closes any earlier dialog, so only one is ever held.
 */
package com.renrono.wsin.views.dialog;

import android.content.Context;

import com.renrono.wsin.R;

/**
 * 文件下载时的加载框
 */
public class DownloadProgressDialog {
    private LoadingDialog loadingDialog;

    public void showProgressDialog(Context context) {
        closeProgressDialog();
        loadingDialog = new LoadingDialog(context, R.layout.view_tips_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void closeProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so a later close does
        // nothing.
        loadingDialog = null;
    }
}
