/*
 * Keeps an EditText within a byte budget counted in GBK, where a Chinese character takes two bytes
 * and an ASCII character one. After each edit afterTextChanged trims characters from the end of
 * the text until it fits, then moves the cursor to the new end.
 */
package com.renrono.wsin.views.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.nio.charset.Charset;

/**
 * 限制输入的字节数（GBK：一个汉字两个字节），超出部分截掉
 */
public class ByteLimitWatcher implements TextWatcher {
    private static final Charset GBK = Charset.forName("GBK");

    private EditText editText;
    private int maxBytes;

    public ByteLimitWatcher(EditText editText, int maxBytes) {
        this.editText = editText;
        this.maxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int end = s.length();
        // Drops one character at a time from the end. With maxBytes 5, "ab中文" is 6 bytes, so end
        // falls to 3 and "ab中" (4 bytes) is kept.
        while (end > 0 && s.subSequence(0, end).toString().getBytes(GBK).length > maxBytes) {
            end--;
        }
        if (end < s.length()) {
            // Deleting inside afterTextChanged fires the watcher again, but the text now fits, so
            // that second pass changes nothing.
            s.delete(end, s.length());
            editText.setSelection(end);
        }
    }
}
