/*
 * Formats the current time to the minute in a fixed year-month-day hour:minute pattern for
 * display.
 */
package com.lansano.app.android.yiyuan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshTimeUtil {
	// 当前时间，显示在"最近更新："后面
	public static String getRefreshTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
