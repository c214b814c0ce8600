package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Hosp;

import java.util.List;

/**
 * Gives Gson the List<Hosp> type for HospListTask's row parsing.
 */
class HospListType extends TypeToken<List<Hosp>> {

	final HospListTask task;

	HospListType(HospListTask task) {
		this.task = task;
	}
}
