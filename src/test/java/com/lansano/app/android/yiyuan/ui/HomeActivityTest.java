/*
 * Checks HomeActivity: the title, a 32-hex-digit user token fetched from /app/token.json, each of
 * the ten tiles starting its screen (each declared in the manifest), the self-test tile's extras,
 * the phone booking dialog that starts ACTION_CALL, the bottom bar's "更多" and "在线咨询", and the
 * MobclickAgent resume and pause calls. The second test covers the double-back exit. A first back
 * shows a toast and sets the static backPressedOnce, which clears after two idle seconds. A second
 * back within that window finishes both HomeActivity and a separately built MoreActivity.
 */
package com.lansano.app.android.yiyuan.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home screen. */
public class HomeActivityTest extends ServerTestBase {
	@Test
	public void homeShowsTitleGetsTokenAndOpensEveryScreen() throws Exception {
		// Cleared so that the final assertion sees only this activity's resume and pause.
		MobclickAgent.calls.clear();
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		GlobalApp app = (GlobalApp) home.getApplication();
		assertEquals("掌上医院", ((TextView) home.findViewById(R.id.tv_common_title)).getText().toString());
		// The token arrives asynchronously after setup, so the test waits before checking its
		// format.
		until(() -> app.getUserToken().length() > 0);
		assertTrue(app.getUserToken().matches("[0-9a-f]{32}"));
		assertTrue(StubServer.requests().contains("/app/token.json"));

		// tiles and screens are parallel arrays: tiles[i] must open screens[i], so a new tile
		// needs its screen at the same index.
		int[] tiles = { R.id.nav_experts, R.id.nav_guide, R.id.nav_news, R.id.nav_rong_yu, R.id.nav_hosp_nav,
				R.id.nav_zhuanjia, R.id.nav_hosp_env, R.id.nav_kill_desease, R.id.nav_arm_rom, R.id.nav_zxyt };
		Class<?>[] screens = { ExpertsListActivity.class, HospGuideActivity.class, NewsActivity.class,
				HospHonorActivity.class, HospNavActivity.class, JibingActivity.class, HospEnvironmentActivity.class,
				WebViewActivity.class, ArmariumListActivity.class, ConsultationActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// opened consumes the next started intent, so each click is checked against its own
			// start and none is left over.
			assertEquals(screens[i], opened(home));
		}
		// The self-test tile is clicked a second time because the loop already consumed its
		// intent.
		home.findViewById(R.id.nav_kill_desease).performClick();
		Intent selfTest = shadowOf(home).getNextStartedActivity();
		assertEquals("健康自测", selfTest.getStringExtra("title"));
		assertEquals("http://selftest.example/?=app", selfTest.getStringExtra("url"));

		bottom(home, "电话预约").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the positive button before the started
		// intent is read.
		shadowOf(getMainLooper()).idle();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01234567890", call.getDataString());
		bottom(home, "更多").performClick();
		assertEquals(MoreActivity.class, opened(home));
		bottom(home, "在线咨询").performClick();
		assertEquals(ConsultationActivity.class, opened(home));

		// Pausing right after setup gives exactly two recorded calls, one resume and one pause.
		controller.pause();
		assertEquals("[resume:HomeActivity, pause:HomeActivity]", MobclickAgent.calls.toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsButNotAfterAPause() {
		// backPressedOnce is static and survives between tests, so it is reset so that the first
		// back counts as a first press.
		HomeActivity.backPressedOnce = false;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// MoreActivity is built only to show that the exit finishes other open activities too, not
		// just home.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// a key other than back, such as volume, is left to the system
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(HomeActivity.backPressedOnce);
		back(home);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		until(() -> !HomeActivity.backPressedOnce); // 2 s of nothing
		back(home);
		// A second toast, and no finish, shows that a press after the timeout was treated as a new
		// first press.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		assertFalse(more.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
		assertTrue(more.isFinishing());
	}

	/**
	 * Returns the class of the next started intent after asserting that the intent resolves to a
	 * declared activity; it fails with a NullPointerException if nothing was started.
	 */
	private static Class<?> opened(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent.resolveActivityInfo(from.getPackageManager(), 0)); // declared in the manifest
		return Class.forName(intent.getComponent().getClassName());
	}

	private static View bottom(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// With FIND_VIEWS_WITH_CONTENT_DESCRIPTION, matching uses content descriptions, so the
		// bottom-bar buttons are found by label; the first match is returned, and an absent label
		// throws IndexOutOfBoundsException.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.get(0);
	}

	private static void back(Activity activity) {
		// A full press, down then up, is sent so that the handler sees it whichever of the two
		// events it reacts to.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
