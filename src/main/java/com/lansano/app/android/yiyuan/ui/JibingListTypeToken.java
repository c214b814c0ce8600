/*
 * Gson TypeToken subclass whose List<Jibing> type lets LoadJibingsTask parse the "rows" array into
 * Jibing objects.
 */
package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Jibing;

import java.util.List;

/* package */ class JibingListTypeToken extends TypeToken<List<Jibing>> {
	final LoadJibingsTask task;

	JibingListTypeToken(LoadJibingsTask loadJibingsTask) {
		task = loadJibingsTask;
	}
}
