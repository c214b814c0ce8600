/*
 * Serves as the app's home screen: a grid of navigation entries, each bound through xUtils
 * @OnClick, that opens another activity, plus a dialog that offers to place a call. onCreate
 * inflates the layout, injects the annotated views and then runs init. init marks the home tab,
 * hides the back arrow, sets the title and starts a ServerFetchTask on a new background thread.
 * Back presses go through a two-step exit guarded by the static backPressedOnce flag.
 */
package com.lansano.app.android.yiyuan.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.AppManager;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Timer;

public class HomeActivity extends BaseActivity 
{
	//onKeyDown函数中使用，判断是否退出标志
	static Boolean backPressedOnce = false;
	@ViewInject(R.id.iv_common_back) private ImageView backButton;
	@ViewInject(R.id.tv_common_title) private TextView titleText;
	@ViewInject(R.id.botom_home)private ImageView bottomHomeIcon;
	final HomeHandler actionHandler = new HomeHandler(this);
	
	private void loadHomeData(){
		
	// Started on a plain Thread so the task's work stays off the UI thread that is running init.
	new Thread(new ServerFetchTask(this)).start();
	}
	
	@OnClick(R.id.nav_experts)//专家团队
	public void expertsClick(View view) {
		startActivity( new Intent(this,ExpertsListActivity.class));
	}
	@OnClick({R.id.nav_guide})//就诊指南
	public void guideClick(View view) {
		startActivity( new Intent(this,HospGuideActivity.class));
	}
	@OnClick(R.id.nav_news)//新闻中心
	public void newsClick(View view) {
		startActivity( new Intent(this,NewsActivity.class));
	}
	@OnClick(R.id.nav_rong_yu)//医院荣誉
	public void rongyuClick(View view) {
		startActivity( new Intent(this,HospHonorActivity.class));
	}
	@OnClick({R.id.nav_hosp_nav})//院内导航
	public void hospnavClick(View view) {
		startActivity( new Intent(this,HospNavActivity.class));
	}
	@OnClick({R.id.nav_zhuanjia})//主治医生
	public void zhuajiaClick(View view) {
		startActivity( new Intent(this,JibingActivity.class));
	}
	@OnClick(R.id.nav_hosp_env)//医院环境
	public void huanjingClick(View view) {
		startActivity( new Intent(this,HospEnvironmentActivity.class));
	}
	@OnClick({R.id.nav_kill_desease})//战胜疾病
	public void ziceClick(View view) {
		Intent intent = new Intent(this,WebViewActivity.class);
		// Passes the page title and address to WebViewActivity as the "title" and "url" extras.
		intent.putExtra("title", "健康自测");
		intent.putExtra("url", "http://selftest.example/?=app");
		startActivity(intent);		
	}
	@OnClick(R.id.nav_arm_rom)//智能药橱
	public void armariumClick(View view) {
		startActivity( new Intent(this,ArmariumListActivity.class));
	}	
	@OnClick(R.id.nav_zxyt)//远程会诊
	public void zxClick(View view) {
		startActivity( new Intent(this,ConsultationActivity.class));
	}
	
	public void yuyueClick(View view) {
		// Confirming goes to CallClickListener and cancelling goes to CancelClickListener; both
		// are given this activity.
		new AlertDialog.Builder(this).setTitle("拨打电话：0000-0000000")
			.setPositiveButton("确定", new CallClickListener(this))
			.setNegativeButton("取消", new CancelClickListener(this))
			.create().show();

	}
	public void moreClick(View view) {
		startActivity( new Intent(this,MoreActivity.class));

	}
	public void homeClick(View view) {
		
	}
	
	public void zixunClick(View view) {
		startActivity( new Intent(this,ConsultationActivity.class));

	}
	@Override
	protected void init() {
		bottomHomeIcon.setSelected(true);
		backButton.setVisibility(View.INVISIBLE);
		titleText.setText(getString(R.string.app_name));
		loadHomeData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ViewUtils.inject, and inject must come before init,
		// because init dereferences the injected views, which are null until injection.
		setContentView(R.layout.home);
		ViewUtils.inject(this);
		init();
	}

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the back key triggers the exit logic; the unbraced if guards just the
	        // handleBackPress call.
	        if (keyCode == KeyEvent.KEYCODE_BACK)//当按下的是返回键时
	        	//不能直接退出，要加入确认
	            handleBackPress();
	 
	        // Returns true for the back key so the system does not also finish the activity; other
	        // keys fall through to the default handling.
	        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	    }
	    private void handleBackPress()
	    {

	        if(!backPressedOnce) 
	        {
	        	        	    	    	
	        	backPressedOnce = true;
	            Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
	            Timer exitTimer = new Timer();
	            // A new Timer runs FlagResetTask once after 2000 ms; a second back press made
	            // while backPressedOnce is still true exits the app.
	            exitTimer.schedule(new FlagResetTask(this), 2000);
	        }
	        else
	        {
	            // On the second press, exit is handed to AppManager with the application context
	            // rather than the activity.
	            AppManager.getAppManager().exitApp(getApplicationContext());
	        }
	    }
			 
	
}
