package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.News;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<News>> {
    /**
     * Its getType() result is handed to gson.fromJson in GuideDetailTask for List<News> rows.
     */
    final GuideDetailTask task;

    NewsListTypeToken(GuideDetailTask task) {
        this.task = task;
    }
}
