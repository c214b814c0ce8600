package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

/* package */ class FinishOnCancelListener implements DialogInterface.OnClickListener {
	final LoadHospitalsTask task;

	/**
	 * Instantiates a new finish on cancel listener.
	 * 
	 * @param loadHospitalsTask
	 *            the load hospitals task
	 */
	FinishOnCancelListener(LoadHospitalsTask loadHospitalsTask) {
		super();
		task = loadHospitalsTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Back cannot dismiss the non-cancelable dialog, so Cancel here closes the whole activity.
		task.activity.finish();
	}
}
