/*
 * Reports the cache-clearing result on the thread that owns this Handler: what == 1 shows a
 * success toast and resets the size label to 0KB, while any other value shows a failure toast.
 */
package com.lansano.app.android.yiyuan.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.lansano.app.android.yiyuan.GlobalApp;

class CacheClearHandler extends Handler{
	private final GlobalApp app;
	private final TextView view;

	/**
	 * No Looper is passed, so the Handler binds to the constructing thread's looper; it must be
	 * created on a thread that has one, normally the UI thread.
	 */
	CacheClearHandler(GlobalApp app,TextView view) {
		this.app =app;
		this.view=view;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what==1){
			 Toast.makeText(app, "缓存清除成功", Toast.LENGTH_SHORT).show();
			 view.setText("0KB");
		}else{
			 Toast.makeText(app, "缓存清除失败", Toast.LENGTH_SHORT).show();

		}
	}
}
