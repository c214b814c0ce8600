/*
 * Click listener that finishes the expert detail activity it holds, whichever view was clicked.
 */
package com.lansano.app.android.yiyuan.ui;

import android.view.View;

class ExpertDetailCloseListener implements View.OnClickListener {

	final ExpertDetailActivity activity;

	ExpertDetailCloseListener(ExpertDetailActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
