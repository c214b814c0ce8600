/*
 * Gson TypeToken subclass; LoadJibingDetailTask uses its getType() to parse the response's "rows"
 * array into a List<Jibing>.
 */
package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Jibing;

import java.util.List;

class JibingDetailTypeToken extends TypeToken<List<Jibing>> {

	final LoadJibingDetailTask task;

    JibingDetailTypeToken(LoadJibingDetailTask loadJibingDetailTask) {
        task = loadJibingDetailTask;
    }
}
