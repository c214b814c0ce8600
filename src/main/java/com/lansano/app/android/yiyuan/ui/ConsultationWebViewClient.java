/*
 * Web view client that keeps default WebViewClient behaviour; its page-finished hook passes
 * straight to the base class.
 */
package com.lansano.app.android.yiyuan.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ConsultationWebViewClient extends WebViewClient {

	final ConsultationActivity activity;

	ConsultationWebViewClient(ConsultationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

}
