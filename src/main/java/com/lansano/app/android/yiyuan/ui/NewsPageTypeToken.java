/*
 * Gson TypeToken subclass; LoadNewsTask passes its getType() to fromJson to turn the "rows" array
 * into a List<News>.
 */
package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.News;

import java.util.List;

/* package */ class NewsPageTypeToken extends TypeToken<List<News>> {
    final LoadNewsTask task;

    NewsPageTypeToken(LoadNewsTask loadNewsTask) {
        super();
        task = loadNewsTask;
    }
}
