/*
 * A Gson TypeToken subclass whose getType() yields List<HospInfo>, so Gson can parse a JSON array
 * into HospInfo objects.
 */
package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.HospInfo;

import java.util.List;

class HospInfoListTypeToken extends TypeToken<List<HospInfo>> {
	final HospInfoLoadTask task;

	HospInfoListTypeToken(HospInfoLoadTask hospInfoLoadTask) {
		super();
		task = hospInfoLoadTask;
	}
}
