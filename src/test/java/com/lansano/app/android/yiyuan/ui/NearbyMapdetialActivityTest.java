/*
 * Opens the map detail screen with the extras HospNavActivity passes for a drug store, after
 * saving a user location as a route start. It checks the title and info panel, the single store
 * marker and its popup, and route drawing. BaiduMap's getOverlays lists overlays in the order they
 * were added, and performMarkerClick and InfoWindow.performClick simulate taps on the map.
 */
package com.lansano.app.android.yiyuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Nearby map detail, NearbyMapdetialActivity opened with a drug store as HospNavActivity opens it. */
public class NearbyMapdetialActivityTest extends ServerTestBase {

	@Test
	public void storeMarkerPopupRoutesAndInfoPanel() {
		HospNavActivityTest.saveLocation();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyMapdetialActivity.class)
				.putExtra("topname", "仁和堂药店").putExtra("topaddr", "人民路45号").putExtra("toplat", "43.8256").putExtra("toplng", "87.6238");
		NearbyMapdetialActivity activity = Robolectric.buildActivity(NearbyMapdetialActivity.class, intent).setup().get();
		assertEquals("仁和堂药店", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
		assertEquals("仁和堂药店", ((TextView) activity.findViewById(R.id.toptitle)).getText().toString());
		assertEquals("人民路45号", ((TextView) activity.findViewById(R.id.topaddr)).getText().toString());

		// the store's marker; a tap shows the popup with name and address, a popup tap hides it
		assertEquals(List.of("Marker"), HospNavActivityTest.kinds(activity.baiduMap.getOverlays()));
		Marker marker = (Marker) activity.baiduMap.getOverlays().get(0);
		// A delta of 0 demands that "87.6238" parses to exactly this double.
		assertEquals(87.6238, marker.getPosition().longitude, 0);
		// True means the activity's listener handled the tap.
		assertTrue(activity.baiduMap.performMarkerClick(marker));
		InfoWindow popup = activity.baiduMap.getShownInfoWindow();
		assertEquals("仁和堂药店", ((TextView) popup.getView().findViewById(R.id.poptitle)).getText().toString());
		assertEquals("人民路45号", ((TextView) popup.getView().findViewById(R.id.popsubtitle)).getText().toString());
		popup.performClick();
		// Tapping the popup hides it again, so nothing is shown.
		assertNull(activity.baiduMap.getShownInfoWindow());

		// the top line folds and unfolds the info panel
		View panel = activity.findViewById(R.id.lintopinfo);
		activity.findViewById(R.id.lintopline).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		activity.findViewById(R.id.lintopline).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());

		// bus and driving routes from the saved location to the store
		activity.findViewById(R.id.imggongjiao).performClick();
		// After a route, only a line and two markers remain; the store's own marker is gone, so
		// the map was cleared before the route was drawn.
		until(() -> HospNavActivityTest.kinds(activity.baiduMap.getOverlays()).equals(List.of("Polyline", "Marker", "Marker")));
		// Clears the bus route's overlays so the next wait cannot be met by what the first route
		// left.
		activity.baiduMap.clear();
		activity.findViewById(R.id.imgjiache).performClick();
		until(() -> HospNavActivityTest.kinds(activity.baiduMap.getOverlays()).equals(List.of("Polyline", "Marker", "Marker")));
		// The third overlay is the end marker, which sits at the store's longitude.
		assertEquals(87.6238, ((Marker) activity.baiduMap.getOverlays().get(2)).getPosition().longitude, 0);
	}
}
