/*
 * A dialog without a title whose content is the given layout resource, shown on a transparent
 * window background.
 */
package com.renrono.wsin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 加载中的对话框,内容为传入的布局
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int layout) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
