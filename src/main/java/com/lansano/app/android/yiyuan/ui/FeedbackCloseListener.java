/*
 * Click listener that finishes the feedback activity it holds, whichever view was clicked.
 */
package com.lansano.app.android.yiyuan.ui;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
	final FankuiActivity activity;

	FeedbackCloseListener(FankuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
