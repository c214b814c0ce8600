/*
 * Displays one hospital-guide article in a WebView. init reads the "id" and "type" extras, shows a
 * spinner dialog, configures the WebView and starts GuideDetailTask. loadHtmlContent then merges
 * headline and guideContent into an asset HTML template, loads the result and closes the dialog.
 * Leaving the screen goes to HomeActivity when it was opened with type "receiver".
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

public class HospGuideDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_common_title)
	private TextView titleText;
	String guideId;
	// 没有取到导诊内容时为空
	String guideContent = "";
	String headline = "";
	private WebView webView;
	private String guideType;
	private ProgressDialog loadingDialog;

	@OnClick(R.id.btn_news_detail_appraise)
	public void pingjiaClick(View view) {

	}

	@OnClick(R.id.iv_common_back)
	public void backClick(View view) {
		finishToPrevious();
	}

	private void finishToPrevious() {
		// A screen opened with type "receiver" starts HomeActivity first, so closing it lands on
		// the home screen.
		if ("receiver".equals(guideType)) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void init() {
		Bundle extras = getIntent().getExtras();
		guideId = extras.getString("id");
		guideType = extras.getString("type");
		titleText.setText(getString(R.string.ISTR29));
		loadingDialog = new ProgressDialog(this, R.style.dialog);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("正在加载，请稍候...");
		loadingDialog.show();
		// 设置页面显示内容
		webView = (WebView) findViewById(R.id.webid); // 获取webid
		WebSettings s = webView.getSettings(); // 获取Settings
		s.setJavaScriptEnabled(true);
		s.setBuiltInZoomControls(true);
		s.setSupportZoom(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		// 4.2以下的系统会把本activity的全部公有方法交给网页脚本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(this, "detailui");

		new GuideDetailTask(this).execute();
	}

	public void loadHtmlContent() {
		AssetManager mngr = this.getApplicationContext().getResources()
				.getAssets();
		InputStream in = null;
		String template = "";
		try {
			in = mngr.open("news_template.html");

			// Read the entire resource into a local byte buffer.
			int size = in.available();
			byte[] bytes = new byte[size];
			in.read(bytes);
			template = new String(bytes);
			in.close();

		} catch (IOException e) {
			Log.e("load html", "Couldn't open news_template.html", e);
		}
		// If the template could not be read, template stays empty and every replace yields an
		// empty page.
		String result = (template.replace("[DTAG1]", headline));
		// The four-character marker must be replaced before the two-character one: "&&&&a&&"
		// becomes "\"a'", while the reverse order would turn "&&&&" into two single quotes.
		guideContent = guideContent
				.replace("&&&&", "\"");
		guideContent = guideContent.replace("&&",
				"'");
		// Relative "upload/" paths are made absolute by prefixing them with the appurl and
		// appename string resources, joined by slashes.
		guideContent = guideContent.replace("upload/",
				getString(R.string.appurl) + "/" + getString(R.string.appename)
						+ "/" + "upload/");
		result = result.replace("[DTAG4]", guideContent);
		// The asset base URL lets relative references in the template resolve against the app's
		// assets.
		webView.loadDataWithBaseURL("file:///android_asset/", result,
				"text/html", "utf-8", null);
		loadingDialog.dismiss();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishToPrevious();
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
		// Dismissing here keeps the dialog from outliving the visible activity when the user
		// leaves before the content has loaded.
		loadingDialog.dismiss();
	}
}
