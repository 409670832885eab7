// Stand-in for Tencent XG push (com.tencent.android.tpush, not served): a notification the user acted on (title,
// content, custom content json, and the action type, NOTIFACTION_CLICKED_TYPE by default).
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushTextMessage {

    public static final long NOTIFACTION_CLICKED_TYPE = 0L;

    private final long mActionType;

    XGPushClickedResult(Intent intent) {
        super(intent);
        mActionType = intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, NOTIFACTION_CLICKED_TYPE);
    }

    public long getActionType() {
        return mActionType;
    }
}
