/*
 * Handles the buttons of MainActivity's update dialog: the positive button opens the download URL
 * parsed from the update XML, any other button opens HomeActivity, and the splash screen finishes
 * in both cases.
 */
package com.lansano.app.android.yiyuan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lansano.app.android.yiyuan.ui.HomeActivity;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

class UpdateDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// 马上更新：交给系统下载新版本安装包
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.updateUrl)));
			activity.finish();
		} else {
			// 暂不更新：进入主界面
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
			// Set right after finish so the switch from the splash screen to the home screen plays
			// this animation.
			activity.overridePendingTransition(R.anim.activity_anim, R.anim.activity_anim);
		}
	}
}
