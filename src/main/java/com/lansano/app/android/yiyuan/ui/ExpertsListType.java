package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Experts;

import java.util.List;

/**
 * Gives Gson the List<Experts> type for ExpertsListTask's row parsing.
 */
class ExpertsListType extends TypeToken<List<Experts>> {

	final ExpertsListTask task;

	ExpertsListType(ExpertsListTask task) {
		this.task = task;
	}
}
