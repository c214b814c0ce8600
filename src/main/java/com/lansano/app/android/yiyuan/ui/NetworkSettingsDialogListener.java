/*
 * Dialog button listener: the negative button opens the system wireless settings, the positive one
 * does not, and both finish the activity.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	NetworkSettingsDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				activity.startActivityForResult(intent, 0);
				activity.finish();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				activity.finish();
				break;
			// Any other button, such as neutral, is ignored, and the activity stays open.
			default:
				break;
		}
	}
}
