/*
 * Feedback screen. onCreate sets the title and wires the back and submit buttons to their
 * listeners, and submitFeedback runs FeedbackSubmitRunnable on a new thread. The handler is built
 * with this activity on the main thread, so work on other threads can post results back to it.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

//用户反馈页面
public class FankuiActivity extends BaseActivity {
	/**
	 * Both start empty rather than null.
	 */
	String content = "";
	String contact = "";
	
	//侦听handler
	Handler handler = new FeedbackHandler(this);

	@Override
	protected void init() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankui);

		TextView tvTitle = (TextView) findViewById(R.id.tv_common_title);
		tvTitle.setText(getString(R.string.ISTR24));

		ImageView ivBack = (ImageView) findViewById(R.id.iv_common_back);
		ivBack.setOnClickListener(new FeedbackCloseListener(this));

		Button btnSubmit = (Button) findViewById(R.id.btn_common_right);
		btnSubmit.setText(getString(R.string.ISTR28));
		btnSubmit.setOnClickListener(new FeedbackSubmitListener(this));
	}

	//提交反馈信息
	final void submitFeedback() {
		// Each call starts a new thread, so the submission runs off the main thread.
		Thread thread = new Thread(new FeedbackSubmitRunnable(this));
		thread.start();
	}
}
