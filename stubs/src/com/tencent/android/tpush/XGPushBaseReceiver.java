// Stand-in for Tencent XG push (com.tencent.android.tpush, not served): the app's push receiver base. The manifest
// registers the subclass for ACTION_PUSH_MESSAGE and ACTION_FEEDBACK; onReceive reads the int extra EXTRA_EVENT
// and calls the matching callback:
//   EVENT_TEXT_MESSAGE (default for ACTION_PUSH_MESSAGE) -> onTextMessage
//   EVENT_NOTIFACTION_SHOWED -> onNotifactionShowedResult
//   EVENT_NOTIFACTION_CLICKED (default for ACTION_FEEDBACK) -> onNotifactionClickedResult
//   EVENT_REGISTER / EVENT_UNREGISTER / EVENT_SET_TAG / EVENT_DELETE_TAG -> onRegisterResult / onUnregisterResult /
//   onSetTagResult / onDeleteTagResult
// Message extras (Strings): EXTRA_TITLE "title", EXTRA_CONTENT "content", EXTRA_CUSTOM_CONTENT "custom_content"
// (json); EXTRA_ACTION_TYPE "action_type" (long, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE by default);
// EXTRA_ERROR_CODE "error_code" (int, 0 by default); EXTRA_TAG_NAME "tag_name".
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TAG_NAME = "tag_name";

    public static final int EVENT_TEXT_MESSAGE = 1;
    public static final int EVENT_NOTIFACTION_SHOWED = 2;
    public static final int EVENT_NOTIFACTION_CLICKED = 3;
    public static final int EVENT_REGISTER = 4;
    public static final int EVENT_UNREGISTER = 5;
    public static final int EVENT_SET_TAG = 6;
    public static final int EVENT_DELETE_TAG = 7;

    @Override
    public void onReceive(Context context, Intent intent) {
        int event = intent.getIntExtra(EXTRA_EVENT,
                ACTION_FEEDBACK.equals(intent.getAction()) ? EVENT_NOTIFACTION_CLICKED : EVENT_TEXT_MESSAGE);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        switch (event) {
            case EVENT_TEXT_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(intent));
                break;
            case EVENT_NOTIFACTION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(intent));
                break;
            case EVENT_NOTIFACTION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent));
                break;
            case EVENT_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult());
                break;
            case EVENT_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case EVENT_SET_TAG:
                onSetTagResult(context, errorCode, tagName);
                break;
            case EVENT_DELETE_TAG:
                onDeleteTagResult(context, errorCode, tagName);
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
