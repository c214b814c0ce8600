/*
 * Loads a page from the title and url extras and checks three behaviours. A download goes to the
 * system as ACTION_VIEW. Back goes back inside the WebView while it has history, then finishes the
 * activity. A page opened with type "receiver" ignores other keys. The back helper sends a full
 * down and up pair, as a real key press would.
 */
package com.lansano.app.android.yiyuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A web page under its title; back walks its history, then leaves; downloads go to the system. */
public class WebViewActivityTest extends ServerTestBase {
	@Test
	public void loadsUrlWalksHistoryBackAndHandsDownloadsOn() {
		String page = "http://docs.example/app_wyy_comapi/statement_doc/s10258.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("title", "免责声明").putExtra("url", page);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("免责声明", ((TextView) web.findViewById(R.id.tv_common_title)).getText().toString());
		WebView webView = (WebView) web.findViewById(R.id.web_wiew);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(page, shadow.getLastLoadedUrl());

		// Empty user agent and content disposition; only the URL is expected to reach the intent.
		shadow.getDownloadListener().onDownloadStart("http://docs.example/guide.pdf", "", "", "application/pdf", 100);
		Intent download = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://docs.example/guide.pdf", download.getDataString());

		shadow.pushEntryToHistory(page);
		// With two entries there is one page to go back to.
		shadow.pushEntryToHistory("http://docs.example/next.html"); // a link followed on the page
		back(web);
		// The first back steps back in the WebView once and leaves the activity open.
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(web.isFinishing());
		back(web);
		// The go-back count stays at 1, so the second back did not go back in the page; it
		// finished the activity instead.
		assertEquals(1, shadow.getGoBackInvocations());
		assertTrue(web.isFinishing());
		assertNull(shadowOf(web).getNextStartedActivity()); // not opened from a push: no Home
	}

	@Test
	public void pushedPageStaysOnOtherKeys() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("title", "通知").putExtra("url", "http://docs.example/n.html").putExtra("type", "receiver");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// A key other than back, sent straight to onKeyDown.
		web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(shadowOf(web).getNextStartedActivity());
		// The key neither starts anything nor closes the page.
		assertFalse(web.isFinishing());
	}

	private static void back(WebViewActivity activity) {
		// Both halves are sent, so the back key takes effect on either action.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
