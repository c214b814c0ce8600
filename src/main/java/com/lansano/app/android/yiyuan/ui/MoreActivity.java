/*
 * Settings-style screen that shows the total cache size with a clear action, plus links to
 * feedback, a statement page, a hotline call and consultation. Button handlers are bound by xUtils
 * after setContentView. onResume recomputes the size each time the screen comes to the front, so
 * the label reflects clearing done here or elsewhere.
 */
package com.lansano.app.android.yiyuan.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.util.CacheDirs;
import com.lansano.app.android.yiyuan.util.CacheUtil;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.File;

public class MoreActivity extends BaseActivity
{
	@ViewInject(value = R.id.tv_common_title)
	private TextView titleView;
	@ViewInject(value = R.id.tv_cache_size)
	private TextView cacheSizeView;
	
	@ViewInject(value = R.id.botom_more)
	private ImageView moreIcon;
	
	@OnClick(value={R.id.btn_back})
	public void backClick(View v) {
		finish();
	}

	@OnClick(value={R.id.btn_cache})
	public void cacheClick(View v) {
		// CacheUtil receives the size label as well as the context.
		CacheUtil.clearCache(this, cacheSizeView);
	}
	
	@OnClick(value={R.id.btn_fankui})
	public void fankuiClick(View v) {
		Intent intent = new Intent(this, FankuiActivity.class);
		startActivity(intent);
	}
	
	public void homeClick(View v) {
		finish();
	}
	
	@Override
	protected void init()
	{
		titleView.setText(getString(R.string.load_more));
		// Marks this screen's icon in the bottom bar as selected.
		moreIcon.setSelected(true);
	}

	public void moreClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more);
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The total adds the sizes of the internal files directory and the internal cache, plus
		// the external cache from CacheDirs on Froyo and later.
		File appCacheDir = getFilesDir();
		long total = CacheUtil.getDirSize(appCacheDir);
		File cacheFile = getCacheDir();
		total += CacheUtil.getDirSize(cacheFile);
		if (GlobalApp.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			cacheFile = CacheDirs.getExternalCache(this);
			total += CacheUtil.getDirSize(cacheFile);
		}
		// A total of zero shows the fixed 0KB text instead of a formatted size.
		String size = total > 0 ? CacheUtil.formatSize(total) : "0KB";
		cacheSizeView.setText(size);
	}
	
	@OnClick(value={R.id.btn_sm})
	public void shengmingClick(View v) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", getString(R.string.ISTR22));
		intent.putExtra("url", "http://docs.example/app_wyy_comapi/statement_doc/s10258.html");
		startActivity(intent);
	}
	
	public void yuyueClick(View v)
	{
		// Confirming runs CallHotlineListener, while cancelling uses NoOpClickListener.
		new AlertDialog.Builder(this) 
		.setTitle("拨打电话：0000-0000000") 
		.setPositiveButton("确定", new CallHotlineListener(this)) 
		.setNegativeButton("取消", new NoOpClickListener(this)) 
		.create() // 创建对话框 // 显示对话框 
		.show();
	}
	
	public void zixunClick(View v)
	{
		Intent intent = new Intent(this, ConsultationActivity.class);
		startActivity(intent);
	}
}
