/*
 * Cancel-button listener for the picker that HospListTask builds. It finishes that task's activity
 * rather than only closing the dialog.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

class HospCancelListener implements DialogInterface.OnClickListener {
	final HospListTask task;

	HospCancelListener(HospListTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
