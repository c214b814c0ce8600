package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Experts;

import java.util.List;

/**
 * Gives Gson the List<Experts> type for ExpertIdTask's row parsing.
 */
class ExpertIdListType extends TypeToken<List<Experts>> {

	final ExpertIdTask task;

	ExpertIdListType(ExpertIdTask task) {
		this.task = task;
	}
}
