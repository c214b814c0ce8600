package com.lansano.app.android.yiyuan.ui;

import com.baidu.mapapi.map.InfoWindow;

/* package */ class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	final MarkerClickListener listener;

	/**
	 * Instantiates a new info window click listener.
	 * 
	 * @param markerClickListener
	 *            the marker click listener
	 */
	InfoWindowClickListener(MarkerClickListener markerClickListener) {
		super();
		listener = markerClickListener;
	}

	@Override
	public void onInfoWindowClick() {
		// Tapping the popup hides it; the next marker tap builds a new InfoWindow.
		listener.activity.baiduMap.hideInfoWindow();
	}
}
