/*
 * Handles callbacks from the Tencent push SDK's receiver base class, and only two of them do any
 * work. When the user taps a notification, the notification's custom JSON content is parsed into
 * XGMessageData, and MainActivity is opened with the message's type and id as extras. When a
 * notification is shown, an app-wide broadcast announces that a new push has arrived. The
 * registration, unregistration, tag and text-message callbacks are left empty.
 */
package com.renrono.wsin.views.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renrono.wsin.views.bean.datas.XGMessageData;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送
 */
public class XGMessageReceiver extends XGPushBaseReceiver {
	
	@Override
	public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
		
	}
	
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}
	
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}
	
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}
	

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
	
	}
	
	@Override
	public void onNotifactionClickedResult(Context context,
										   XGPushClickedResult message) {
		// Only a plain notification click is handled; any other action type reported to this
		// callback is ignored.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)
		{
			Logger.d("推送结果-标题","标题:"+message.getTitle());
			Logger.j("推送结果-值",message.getCustomContent());

			Gson gson = new Gson();
			// Gson returns null when the content is null or empty, and that case falls through to
			// the default branch below. Malformed JSON makes Gson throw instead.
			XGMessageData xgMessageData = gson.fromJson(message.getCustomContent(),XGMessageData.class);
			if (xgMessageData != null)
			{
				showUpdateNotification(xgMessageData.getType(),xgMessageData.getTypeData(),context);
			}else{
				// When there is no usable payload, MainActivity still opens, with the NOT_NEW
				// category value and an empty id.
				showUpdateNotification(EnumUtils.NotificationCatelog.NOT_NEW.getValue(),"",context);
			}
		}
	}


	@Override
	public void onNotifactionShowedResult(Context context,
										  XGPushShowedResult message) {
		Logger.d("推送结果","标题:"+message.getTitle()+"值:"+message.getCustomContent());

		//广播通知已收到新的推送
		Intent intent = new Intent("com.renrono.news.receiver");
		// The action string and this extra key must match whatever receiver listens for new-news
		// broadcasts. The extra is always true.
		intent.putExtra("intent_bundle_news_name",true);
		context.sendBroadcast(intent);

	}


	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the context comes from a broadcast receiver, not an
	 * Activity. MainActivity reads the category from Notification_intent_flag and the id from
	 * Notification_intent_id.
	 */
	public void showUpdateNotification(int IntentFlag,String IntentId,Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Notification_intent_flag", IntentFlag);
		intent.putExtra("Notification_intent_id", IntentId);
		context.startActivity(intent);

	}

}
