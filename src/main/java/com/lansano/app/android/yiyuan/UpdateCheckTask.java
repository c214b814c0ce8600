/*
 * Checks a remote XML descriptor for a newer version, then either asks the user to update or moves
 * on to the home screen. doInBackground fetches and parses the descriptor on a worker thread and
 * stores the version in the owning MainActivity's latestVersion field. onPostExecute then compares
 * it on the UI thread with the installed version code. AsyncTask's hand-off orders that write
 * before the read.
 */
package com.lansano.app.android.yiyuan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.lansano.app.android.yiyuan.entity.UpdateInfo;
import com.lansano.app.android.yiyuan.ui.HomeActivity;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 负责版本检查及更新
 */
class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {
	UpdateCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any exception, including network errors, a null or malformed descriptor, or a version that
	 * is not an integer, is logged and reported as false.
	 */
	protected Boolean checkVersion(Void... params) {
		try {
			URL url = new URL(
					"http://updates.example/apkdownload/apk/updateinfo.xml");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 3000 ms bounds only connection setup.
			conn.setConnectTimeout(3000);
			InputStream inputStream=conn.getInputStream();
			UpdateInfo info=MainActivity.parseUpdateInfo(inputStream);		
			conn.disconnect();
			 activity.latestVersion=Integer.parseInt(info.getVersion());//取得最新版本
		} catch (Exception e) {
			Log.e("MainActivity", String.valueOf(e.getMessage()));
			return false;
		}

		return true;
	}

	protected void showUpdateDialog(Boolean checkResult) {
		if (checkResult) {
			int versionCode=AppConfig.getVersionCode(activity);
			// Only a strictly greater remote version prompts: remote 12 against installed 11 shows
			// the dialog, while 11 against 11 goes home.
			if(activity.latestVersion>versionCode){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// The dialog cannot be dismissed with Back, so one of the two buttons must be
				// chosen; both are handled by the activity's shared listener.
				builder.setTitle("软件更新")
						.setMessage("发现新版本，现在就下载新版本并更新吗？")
						.setCancelable(false)
						.setPositiveButton("马上更新", activity.dialogListener)
						.setNegativeButton("暂不更新", activity.dialogListener);
				builder.show();
			}
			// 如果无需更新，则1.5秒后转到主界面
			else{
			  // The Handler is created here on the UI thread, so the launcher runs there after
			  // 1500 ms.
			  new Handler().postDelayed(new DelayedHomeLauncher(this), 1500);
			}
		} else {
			// 检查失败，直接转到主界面
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
			activity.overridePendingTransition(R.anim.activity_anim,R.anim.activity_anim);
		}
		super.onPostExecute(checkResult);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return checkVersion(params);
	}

	@Override
	protected void onPostExecute(Boolean checkResult) {
		showUpdateDialog(checkResult);
	}

	final MainActivity activity;
}
