/*
 * Push callbacks: a successful bind, error code 0, starts PushRequestTask on a separate thread
 * with the user, channel and app ids. A clicked notification carries JSON in customContent; its
 * type picks the detail page and the extras that page gets. An unknown type opens nothing, and
 * malformed JSON or a missing key is only logged.
 */
package com.lansano.app.android.yiyuan;

import android.content.Context;
import android.content.Intent;

import com.lansano.app.android.yiyuan.ui.HospGuideDetailActivity;
import com.lansano.app.android.yiyuan.ui.NewsDetailActivity;
import com.lansano.app.android.yiyuan.ui.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import pushservice.PushMessageReceiverBase;

/**
 * 推送消息接收：绑定成功后向服务器登记，点击通知打开对应页面
 */
public class PushMessageReceiver extends PushMessageReceiverBase {
	@Override
	public void onBind(Context context, int errorCode, String appId, String userId, String channelId) {
		if (errorCode == 0) {
			// Other error codes are ignored, so nothing is registered with the server for a failed
			// bind.
			new Thread(new PushRequestTask(this, context, userId, channelId, appId)).start();
		}
	}

	/**
	 * customContent: {"type":"news|guide","id":"…"} 或 {"type":"web","url":"…","title":"…"}
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContent) {
		try {
			JSONObject json = new JSONObject(customContent);
			String type = json.getString("type");
			Intent intent;
			if ("news".equals(type)) {
				intent = new Intent(context, NewsDetailActivity.class);
				intent.putExtra("id", json.getString("id"));
			} else if ("guide".equals(type)) {
				intent = new Intent(context, HospGuideDetailActivity.class);
				intent.putExtra("id", json.getString("id"));
			} else if ("web".equals(type)) {
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", json.getString("url"));
				intent.putExtra("title", json.getString("title"));
			} else {
				return;
			}
			// 详情页按 "receiver" 在返回时回到主界面
			intent.putExtra("type", "receiver");
			// The context handed to a receiver need not be an activity, and starting an activity
			// from such a context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
