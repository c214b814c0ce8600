/*
 * Dismisses the consultation activity's loading dialog from the web view's progress callbacks.
 */
package com.lansano.app.android.yiyuan.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ConsultationChromeClient extends WebChromeClient {

	final ConsultationActivity activity;

	ConsultationChromeClient(ConsultationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// This runs on every progress report, not only at 100, so the dialog closes on the first
		// update and later calls repeat the dismiss.
		activity.loadingDialog.dismiss();
	}
}
