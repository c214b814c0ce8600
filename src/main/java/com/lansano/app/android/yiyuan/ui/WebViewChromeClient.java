/*
 * Closes the activity's alert dialog once a page reports more than 60 percent progress.
 */
package com.lansano.app.android.yiyuan.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Every report above 60, up to 100, calls closeAlertDialog again.
		if (newProgress > 60) {
			activity.closeAlertDialog();
		}
	}
}
