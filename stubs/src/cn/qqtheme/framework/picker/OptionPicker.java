// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker, a fork with onOptionPickedIndex; not
// served): show() opens a single-choice list dialog of the options with the selected one checked; tapping an
// option closes it and calls onOptionPicked(option) then onOptionPickedIndex(index). The look setters (offset,
// text size and colours, line colour) have no effect on the system dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);

        void onOptionPickedIndex(int index);
    }

    private final Activity mActivity;
    private final ArrayList<String> mOptions;
    private int mSelectedIndex;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, ArrayList<String> options) {
        mActivity = activity;
        mOptions = options;
    }

    public void setOffset(int offset) {
    }

    public void setTextSize(int textSize) {
    }

    public void setLineColor(int color) {
    }

    public void setTextColor(int color) {
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(mOptions.toArray(new String[0]), mSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedIndex = which;
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onOptionPicked(mOptions.get(which));
                            mListener.onOptionPickedIndex(which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
