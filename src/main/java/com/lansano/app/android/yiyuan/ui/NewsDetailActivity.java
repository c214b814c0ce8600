/*
 * Shows one news article in a WebView built from an HTML template in the app's assets. init reads
 * the news id and an optional type from the intent, shows a spinner dialog and starts
 * NewsDetailTask. loadwebview fills the template with the title and body fields and dismisses the
 * dialog, so those fields need their content before it runs. A type of "receiver" makes leaving
 * the screen open HomeActivity first.
 */
package com.lansano.app.android.yiyuan.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 新闻详情
 */

public class NewsDetailActivity extends BaseActivity {

	@ViewInject(R.id.tv_common_title)
	private TextView tvTitle;

	public static final int WEBVIEW = 1;
	public static final int PROGRESS = 0;

	private WebView webdetail;
	String id = null;
	private String type = null;

	private ProgressDialog mProgressDialog;

	@OnClick(R.id.btn_common_back)
	public void backClick(View source) {
		this.back();
	}

	// 对评价点击
	@OnClick(R.id.tv_pingjia)
	public void pingjiaClick(View source) {
	}

	// 标题（没有取到新闻时为空）
	String title = "";
	// 正文
	String body = "";

	@SuppressLint("JavascriptInterface")
	@Override
	protected void init() {
		Bundle bNewsDetail = getIntent().getExtras();
		// getExtras returns null for an intent without extras, so this line requires the starting
		// intent to carry them.
		id = bNewsDetail.getString("id");
		type = bNewsDetail.getString("type");
		tvTitle.setText(getString(R.string.ISTR1));
		mProgressDialog = new ProgressDialog(this, R.style.dialog);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("正在加载，请稍候...");
		mProgressDialog.show();

		webdetail = (WebView) this.findViewById(R.id.webid);
		WebSettings settings = webdetail.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true); // 设置支持缩放
		settings.setSupportZoom(true);
		webdetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webdetail.requestFocus();
		// 4.2以下的系统会把本activity的全部公有方法交给网页脚本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webdetail.addJavascriptInterface(this, "detailui");

		new NewsDetailTask(this).execute();
	}

	public void loadwebview() {
		// 读取模板
		AssetManager assetManager = getApplicationContext().getResources().getAssets();
		String template = "";
		InputStream inputStream;
		try {
			// If the asset cannot be read, the template stays empty, the placeholder replacements
			// change nothing and an empty page is loaded.
			inputStream = assetManager.open("news_template.html");
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			template = new String(buffer);
			inputStream.close();
		} catch (IOException e) {
			Log.e("load html", "Couldn't open news_template.html", e);
		}

		// 生成网页
		template = template.replace("[DTAG1]", title);
		// Order matters: replacing "&&" first would turn "&&&&" into two single quotes instead of
		// one double quote.
		body = body.replace("&&&&", "\"");
		body = body.replace("&&", "'");
		// Every "upload/" in the body gets appurl, "/", appename and "/" in front of it, so
		// relative upload paths point at the server.
		body = body.replace("upload/", getString(R.string.appurl) + "/" + getString(R.string.appename) + "/"
				+ "upload/");
		template = template.replace("[DTAG4]", body);
		// With the asset base URL, relative references in the template resolve to files in the
		// app's assets folder.
		webdetail.loadDataWithBaseURL("file:///android_asset/", template, "text/html", "utf-8", null);
		mProgressDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		ViewUtils.inject(this);
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from outliving the visible activity when loading has
		// not finished.
		mProgressDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; back() may then also start HomeActivity.
		super.onBackPressed();
		back();
	}

	private void back() {
		// Comparing with the constant first makes a missing type simply not match.
		if ("receiver".equals(type)) {
			Intent intent = new Intent(NewsDetailActivity.this, HomeActivity.class);
			startActivity(intent);
		}
		this.finish();
	}
}
