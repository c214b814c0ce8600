/*
 * Dialog button listener that finishes the activity it holds, for whichever button was pressed.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	FinishDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
