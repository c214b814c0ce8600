/*
 * Location callback that stores each fix in two places: GlobalApp's fields and the private "CITY"
 * preferences, as strings. City and province come from a one-result reverse geocode; when that
 * lookup throws or finds nothing, only the coordinates are saved. Every value goes into one editor
 * committed at the end, so the coordinates are written even when the geocode fails. The provider
 * status callbacks do nothing.
 */
package com.lansano.app.android.yiyuan;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.List;

/**
 * 把设备位置存入 GlobalApp 和 "CITY" 配置（BaseActivity 启动时读回）
 */
class LocationSaver implements LocationListener {
	private final GlobalApp app;

	LocationSaver(GlobalApp app) {
		this.app = app;
	}

	@Override
	public void onLocationChanged(Location location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		app.setLatitude(lat);
		app.setLongitude(lng);
		SharedPreferences.Editor editor = app.getSharedPreferences("CITY", Context.MODE_PRIVATE).edit();
		// Stored as text, so a latitude of 43.8 is saved as "43.8" and must be parsed back as a
		// double when read.
		editor.putString("latitude", String.valueOf(lat));
		editor.putString("longitude", String.valueOf(lng));
		try {
			List<Address> addresses = new Geocoder(app).getFromLocation(lat, lng, 1);
			if (addresses != null && !addresses.isEmpty()) {
				// null 城市会让 BaseActivity 以为全局变量未设置，所以存空串
				String city = addresses.get(0).getLocality();
				String province = addresses.get(0).getAdminArea();
				city = city == null ? "" : city;
				province = province == null ? "" : province;
				app.setCity(city);
				app.setProvince(province);
				editor.putString("city", city);
				editor.putString("province", province);
			}
		} catch (Exception e) {
			e.printStackTrace();// 没有地理编码服务
		}
		// Runs after the try block, so the coordinates are committed on every path, with or
		// without a city.
		editor.commit();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
