/*
 * Main-thread handler that shows or hides one loading dialog in response to messages, so code on
 * any thread can post SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG. When the user cancels the
 * dialog, the listener is told to cancel the request. At most one dialog is held: a show while one
 * exists does nothing, and a dismiss clears it so the next show creates a fresh one.
 */
package com.renrono.wsin.views.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renrono.wsin.R;
import com.renrono.wsin.views.dialog.LoadingDialog;

/**
 * 请求时的加载框:消息1显示,消息2隐藏;取消加载框时通知取消请求
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private LoadingDialog pd;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        // Bound to the main looper so dialog work runs on the UI thread, whichever thread created
        // the handler.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // 只有界面还在时才显示
        if (pd == null && context instanceof Activity && !((Activity) context).isFinishing()) {
            pd = new LoadingDialog(context, R.layout.view_tips_loading);
            pd.setCancelable(cancelable);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Fires only on a user cancel, such as a back press, and only when cancelable
                    // allows it; a plain dismiss does not trigger it.
                    mProgressCancelListener.onCancelProgress();
                }
            });
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
