/*
 * Debug logging wrapper that replaces a null message with an empty string before calling Log.d.
 */
package com.lansano.app.android.yiyuan.util;

import android.util.Log;

public class LogUtil {

	public static void logDebug(String tag, String msg) {
		Log.d(tag, emptyIfNull(msg));
	}

	/**
	 * Returns "" for null or "" input and the input itself otherwise.
	 */
	public static String emptyIfNull(String msg) {
		if (StringUtil.isEmpty(msg)) {
			return "";
		}
		return msg;
	}

}
