package com.lansano.app.android.yiyuan.ui;

import com.lansano.app.android.yiyuan.entity.News;

import java.util.List;

/**
 * Fixes a_2's type argument to List<News> for NewsDetailTask's row parsing.
 */
class NewsListType extends com.google.gson.reflect.TypeToken<List<News>> {

	final NewsDetailTask task;

	NewsListType(NewsDetailTask task) {
		this.task = task;
	}
}
