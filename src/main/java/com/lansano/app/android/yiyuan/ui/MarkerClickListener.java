package com.lansano.app.android.yiyuan.ui;

import android.graphics.Point;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

/* package */ class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final NearbyMapdetialActivity activity;

	/**
	 * Instantiates a new marker click listener.
	 * 
	 * @param nearbyMapdetialActivity
	 *            the nearby mapdetial activity
	 */
	MarkerClickListener(NearbyMapdetialActivity nearbyMapdetialActivity) {
		super();
		activity = nearbyMapdetialActivity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// popView is this activity's. Its text is overwritten with this activity's name and addr
		// on every tap, whichever marker was hit.
		TextView popTitle = (TextView) activity.popView.findViewById(R.id.poptitle);
		TextView popSubtitle = (TextView) activity.popView.findViewById(R.id.popsubtitle);
		popTitle.setText(activity.name);
		popSubtitle.setText(activity.addr);

		LatLng markerPosition = marker.getPosition();
		Point deviceCenter = activity.baiduMap.getProjection().toScreenLocation(
				markerPosition);
		// The anchor moves 20 px up in screen space and is then converted back. This places the
		// window just above the marker at any zoom level.
		deviceCenter.y -= 20;
		LatLng windowPosition = activity.baiduMap.getProjection().fromScreenLocation(
				deviceCenter);
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindowClickListener(this);
		//创建InfoWindow
        activity.infoWindow = new InfoWindow(activity.popView, windowPosition,
				listener);
		activity.baiduMap.showInfoWindow(activity.infoWindow);
		// Returning true marks the click as handled.
		return true;
	}
}
