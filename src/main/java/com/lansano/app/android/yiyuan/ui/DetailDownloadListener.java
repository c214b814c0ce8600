/*
 * WebView download hook for WebViewActivity: the download URL is not fetched in the app but
 * handed, as an ACTION_VIEW intent, to whatever app handles it.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DetailDownloadListener implements DownloadListener {
	final WebViewActivity activity;

	DetailDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 网页里的下载交给系统处理
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
