/*
 * Sends the activity's stored contact and content as query parameters of a blocking GET, then
 * posts the response body to the activity's handler as message 0. Because sendSync blocks, run
 * must execute off the UI thread. The handler then carries the result back to its own thread.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;

class FeedbackSubmitRunnable implements Runnable {
	final FankuiActivity activity;

	FeedbackSubmitRunnable(FankuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stays empty when the request throws, and a message is still sent carrying it.
		String result = "";
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(activity.getString(R.string.ak), activity.mApplication.getAk());
			params.addQueryStringParameter(activity.getString(R.string.pp12), activity.contact);
			params.addQueryStringParameter(activity.getString(R.string.pp13), activity.content);
			StringBuffer httpurl = new StringBuffer(activity.getString(R.string.appu))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss11))
					.append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2));
			HttpUtils client = new HttpUtils();
			client.configCurrentHttpCacheExpiry(10 * 1000);
			ResponseStream response = client.sendSync(HttpMethod.GET, httpurl.toString(), params);
			result = response.readString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		// obtainMessage takes a pooled Message with what already set to 0.
		Message msg = activity.handler.obtainMessage(0);
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
