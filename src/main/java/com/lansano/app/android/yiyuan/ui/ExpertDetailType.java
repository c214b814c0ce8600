package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Experts;

import java.util.List;

/**
 * Gives Gson the List<Experts> type for ExpertDetailTask's row parsing.
 */
class ExpertDetailType extends TypeToken<List<Experts>> {
	final ExpertDetailTask task;

	ExpertDetailType(ExpertDetailTask task) {
		this.task = task;
	}
}
