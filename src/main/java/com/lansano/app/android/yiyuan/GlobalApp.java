/*
 * Application object that lives for the whole process and holds state shared by the screens: the
 * bitmap loader, the located city, province and coordinates, the server-issued user token and the
 * device id. onCreate installs CrashHandler as the handler for uncaught exceptions and builds the
 * bitmap loader once. clearWebCaches empties the internal files and cache folders, and also the
 * external cache folder on Froyo and later, through a recursive delete that keeps each top folder.
 */
package com.lansano.app.android.yiyuan;

import android.app.Application;
import android.os.Build;

import com.lidroid.xutils.BitmapUtils;
import com.lansano.app.android.yiyuan.util.CrashHandler;

import java.io.File;

/**
 * 存放APP内的全局变量
 */
public class GlobalApp extends Application {
	public BitmapUtils bitmapUtils;// 图片加载
	private String city;
	private String province;
	private String userToken;
	private String deviceId;
	private double latitude;
	private double longitude;

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		bitmapUtils = new BitmapUtils(this);
	}

	public static boolean isSdkAtLeast(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}

	/**
	 * 清空 MoreActivity 统计的缓存目录（目录本身保留）
	 */
	public void clearWebCaches() {
		deleteContents(getFilesDir());
		deleteContents(getCacheDir());
		// getExternalCacheDir exists only from Froyo on, hence the version check.
		if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			deleteContents(getExternalCacheDir());
		}
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		// Recurses before deleting, because File.delete fails on a folder that still has contents;
		// plain files pass straight through, since the isDirectory check returns at once.
		for (File f : dir.listFiles()) {
			deleteContents(f);
			f.delete();
		}
	}

	// 访问密钥即设备号（不叫 getDeviceId：Context 已有 int getDeviceId()）
	public String getAk() {
		return deviceId;
	}

	// 没有登录，用户名就是服务器发的用户令牌
	public String getUserName() {
		return userToken;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
