/*
 * Click listener that finishes the consultation activity it holds, whichever view was clicked.
 */
package com.lansano.app.android.yiyuan.ui;

import android.view.View;

class ConsultationCloseListener implements View.OnClickListener {
	final ConsultationActivity activity;

	ConsultationCloseListener(ConsultationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
