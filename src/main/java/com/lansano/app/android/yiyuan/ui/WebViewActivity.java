/*
 * Generic screen that loads the URL given in the intent into a zoomable, JavaScript-enabled
 * WebView, with its title taken from the intent's title extra. Page events, progress and downloads
 * go to helper classes that receive this activity. Back steps through the web history first; with
 * none left and type "receiver", it opens HomeActivity before finishing.
 */
package com.lansano.app.android.yiyuan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

/**
 * WEBView通用类
 */
public class WebViewActivity extends BaseActivity {
	@ViewInject(R.id.btn_common_right)
	private Button rightButton;
	@ViewInject(R.id.tv_common_title)
	private TextView titleView;
	@ViewInject(R.id.web_wiew)
	private WebView webView;
	private String pageType;

	@OnClick(R.id.btn_common_back)
	public void backClick(View source) {
		this.finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void init() {
		showAlertDialog();

		rightButton.setVisibility(Button.GONE);
		titleView.setText(getIntent().getStringExtra("title"));

		webView.setWebViewClient(new WebViewPageClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));

		String url = getIntent().getStringExtra("url");
		pageType = getIntent().getStringExtra("type");
		webView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件。
		webView.getSettings().setSupportZoom(true); // 设置可以支持缩放
		// A wide viewport together with overview mode starts pages zoomed out to fit the screen
		// width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setDownloadListener(new DetailDownloadListener(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_wiew);

		ViewUtils.inject(this);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only when the WebView has history to go back to; otherwise it falls
		// through below.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			return true;
		} else {
			// For "receiver" the home screen is started and this activity finished here, and the
			// key still goes to super afterwards.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && "receiver".equals(pageType)) {
				Intent intent = new Intent(WebViewActivity.this, HomeActivity.class);
				startActivity(intent);
				this.finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	}
}
