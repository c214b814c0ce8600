/*
 * Shows a thank-you toast on the feedback activity when a what-0 message carries the string "ok";
 * any other message does nothing visible.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class FeedbackHandler extends Handler {
	
	/**
	 * A weak reference keeps a queued message from holding a finished activity in memory. Once the
	 * activity is collected, the message is a no-op.
	 */
	private final WeakReference<FankuiActivity> activityRef;

	public FeedbackHandler(FankuiActivity activity) {
		activityRef = new WeakReference<FankuiActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		FankuiActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 0:
					if (msg.obj != null) {
						try {
							String result = (String) msg.obj;
							if (result != null && result.equals("ok")) {
								Toast.makeText(activity,"反馈已提交，感谢您的支持！" , Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
					break;
			}
		}
		super.handleMessage(msg);
	}
}
