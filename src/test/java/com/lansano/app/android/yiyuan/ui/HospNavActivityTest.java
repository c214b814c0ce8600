/*
 * Covers HospNavActivity's three tabs, which use Baidu map classes. saveLocation writes the
 * hospital's coordinates and a city into the "CITY" preferences so that routes have a start; kinds
 * reduces overlays to class names for comparison. The first test checks the intro tab's traffic
 * and intro text and a website link that opens WebViewActivity. It then checks the map tab's
 * hospital marker and the bus and driving routes, each a polyline with two markers, and the drug
 * store tab's six stores, one of which opens NearbyMapdetialActivity with its name, address and
 * coordinates. The second test, with no saved location, expects route-not-found toasts on both
 * screens. The third test feeds HospInfoTask a weburl containing &amp;.
 */
package com.lansano.app.android.yiyuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.lansano.app.android.yiyuan.AppConfig;
import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.entity.Hosp;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hospital navigation, HospNavActivity -> HospInfoTask, NavTabListener, DrugStoreTask. */
public class HospNavActivityTest extends ServerTestBase {

	/** Saves a device location (at the hospital) and city the way LocationSaver does, for BaseActivity to restore. */
	static void saveLocation() {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so an activity built right
		// afterwards reads these values.
		RuntimeEnvironment.getApplication().getSharedPreferences("CITY", 0).edit()
				.putString("latitude", String.valueOf(AppConfig.hospLatitude))
				.putString("longitude", String.valueOf(AppConfig.hospLongitude))
				.putString("city", "乌鲁木齐").putString("province", "新疆").commit();
	}

	/** Overlays by kind, e.g. [Marker] or [Polyline, Marker, Marker]. */
	static List<String> kinds(List<Overlay> overlays) {
		List<String> kinds = new ArrayList<String>();
		// getSimpleName gives names such as "Marker" or "Polyline", so whole lists can be compared
		// with List.of.
		for (Overlay o : overlays) {
			kinds.add(o.getClass().getSimpleName());
		}
		return kinds;
	}

