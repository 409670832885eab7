/*
 * Text field that shows a clear icon at its right end while it has focus and contains text, and
 * that can test its trimmed content against a chosen pattern. showDel recomputes the icon on each
 * focus change, each text change and each change of the flag. onTouchEvent clears the text when a
 * release lands in the icon area. Pattern checks go to RegExUtil with the enum's pattern string.
 */
package com.renrono.wsin.views.myview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renrono.wsin.views.utils.RegExUtil;

/**
 * 带删除按钮的输入框，可按类型校验内容
 */
public class EditTextRegexAndDel extends EditText {

    public enum RegexType {
        /**
         * Phone means 1 followed by ten digits; Password means 6 to 20 non-space characters; Id
         * means 15 digits, or 17 digits followed by a digit or X.
         */
        Phone("^1\\d{10}$"),
        Password("^\\S{6,20}$"),
        Any("\\S"),
        Id("^(\\d{15}|\\d{17}[\\dXx])$");

        private String regex;

        RegexType(String regex) {
            this.regex = regex;
        }
    }

    private Drawable mDelDrawable;
    private boolean touchDelFlag = true;

    public EditTextRegexAndDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The icon is 1.2 times the text size, so 40px text gives a 48px square icon.
        int size = (int) (getTextSize() * 1.2f);
        mDelDrawable.setBounds(0, 0, size, size);
    }

    /** 是否显示删除按钮 */
    public void setTouchDelFlag(boolean touchDelFlag) {
        this.touchDelFlag = touchDelFlag;
        showDel();
    }

    /** 按类型校验内容 */
    public boolean checkBody(RegexType type) {
        return RegExUtil.checkBody(getText().toString().trim(), type.regex);
    }

    /** 有焦点且有内容时显示删除按钮 */
    private void showDel() {
        Drawable[] d = getCompoundDrawables();
        boolean show = touchDelFlag && hasFocus() && length() > 0;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], show ? mDelDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release whose x lies beyond the width minus the total right padding counts. That
        // padding includes the icon's width, so the check covers the icon region.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showDel();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // onTextChanged can fire from the superclass constructor before mDelDrawable is assigned,
        // and this check stops showDel from running at that point.
        if (mDelDrawable != null) {
            showDel();
        }
    }
}
