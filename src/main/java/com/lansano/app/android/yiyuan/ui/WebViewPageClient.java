/*
 * Web view client that keeps default WebViewClient behaviour; its page-finished hook only calls
 * the base class.
 */
package com.lansano.app.android.yiyuan.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {

	final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
