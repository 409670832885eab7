// Stand-in for Tencent XG push (com.tencent.android.tpush, not served): a notification that was shown (title,
// content, custom content json).
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult extends XGPushTextMessage {

    XGPushShowedResult(Intent intent) {
        super(intent);
    }
}
