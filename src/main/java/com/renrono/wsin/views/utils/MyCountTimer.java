/*
 * Countdown for a button: each tick disables it and shows the remaining seconds with the label
 * from textResId, and onFinish restores the plain label and re-enables it.
 */
package com.renrono.wsin.views.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class MyCountTimer extends CountDownTimer {

    private Button button;
    private int textResId; // 按钮文字

    public MyCountTimer(long millisInFuture, long countDownInterval, Button button, int textResId) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.textResId = textResId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division floors, so 59,999 ms left shows 59; the button stays clickable until
        // the first tick arrives.
        button.setText(millisUntilFinished / 1000 + "秒后重新" + button.getResources().getString(textResId));
    }

    @Override
    public void onFinish() {
        button.setText(textResId);
        button.setEnabled(true);
    }
}
