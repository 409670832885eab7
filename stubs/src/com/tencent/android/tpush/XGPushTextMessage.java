// Stand-in for Tencent XG push (com.tencent.android.tpush, not served): a delivered message (title, content,
// custom content json), as XGPushBaseReceiver reads it from the broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {

    private final String mTitle;
    private final String mContent;
    private final String mCustomContent;

    XGPushTextMessage(Intent intent) {
        mTitle = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        mContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        mCustomContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }
}
