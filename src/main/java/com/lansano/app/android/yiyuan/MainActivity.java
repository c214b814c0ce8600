/*
 * Launcher screen: init starts the update check in UpdateCheckTask, starts push registration and
 * subscribes to location updates. saveLocation registers one LocationSaver with each of the
 * network and GPS providers the device has, asking for updates at most every 60 s or 100 m, and
 * passes it the last known fix at once. parseUpdateInfo reads the server's version XML into an
 * UpdateInfo and also stores its URL in the static updateUrl, which UpdateDialogListener opens
 * when the user accepts the update.
 */
package com.lansano.app.android.yiyuan;

import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Xml;

import com.lansano.app.android.yiyuan.entity.UpdateInfo;
import com.lansano.app.android.yiyuan.ui.BaseActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import pushservice.PushManager;

/**
 * 启动界面：检查版本更新，绑定推送，保存设备位置
 */
public class MainActivity extends BaseActivity {
	int latestVersion;// 服务器上的最新版本号
	static String updateUrl;// 新版本安装包的地址
	final DialogInterface.OnClickListener dialogListener = new UpdateDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void init() {
		new UpdateCheckTask(this).execute();
		PushManager.startWork(getApplicationContext());
		saveLocation();
	}

	/**
	 * 用网络和GPS定位，位置变化时由 LocationSaver 保存
	 */
	private void saveLocation() {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		LocationSaver saver = new LocationSaver(mApplication);
		String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String provider : providers) {
			// requestLocationUpdates throws IllegalArgumentException for a provider the device
			// lacks, so absent providers are skipped.
			if (!manager.getAllProviders().contains(provider)) {
				continue;
			}
			try {
				manager.requestLocationUpdates(provider, 60000, 100, saver);
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					saver.onLocationChanged(last);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析 <info><version/><url/><description/></info>
	 */
	static UpdateInfo parseUpdateInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		UpdateInfo info = new UpdateInfo();
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if ("version".equals(parser.getName())) {
					// nextText consumes the element's text and its end tag, so the next() call
					// below moves past the whole element.
					info.setVersion(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText());
				} else if ("description".equals(parser.getName())) {
					info.setDescription(parser.nextText());
				}
			}
			type = parser.next();
		}
		updateUrl = info.getUrl();
		return info;
	}
}
