/*
 * Dialog fragment that shows a title, a message and optional extra tips, with a single confirm
 * button. newInstance stores the values in the arguments. The inherited onCreate parses them, with
 * this class adding the tips key, and resolves the listener. The listener is kept only if it
 * implements TipsDialogListener. onCreateDialog then builds an AlertDialog, and pressing the
 * button reports the button index and the dialog id.
 */
package com.renrono.wsin.views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.FlagUtils;

/**
 * 提示框:标题,内容和附加提示,只有确定按钮
 */
public class TipsDialogFragment extends BaseDialogFragment {
    private TipsDialogListener mListener;
    private String message, tips;

    public static TipsDialogFragment newInstance(String title, String message, String tips,
                                                 boolean cancelable, int dialogID) {
        TipsDialogFragment instance = new TipsDialogFragment();
        Bundle args = new Bundle();
        putTitleParam(args, title);
        putMessageParam(args, message);
        args.putString(FlagUtils.DIALOGFRAGMENT_TIPS, tips);
        putCancelableParam(args, cancelable);
        putIdParam(args, dialogID);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void onReceiveDialogListener(BaseDialogListener listener) {
        if (listener instanceof TipsDialogListener) {
            mListener = (TipsDialogListener) listener;
        }
    }

    @Override
    protected void parseArgs(Bundle args) {
        super.parseArgs(args);
        // This has to run after super.parseArgs, because the base class reads the message only
        // there.
        message = parseMessageParam();
        tips = args.getString(FlagUtils.DIALOGFRAGMENT_TIPS);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null message becomes empty. Non-empty tips are appended after a blank line, so the
        // message "Saved" with the tips "Retry later" gives "Saved", a blank line, then "Retry
        // later".
        String context = message == null ? "" : message;
        if (!TextUtils.isEmpty(tips)) {
            context = context + "\n\n" + tips;
        }
        // Falls back to the app name when no title was passed. The button's callback is skipped
        // when no matching listener was resolved.
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle == null ? getString(R.string.app_name) : mTitle)
                .setMessage(context)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // which is DialogInterface.BUTTON_POSITIVE here, since that is the
                            // only button.
                            mListener.onTipsDialogClick(which, mDialogId);
                        }
                    }
                })
                .create();
    }

    public interface TipsDialogListener extends BaseDialogListener {
        void onTipsDialogClick(int which, int dialogId);
    }
}
