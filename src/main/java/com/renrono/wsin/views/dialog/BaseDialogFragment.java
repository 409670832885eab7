/*
 * Base class for dialog fragments that carry their settings in the arguments bundle and receive a
 * callback listener. The static put helpers write the title, message, cancelable flag, custom flag
 * and id under fixed keys, and parseArgs reads them back during onCreate. The listener is set
 * directly before the dialog is shown. When the fragment is recreated without it, the listener is
 * looked up from the parent fragment or the host activity. Subclasses get the listener through
 * onReceiveDialogListener and can extend parseArgs to read extra keys.
 */
package com.renrono.wsin.views.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.renrono.wsin.views.utils.FlagUtils;

/**
 * 对话框基类:参数放在arguments中,监听器由DialogFactory交给对话框
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private static final String DIALOGFRAGMENT_CANCELABLE = "dialogfragment_cancelable";
    private static final String DIALOGFRAGMENT_IS_CUSTOM = "dialogfragment_is_custom";
    private static final String DIALOGFRAGMENT_ID = "dialogfragment_id";

    protected int mDialogId;
    protected String mTitle;
    protected boolean mIsCustomDialog;
    private String mMessage;
    private BaseDialogListener mDialogListener;

    protected static void putTitleParam(Bundle args, String title) {
        args.putString(FlagUtils.DIALOGFRAGMENT, title);
    }

    protected static void putMessageParam(Bundle args, String message) {
        args.putString(FlagUtils.DIALOGFRAGMENT_CONTEXT, message);
    }

    protected static void putCancelableParam(Bundle args, boolean cancelable) {
        args.putBoolean(DIALOGFRAGMENT_CANCELABLE, cancelable);
    }

    protected static void putIsCustomParam(Bundle args, boolean isCustom) {
        args.putBoolean(DIALOGFRAGMENT_IS_CUSTOM, isCustom);
    }

    protected static void putIdParam(Bundle args, int dialogId) {
        args.putInt(DIALOGFRAGMENT_ID, dialogId);
    }

    /**
     * Called before the fragment is added. The value is lost when the system recreates the
     * fragment, and onCreate recovers it.
     */
    void setDialogListener(BaseDialogListener listener) {
        mDialogListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parseArgs(getArguments());
        }
        // 界面重建后监听器丢失时,从宿主Fragment或Activity中找回
        if (mDialogListener == null) {
            // The parent fragment is checked first, so it wins over the activity when both
            // implement the listener.
            if (getParentFragment() instanceof BaseDialogListener) {
                mDialogListener = (BaseDialogListener) getParentFragment();
            } else if (getActivity() instanceof BaseDialogListener) {
                mDialogListener = (BaseDialogListener) getActivity();
            } else {
                // When no listener is found the dialog dismisses itself. onReceiveDialogListener
                // still runs below with null, so subclasses must accept a null listener.
                dismissAllowingStateLoss();
            }
        }
        onReceiveDialogListener(mDialogListener);
    }

    protected void parseArgs(Bundle args) {
        mTitle = args.getString(FlagUtils.DIALOGFRAGMENT);
        mMessage = args.getString(FlagUtils.DIALOGFRAGMENT_CONTEXT);
        mIsCustomDialog = args.getBoolean(DIALOGFRAGMENT_IS_CUSTOM);
        mDialogId = args.getInt(DIALOGFRAGMENT_ID);
        // A missing cancelable key defaults to true, a missing id to 0, and a missing custom flag
        // to false.
        setCancelable(args.getBoolean(DIALOGFRAGMENT_CANCELABLE, true));
    }

    protected String parseMessageParam() {
        return mMessage;
    }

    protected abstract void onReceiveDialogListener(BaseDialogListener listener);
}
