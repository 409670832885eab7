/*
 * Shows a two-button confirm dialog on BaseDialogFragment, in one of two modes chosen by the
 * isCustom argument. newInstance packs the title, message, button labels, cancelable flag and
 * dialog id into the fragment arguments, and parseArgs reads them back. The listener arrives
 * through onReceiveDialogListener. In standard mode, onCreateDialog builds an AlertDialog with
 * fixed 确定/取消 buttons. In custom mode, onCreateView inflates fragment_dialog and initView wires
 * its buttons to onClick. In both modes a click reports the button and the dialog id to the
 * ConfirmDialogListener.
 */
package com.renrono.wsin.views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;

/**
 * 确认框
 */
public class ConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener
{
    /**
     * Set only when the supplied listener implements ConfirmDialogListener. Every click path calls
     * it without a null check, so callers must provide one.
     */
    private ConfirmDialogListener mListener;

    /**
     * -1 and -2 equal DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. This makes
     * custom-layout clicks report the same "which" values as the AlertDialog buttons.
     */
    public static final int DIALOG_COMFIRM_ITEM_ID = -1;

    public static final int DIALOG_CANCEL_ITEM_ID = -2;

    /**
     * This key and the one below are the argument Bundle keys for the two button labels.
     */
    public static final String DIALOG_COMFIRM_TITLE = "comfirm_dialog_comfirm_title";

    public static final String DIALOG_CANCEL_TITLE = "comfirm_dialog_cancel_title";

    private String message,
                   comfirmTitle,
                   cancelTitle;

    @Override
    public void onClick(View v)
    {
        // Only the custom layout's two buttons are wired here. Any other view id dismisses the
        // dialog without telling the listener.
        switch (v.getId())
        {
            case R.id.dialog_comfirm:
                mListener.onDialogClick(DIALOG_COMFIRM_ITEM_ID, mDialogId);
                break;
            case R.id.dialog_cancel:
                mListener.onDialogClick(DIALOG_CANCEL_ITEM_ID, mDialogId);
                break;

        }

        // The dialog is dismissed only after the listener has been called.
        dismiss();
    }

    public ConfirmDialogFragment()
    {
    }

    /**
     * All settings go through the argument Bundle rather than fields. Android keeps the arguments
     * when it recreates the fragment, and parseArgs restores the fields from them.
     */
    public static ConfirmDialogFragment newInstance(String title, String message,
                                                    String comfirmTitle, String cancelTitle, boolean cancelable, boolean isCustom,
                                                    int dialogID)
    {

        final ConfirmDialogFragment instance = new ConfirmDialogFragment();
        final Bundle args = new Bundle();

        putTitleParam(args, title);
        putMessageParam(args, message);
        putCancelableParam(args, cancelable);
        putIsCustomParam(args, isCustom);

        args.putString(DIALOG_COMFIRM_TITLE, comfirmTitle);
        args.putString(DIALOG_CANCEL_TITLE, cancelTitle);
        putIdParam(args, dialogID);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void onReceiveDialogListener(BaseDialogListener listener)
    {
        if (listener instanceof ConfirmDialogListener)
        {
            mListener = (ConfirmDialogListener) listener;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Standard mode uses the app name for a null title and a single space for a null message.
        // The AlertDialog passes BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2) as "which" and
        // dismisses itself after a button press.
        return !mIsCustomDialog ? new AlertDialog.Builder(getActivity())
                .setTitle(mTitle == null ? getString(R.string.app_name) : mTitle)
                .setMessage(message == null ? " " : message)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mListener.onDialogClick(which, mDialogId);
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mListener.onDialogClick(which, mDialogId);
                    }
                })
            .create()
            : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view;
        // The custom layout is inflated through an AppTheme wrapper so its views take the app
        // theme. requestWindowFeature must run before the dialog gets its content, which is set
        // after onCreateView returns.
        if (mIsCustomDialog)
        {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
            view = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_dialog, container, false);
            initView(view);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }else{
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }


    @Override
    public void onResume()
    {
        // Runs in both modes. The width becomes the screen width minus 40 px, so a 1080 px screen
        // gives a 1040 px dialog. The height wraps the content, and the transparent window
        // background leaves only the layout's own background visible.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        DisplayMetrics mDisplayMetrics =new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        params.width = mDisplayMetrics.widthPixels -40;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }




    private void initView(View view){
        Button dialog_comfirm=(Button)view.findViewById(R.id.dialog_comfirm);
        Button dialog_cancel=(Button)view.findViewById(R.id.dialog_cancel);
        TextView dialog_name=(TextView)view.findViewById(R.id.dialog_name);
        TextView dialog_context=(TextView)view.findViewById(R.id.dialog_context);
        RelativeLayout dialog_context_layout=(RelativeLayout)view.findViewById(R.id.dialog_context_layout);

        // The title and button labels come straight from the arguments and may be null if none
        // were supplied.
        dialog_name.setText(mTitle);
        dialog_cancel.setText(cancelTitle);
        dialog_comfirm.setText(comfirmTitle);
        // The message area is hidden entirely when the message is null or empty.
        if (!TextUtils.isEmpty(message))
        {
            dialog_context_layout.setVisibility(View.VISIBLE);
            dialog_context.setText(message);
        }else{
            dialog_context_layout.setVisibility(View.GONE);
        }

        dialog_comfirm.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
    }

    @Override
    protected void parseArgs(Bundle args)
    {
        // The base parse runs first so that mTitle, mDialogId and the other base fields are set
        // before the message and labels are read.
        super.parseArgs(args);
        message = parseMessageParam();
        comfirmTitle=args.getString(DIALOG_COMFIRM_TITLE);
        cancelTitle=args.getString(DIALOG_CANCEL_TITLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    /**
     * "which" is -1 for confirm and -2 for cancel. dialogId is the id passed to newInstance, which
     * lets one listener serve several dialogs.
     */
    public interface ConfirmDialogListener extends BaseDialogListener
    {
        void onDialogClick(int which, int dialogId);
    }
}
