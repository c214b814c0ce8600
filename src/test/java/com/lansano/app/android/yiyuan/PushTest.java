/*
 * Robolectric tests of push handling against the stub server. The first test lets MainActivity
 * start push, waits until the server holds a binding, and checks that it received the ids from the
 * bind broadcast, device type 3 and the app's access key; it then clears the globals and opens
 * MoreActivity to show the device id comes back. The second test clicks a notification of each
 * type, checks which page opens and its "receiver" extra, and requires that back starts
 * HomeActivity and finishes the page.
 */
package com.lansano.app.android.yiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lansano.app.android.yiyuan.ui.HomeActivity;
import com.lansano.app.android.yiyuan.ui.HospGuideDetailActivity;
import com.lansano.app.android.yiyuan.ui.MoreActivity;
import com.lansano.app.android.yiyuan.ui.NewsDetailActivity;
import com.lansano.app.android.yiyuan.ui.WebViewActivity;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pushservice.PushManager;
import stubserver.StubServer;

/** Push binding registers the device with the server; a clicked notification opens its page. */
public class PushTest extends ServerTestBase {
	@Test
	public void bindingSendsThePushIdsToTheServer() {
		// Clears earlier bindings so that entry 0 is the one made in this run.
		StubServer.pushBindings().clear();
		GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Registration runs on the receiver's own thread, so the test polls until the server
		// records it.
		until(() -> !StubServer.pushBindings().isEmpty());
		Intent bind = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> PushManager.ACTION_BIND.equals(i.getAction())).findFirst().get();
		Map<String, String> sent = StubServer.pushBindings().get(0);
		assertEquals(bind.getStringExtra("userId"), sent.get("userid"));
		assertEquals(bind.getStringExtra("channelId"), sent.get("channelid"));
		assertEquals(bind.getStringExtra("appId"), sent.get("appid"));
		assertEquals("3", sent.get("devicetype"));
		String ak = app.getAk();
		// The access key must be exactly 32 lowercase hex characters, and the same value must have
		// been sent to the server.
		assertTrue(ak.matches("[0-9a-f]{32}"));
		assertEquals(ak, sent.get("ak"));

		app.setCity(null); // the app's next run: globals unset, the device id is read back
		app.setDeviceId(null);
		Robolectric.buildActivity(MoreActivity.class).setup();
		assertEquals(ak, app.getAk());
	}

	@Test
	public void clickedNotificationOpensItsPageWhoseBackGoesHome() {
		Activity news = open("{\"type\":\"news\",\"id\":\"1002\"}", NewsDetailActivity.class);
		until(() -> page(news).contains("医院新闻第2期"));
		backGoesHome(news);

		Activity guide = open("{\"type\":\"guide\",\"id\":\"2\"}", HospGuideDetailActivity.class);
		until(() -> page(guide).contains("就诊须知"));
		backGoesHome(guide);

		Activity web = open("{\"type\":\"web\",\"url\":\"http://docs.example/notice.html\",\"title\":\"通知\"}", WebViewActivity.class);
		// A web notification loads its URL directly, unlike the news and guide pages, which render
		// HTML data.
		assertEquals("http://docs.example/notice.html", shadowOf((WebView) web.findViewById(R.id.web_wiew)).getLastLoadedUrl());
		backGoesHome(web);
	}

	/**
	 * Simulates a notification click through the push library and builds the page from the
	 * receiver's own intent, so the page sees exactly the extras the receiver set.
	 */
	private static Activity open(String customContent, Class<? extends Activity> page) {
		Application app = RuntimeEnvironment.getApplication();
		PushManager.clickNotification(app, "医院通知", "点击查看", customContent);
		// Polls until an activity start has been recorded; peek leaves it in place for
		// getNextStartedActivity below.
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		assertEquals("receiver", intent.getStringExtra("type"));
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	private static String page(Activity activity) {
		WebView webView = (WebView) activity.findViewById(R.id.webid);
		// Reads what the page last rendered through loadDataWithBaseURL; before any load it
		// returns an empty string, so contains() stays false while polling.
		return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	private static void backGoesHome(Activity page) {
		// Sends a full back press, key down then key up, as the system would.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back on a page opened from a notification must start HomeActivity rather than just close
		// the page.
		assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
