/*
 * Holds app-wide settings: the hospital's coordinates, the external-storage folders for downloaded
 * and cached images, and a lookup of the installed package's version code.
 */
package com.lansano.app.android.yiyuan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class AppConfig {
	// 医院坐标
	public static double hospLatitude = 43.8256, hospLongitude = 87.6168;
	// 保存下载图片的目录
	public static final String imageDir = Environment.getExternalStorageDirectory() + "/yiyuan_images/";
	/**
	 * Both paths are built once, when the class loads, and end with a slash so a file name can be
	 * appended directly.
	 */
	public static final String imageCacheDir = Environment.getExternalStorageDirectory() + "/yiyuan_cache/";

	/**
	 * 当前安装包的版本号，取不到时为0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
