/*
 * Shows the hospital-environment screen: onCreate inflates the layout and injects the views, then
 * init sets the title and starts EnvironmentLoadTask with this activity. The photo arrays are
 * declared but are not filled in this class.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

public class HospEnvironmentActivity extends BaseActivity {

	@ViewInject(R.id.vp_hosp_environment)
	ViewPager envViewPager;
	@ViewInject(R.id.ll_hosp_environment)
	LinearLayout envContainer;
	ImageView[] photoViews;
	String[] photoUrls;
	String[] photoTitles;
	@ViewInject(R.id.tv_common_title)
	TextView titleText;

	@OnClick(R.id.iv_common_back)
	public void backClick(View view) {
		finish();
	}

	@Override
	protected void init() {
		titleText.setText("医院环境");
		new EnvironmentLoadTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosp_environment);
		// Injection must come before init, which writes to the injected title view.
		ViewUtils.inject(this);
		init();
	}

}
