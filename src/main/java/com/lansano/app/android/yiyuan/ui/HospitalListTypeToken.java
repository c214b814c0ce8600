/*
 * Gson TypeToken subclass; LoadHospitalsTask calls its getType() to parse the response's "rows"
 * array into a List<Hosp>.
 */
package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Hosp;

import java.util.List;

/* package */ class HospitalListTypeToken extends TypeToken<List<Hosp>> {
	final LoadHospitalsTask task;

	HospitalListTypeToken(LoadHospitalsTask loadHospitalsTask) {
		super();
		task = loadHospitalsTask;
	}
}
