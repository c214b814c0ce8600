/*
 * Dialog button listener that dismisses the dialog whose button was pressed and leaves the
 * activity open.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	DismissDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
