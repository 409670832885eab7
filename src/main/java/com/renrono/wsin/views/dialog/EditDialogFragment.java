/*
 * Shows a text-entry dialog on BaseDialogFragment, always built from the fragment_edit_dialog
 * layout. newInstance stores the title, initial text, cancelable flag and dialog id as arguments.
 * parseArgs restores the text, and initView pre-fills the input field with it, capped by a
 * ByteLimitWatcher. The confirm button passes the typed text to the EditDialogListener, the close
 * icon passes an empty string, and both dismiss the dialog.
 */
package com.renrono.wsin.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.ByteLimitWatcher;

/**
 * 修改
 */
@SuppressLint("NewApi")
public class EditDialogFragment extends BaseDialogFragment implements View.OnClickListener
{
    private EditDialogListener mListener;
    /**
     * Kept as a field so onClick can read the text the user typed.
     */
    private EditText dialog_edit;

    /**
     * These match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, as in
     * ConfirmDialogFragment.
     */
    public static final int DIALOG_COMFIRM_ITEM_ID = -1;

    public static final int DIALOG_CANCEL_ITEM_ID = -2;


    private String message;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_comfirm:
                // The text is read when the button is clicked, exactly as the user left it.
                mListener.onEditDialogClick(DIALOG_COMFIRM_ITEM_ID, mDialogId,dialog_edit.getText().toString());
                break;
            case R.id.dialog_close:
                // Closing always reports an empty string. A listener must check "which" to tell a
                // close from a confirm with an empty field.
                mListener.onEditDialogClick(DIALOG_CANCEL_ITEM_ID, mDialogId,"");
                break;

        }

        dismiss();
    }

    public EditDialogFragment()
    {
    }

    public static EditDialogFragment newInstance(String title, String message, boolean cancelable,
                                                 int dialogID)
    {

        final EditDialogFragment instance = new EditDialogFragment();
        final Bundle args = new Bundle();
        putTitleParam(args, title);
        putMessageParam(args, message);
        putCancelableParam(args, cancelable);
        putIdParam(args, dialogID);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void onReceiveDialogListener(BaseDialogListener listener)
    {
        if (listener instanceof EditDialogListener)
        {
            mListener = (EditDialogListener) listener;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return super.onCreateDialog(savedInstanceState);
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
        // The layout is themed with AppTheme. The title feature is turned off before the dialog
        // receives this view as its content.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        View view = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_edit_dialog, container, false);
        initView(view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }


    @Override
    public void onResume()
    {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        DisplayMetrics mDisplayMetrics =new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The dialog is sized as screen width minus 40 px with wrap-content height, the same rule
        // as the confirm dialog.
        params.width = mDisplayMetrics.widthPixels -40;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }



    private void initView(View view){

        dialog_edit=(EditText)view.findViewById(R.id.dialog_edit);
        //限制输入长度(20)
        dialog_edit.addTextChangedListener(new ByteLimitWatcher(dialog_edit,20));

        // The watcher is attached before setText, so pre-filled text passes through the same 20
        // limit. A null or empty message leaves the field blank.
        if (!TextUtils.isEmpty(message))
        {

            dialog_edit.setText(message);
        }

        Button dialog_comfirm=(Button)view.findViewById(R.id.dialog_comfirm);
        ImageView dialog_close=(ImageView)view.findViewById(R.id.dialog_close);

        TextView dialog_name=(TextView)view.findViewById(R.id.dialog_name);

        dialog_name.setText(mTitle);

        dialog_comfirm.setOnClickListener(this);
        dialog_close.setOnClickListener(this);
    }

    @Override
    protected void parseArgs(Bundle args)
    {
        super.parseArgs(args);
        // parseMessageParam reads the initial text from the base class after the base fields are
        // set.
        message = parseMessageParam();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    /**
     * editMessage holds the typed text on confirm (-1) and an empty string on close (-2).
     */
    public interface EditDialogListener extends BaseDialogListener
    {
        void onEditDialogClick(int which, int dialogId,String editMessage);
    }
}
