package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.News;

import java.util.List;

/**
 * Gives Gson the List<News> type for NewsDetailTask's row parsing.
 */
class NewsListType extends TypeToken<List<News>> {

	final NewsDetailTask task;

	NewsListType(NewsDetailTask task) {
		this.task = task;
	}
}
