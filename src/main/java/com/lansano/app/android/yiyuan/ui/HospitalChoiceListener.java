package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

import com.lansano.app.android.yiyuan.entity.Hosp;

import java.util.List;

/* package */ class HospitalChoiceListener implements DialogInterface.OnClickListener {
	final LoadHospitalsTask task;
	/**
	 * The hospitals.
	 */
	private final List<Hosp> hospitals;

	/**
	 * Instantiates a new hospital choice listener.
	 * 
	 * @param loadHospitalsTask
	 *            the load hospitals task
	 * @param hospitalList
	 *            the hospital list
	 */
	HospitalChoiceListener(LoadHospitalsTask loadHospitalsTask, List<Hosp> hospitalList) {
		super();
		task = loadHospitalsTask;
		hospitals = hospitalList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog items were built from this list in order, so which is also the list index.
		// The chosen keshi becomes the department and is passed on to the load.
		task.activity.department = hospitals.get(which).keshi;
		LoadJibingsTask loadJibingsTask = new LoadJibingsTask(task.activity);
		loadJibingsTask.execute(new String[] { task.activity.department });
	}
}
