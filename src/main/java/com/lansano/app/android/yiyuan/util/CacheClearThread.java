/*
 * Worker thread that clears the app's web caches and sends the outcome to the given Handler, with
 * what set to 1 on success and -1 when clearWebCaches throws.
 */
package com.lansano.app.android.yiyuan.util;

import android.os.Handler;
import android.os.Message;

import com.lansano.app.android.yiyuan.GlobalApp;

class CacheClearThread extends Thread{
	private final GlobalApp app;
	private final Handler handler;
	CacheClearThread(GlobalApp app,Handler handler){
		this.app=app;
		this.handler=handler;
	}
    public void run(){
    	Message msg = new Message();
		try {
			app.clearWebCaches();
			msg.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
		// The message is sent on both paths, so the handler hears back unless an Error escapes.
		handler.sendMessage(msg);
    }
}