	@Test
	public void introMapRoutesAndNearestDrugStores() {
		// Must run before the activity is built, because the location is read from preferences
		// then.
		saveLocation();
		HospNavActivity activity = Robolectric.buildActivity(HospNavActivity.class).setup().get();
		// The traffic text is filled only when the hospital info arrives, so the test waits for it
		// before reading any intro field.
		until(() -> activity.trafficText.getText().length() > 0);
		assertEquals("乘坐1路、7路公交车至医院站下车即到。", activity.trafficText.getText().toString());
		assertEquals("示例医院是一所集医疗、教学、科研于一体的综合医院。", activity.introText.getText().toString().trim());
		Spanned url = (Spanned) activity.urlText.getText();
		assertEquals("http://www.hospital.example/", url.toString());
		// Calling the first ClickableSpan's onClick stands in for tapping the link text.
		url.getSpans(0, url.length(), ClickableSpan.class)[0].onClick(activity.urlText);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.hospital.example/", web.getStringExtra("url"));
		assertEquals("医院官网", web.getStringExtra("title"));

		// map tab: the hospital marker; bus and driving draw a route from the saved location
		activity.mapTab.performClick();
		// baiduMap is only available after the map tab has been opened, hence the wait.
		until(() -> activity.baiduMap != null);
		List<Overlay> overlays = activity.baiduMap.getOverlays();
		assertEquals(List.of("Marker"), kinds(overlays));
		// A delta of 0 demands the exact hospital latitude from AppConfig.
		assertEquals(AppConfig.hospLatitude, ((Marker) overlays.get(0)).getPosition().latitude, 0);
		activity.findViewById(R.id.tv_hosp_nav_gj).performClick();
		// A found route adds one polyline plus start and end markers, and the order is checked
		// too, Polyline first.
		until(() -> kinds(activity.baiduMap.getOverlays()).equals(List.of("Polyline", "Marker", "Marker")));
		// Clearing the map first makes the driving route's overlays appear alone, without the bus
		// route's.
		activity.baiduMap.clear();
		activity.findViewById(R.id.tv_hosp_nav_jc).performClick();
		until(() -> kinds(activity.baiduMap.getOverlays()).equals(List.of("Polyline", "Marker", "Marker")));
		// No toast means neither route hit the not-found case.
		assertNull(ShadowToast.getTextOfLatestToast());

		// drug store tab: nearest first, 米 below 1000, 公里 with two decimals above
		activity.drugStoreTab.performClick();
		until(() -> activity.drugStores != null && activity.drugStores.size() == 6);
		ListView list = (ListView) activity.drugStoreView.findViewById(R.id.lv_near_drugstore);
		List<String> rows = new ArrayList<String>();
		// getView(i, null, list) builds each row fresh from the adapter, so all six rows are read
		// even if they are off screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.hospname)).getText() + " " + ((TextView) row.findViewById(R.id.addr)).getText()
					+ " " + ((TextView) row.findViewById(R.id.hosplevel)).getText());
		}
		// The address view carries the "地址:" prefix, and the hosplevel view holds the formatted
		// distance.
		assertEquals(List.of("康宁大药房 地址:友好北路12号 334 米", "仁和堂药店 地址:人民路45号 562 米", "百姓缘大药房 地址:解放南路8号 778 米",
				"同济堂药房 地址:新华北路101号 1.37 公里", "益康药店 地址:扬子江路66号 2.06 公里", "天山医药超市 地址:北京南路210号 2.74 公里"), rows);
		// The progress row is hidden once the stores have loaded.
		assertEquals(View.GONE, activity.drugStoreView.findViewById(R.id.ll_progress).getVisibility());

		// a row opens the store on the nearby map
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(NearbyMapdetialActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("仁和堂药店", store.getStringExtra("topname"));
		assertEquals("人民路45号", store.getStringExtra("topaddr"));
		// Coordinates travel as strings in the extras, not as doubles.
		assertEquals("43.8256", store.getStringExtra("toplat"));
		assertEquals("87.6238", store.getStringExtra("toplng"));
	}

	@Test
	public void routesWithoutSavedLocationToast() {
		// No saveLocation call here, so the activity has no start point and both route searches
		// fail.
		HospNavActivity nav = Robolectric.buildActivity(HospNavActivity.class).setup().get();
		nav.mapTab.performClick();
		nav.findViewById(R.id.tv_hosp_nav_gj).performClick();
		until(() -> "抱歉，未找到公交路线".equals(ShadowToast.getTextOfLatestToast()));
		nav.findViewById(R.id.tv_hosp_nav_jc).performClick();
		until(() -> "抱歉，未找到驾车路线".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of("Marker"), kinds(nav.baiduMap.getOverlays()));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyMapdetialActivity.class)
				.putExtra("topname", "康宁大药房").putExtra("topaddr", "友好北路12号").putExtra("toplat", "43.8286").putExtra("toplng", "87.6168");
		NearbyMapdetialActivity detail = Robolectric.buildActivity(NearbyMapdetialActivity.class, intent).setup().get();
		detail.findViewById(R.id.imggongjiao).performClick();
		// Requiring a count of 3 ends the wait on the detail screen's own bus toast, not on the
		// identical earlier one from nav.
		until(() -> "抱歉，未找到公交路线".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 3);
		detail.findViewById(R.id.imgjiache).performClick();
		until(() -> "抱歉，未找到驾车路线".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of("Marker"), kinds(detail.baiduMap.getOverlays()));
		// Four toasts in all: one bus and one driving failure on each screen.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void websiteWithEntityIsLinkedAsShown() {
		HospNavActivity nav = Robolectric.buildActivity(HospNavActivity.class).setup().get();
		until(() -> nav.trafficText.getText().length() > 0);
		Hosp hosp = new Hosp();
		hosp.jiaotongzhinan = "乘坐1路公交车。";
		hosp.weburl = "http://www.hospital.example/?a=1&amp;b=2";
		hosp.hospdescription = "示例医院。";
		// onPostExecute is called directly with a single record, replacing what the real fetch
		// showed.
		new HospInfoTask(nav).onPostExecute(List.of(hosp));
		Spanned url = (Spanned) nav.urlText.getText();
		assertEquals("http://www.hospital.example/?a=1&b=2", url.toString());
		// The span ends at the text's end, so the whole decoded address is linked; this holds only
		// if decoding happens before the span is placed.
		assertEquals(url.length(), url.getSpanEnd(url.getSpans(0, url.length(), ClickableSpan.class)[0]));
	}
}
