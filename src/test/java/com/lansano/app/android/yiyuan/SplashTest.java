/*
 * Robolectric tests of the splash screen against the stub server. With the same version, Home
 * opens exactly 1.5 s after the update answer and no dialog appears. With a newer version, the
 * dialog's buttons open the download or go home. With the server down, Home opens at once and
 * nothing follows. A simulated location fix is saved and then restored on a later start.
 */
package com.lansano.app.android.yiyuan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.lansano.app.android.yiyuan.ui.HomeActivity;
import com.lansano.app.android.yiyuan.ui.MoreActivity;
import com.lansano.app.android.yiyuan.util.CrashHandler;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The splash screen checks the update XML, then opens the update dialog or Home. */
public class SplashTest extends ServerTestBase {
	@Test
	public void sameVersionOpensHomeAfterOneAndAHalfSeconds() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// GlobalApp.onCreate has already run for the activity, so its crash handler must be
		// installed by now.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// Clock step 0 keeps the virtual clock still until the answer arrives, so the 1.5 s delay
		// below is measured from the answer.
		until(0, () -> splash.latestVersion == 1);
		// Real time for the background task to hand its result to the main looper before the
		// looper is idled.
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle(); // onPostExecute: the clock has not moved since the answer
		// At 1499 ms nothing has started yet, and the extra 1 ms below starts Home, which pins the
		// delay at exactly 1500 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1499));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void newerVersionDialogButtonsDoWhatTheySay() {
		// The server now reports version 2, above the installed 1, so the update dialog appears;
		// the finally block restores 1 for the other tests.
		StubServer.setUpdateVersion(2);
		try {
			MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
			AlertDialog dialog = updateDialog();
			assertEquals("马上更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idles the looper so work posted by the click handler runs.
			shadowOf(getMainLooper()).idle();
			Intent download = shadowOf(splash).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://updates.example/apkdownload/apk/app.apk", download.getDataString());
			assertTrue(splash.isFinishing());

			// A second launch tests the negative button, because the first splash screen has
			// already finished.
			MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
			dialog = updateDialog();
			assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(getMainLooper()).idle();
			assertEquals(HomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
			assertTrue(later.isFinishing());
		} finally {
			StubServer.setUpdateVersion(1);
		}
	}

	@Test
	public void unreachableServerOpensHomeAtOnce() {
		// Stopping the stub makes the update request fail; finally restarts it for the other
		// tests.
		StubServer.stop();
		try {
			MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
			until(0, () -> shadowOf(splash).peekNextStartedActivity() != null);
			assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
			until(0, splash::isFinishing); // finished from the task's thread, a moment after the start
			// Two virtual seconds pass the normal 1.5 s delay, proving that neither a second Home
			// start nor a dialog follows the failure.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertNull(shadowOf(splash).getNextStartedActivity());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void deviceLocationIsSavedAndRestoredOnTheNextStart() {
		GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(43.8);
		location.setLongitude(87.6);
		// Robolectric delivers this fix to the registered listeners, which include the
		// LocationSaver registered by MainActivity.
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
		shadowOf(getMainLooper()).idle();
		assertEquals(43.8, app.getLatitude(), 1e-9);

		app.setCity(null); // a new run of the app: globals unset
		app.setLatitude(0);
		app.setLongitude(0);
		// Starting another screen must restore the coordinates from the preferences saved above.
		Robolectric.buildActivity(MoreActivity.class).setup();
		assertEquals(43.8, app.getLatitude(), 1e-9);
		assertEquals(87.6, app.getLongitude(), 1e-9);
	}

	private static AlertDialog updateDialog() {
		// Waits until the dialog is actually showing, not merely created.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
		return dialog;
	}
}
