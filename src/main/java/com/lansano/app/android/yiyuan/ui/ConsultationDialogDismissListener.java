/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.lansano.app.android.yiyuan.ui;

import android.app.Dialog;
import android.view.View;

class ConsultationDialogDismissListener implements View.OnClickListener {
	final ConsultationActivity activity;
	private final Dialog dialog;

	ConsultationDialogDismissListener(ConsultationActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Works through the held reference, so the listener must be built after the dialog exists.
		dialog.dismiss();
	}
}
