/*
 * With no active network, each screen shows the same connection-failed dialog; the test uses its
 * positive button on one screen and its negative button on another. failedDialog checks that the
 * latest dialog is showing with the expected title and message before returning it.
 */
package com.lansano.app.android.yiyuan.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.lansano.app.android.yiyuan.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Without a network every screen asks to go back or open the network settings. */
public class NoNetworkTest extends ServerTestBase {
	@Test
	public void noNetworkDialogBackFinishesAndOpenNetworkStartsSettings() {
		// A null active network info is how the device is made offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		AlertDialog dialog = failedDialog();
		assertEquals("返回", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's queued handling before checking the activity.
		shadowOf(getMainLooper()).idle();
		assertTrue(more.isFinishing());
		// The positive button only finishes the screen and starts nothing.
		assertNull(shadowOf(more).getNextStartedActivity());

		FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class).setup().get();
		dialog = failedDialog();
		assertEquals("打开网络", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The negative button opens the wireless settings and also finishes the screen.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(fankui).getNextStartedActivity().getAction());
		assertTrue(fankui.isFinishing());
	}

	private static AlertDialog failedDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("联网失败", shadowOf(dialog).getTitle().toString());
		assertEquals("联网失败，请检查您的网络连接", shadowOf(dialog).getMessage().toString());
		return dialog;
	}
}
