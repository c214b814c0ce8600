/*
 * Null-safe emptiness test: true for null or "", false for any other string, including
 * whitespace-only ones.
 */
package com.lansano.app.android.yiyuan.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		if (str == null ||"".equals(str)) {
			return true;
		}else{
			return false;
		}
	}
}
