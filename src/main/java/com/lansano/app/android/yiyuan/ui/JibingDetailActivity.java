/*
 * Shows one disease's details as a local HTML page filled in from a Jibing record. init reads the
 * "id" and "jibing" extras that JibingActivity puts in, titles the screen and shows a spinner
 * dialog. It then configures the WebView and starts LoadJibingDetailTask. loadwebview reads the
 * jibing_show.html asset, swaps its [DTAGn] placeholders for the record's fields and loads the
 * result. The dialog is dismissed both when the page renders and when jibing is null.
 */
package com.lansano.app.android.yiyuan.ui;

import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.entity.Jibing;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.io.InputStream;

public class JibingDetailActivity extends BaseActivity
{
	@ViewInject(value = R.id.tv_common_title)
	private TextView tvTitle;
	
	private WebView webdetail;
	private ProgressDialog mProgressDialog;
	Jibing jibing;
	String id;
	private String jibingname;
	
	final void loadwebview() {
		// 没有取到疾病详情：关掉进度框，不生成网页
		if (jibing == null) {
			mProgressDialog.dismiss();
			return;
		}
		AssetManager assetsManager = getApplicationContext().getResources()
				.getAssets();
		// If the asset cannot be read, page stays empty, the replacements below find nothing to
		// replace, and a blank page is loaded.
		String page = "";
		try {
			InputStream input = assetsManager.open("jibing_show.html");
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			page = new String(buffer);
			input.close();
		} catch (IOException e) {
			Log.e("load html", "Couldn't open jibing_show.html", e);
		}
		
		// Each placeholder ends in a bracket, so [DTAG1] does not match inside [DTAG10], [DTAG11]
		// or [DTAG12].
		page = page
				.replace("[DTAG1]", jibing.jibingname)
				.replace("[DTAG2]", jibing.keshi + " " + jibing.keshi2)
				.replace("[DTAG4]", jibing.zhengzhuang)
				.replace("[DTAG5]", jibing.jiancha);
		// Stored text encodes a double quote as &&&& and a single quote as &&, so the longer
		// marker must be replaced first. For example, a&&&&b&&c becomes a"b&&c and then a"b'c;
		// doing && first would turn &&&& into two single quotes.
		String d6 = jibing.gaishu.replace("&&&&", "\"").replace("&&", "'"); // 概述
		String d7 = jibing.bingyin.replace("&&&&", "\"").replace("&&", "'"); // 病因
		String d8 = jibing.zhengzhuangmiaoshu.replace("&&&&", "\"")
				.replace("&&", "'"); // 症状描述
		String d9 = jibing.zhiliao.replace("&&&&", "\"").replace("&&", "'"); // 治疗
		String d10 = jibing.yufang.replace("&&&&", "\"").replace("&&", "'"); // 预防
		String d11 = jibing.zhenduanjianbie.replace("&&&&", "\"").replace("&&",
				"'"); // 诊断鉴别
		String d12 = jibing.bingfazheng.replace("&&&&", "\"").replace("&&", "'"); // 并发症
	
		page = page.replace("[DTAG6]", d6).replace("[DTAG7]", d7)
				.replace("[DTAG8]", d8).replace("[DTAG9]", d9)
				.replace("[DTAG10]", d10).replace("[DTAG11]", d11).replace("[DTAG12]", d12);
		// With the asset base URL, relative references in the template resolve to files under
		// assets.
		webdetail.loadDataWithBaseURL("file:///android_asset/", page, "text/html",
				"utf-8", null);
		mProgressDialog.dismiss();
	}
	
	@OnClick(value = R.id.btn_back)
	public void backClick(View v)
	{
		finish();
	}
	
	@Override
	protected void init()
	{
		Bundle extras = getIntent().getExtras();
		this.id = extras.getString("id");
		this.jibingname = extras.getString("jibing");
		tvTitle.setText(jibingname);
		// The dialog is shown before the detail task starts, and loadwebview is where it is
		// dismissed.
		mProgressDialog = new ProgressDialog(this, R.style.dialog);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("正在加载，请稍候...");
		mProgressDialog.show();
		webdetail = (WebView) findViewById(R.id.webid);

		WebSettings webSettings = webdetail.getSettings();
		// 支持javascript,添加JS解释器
		webSettings.setJavaScriptEnabled(true);
		// 设置支持变焦
		webSettings.setBuiltInZoomControls(true);

		webSettings.setSupportZoom(true);
		webdetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webdetail.requestFocus();
		
		new LoadJibingDetailTask(this).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibing_detail);
		ViewUtils.inject(this);
		init();
	}

}
