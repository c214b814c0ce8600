/*
 * Checks the More screen in three parts: the cache size it reports for files written into app
 * storage; the clear button emptying those folders while the installation id stays the same; and
 * where each button and bottom item leads. write fills a file with the given number of zero bytes.
 * bottom finds a bottom-bar item by its content description.
 */
package com.lansano.app.android.yiyuan.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.InstallationIdProvider;
import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More screen: cache size, clearing the cache, and its buttons. */
public class MoreActivityTest extends ServerTestBase {
	@Test
	public void showsCacheSizeAndClearsIt() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		// The bitmap cache is a subfolder of the cache directory, so clearing must also remove
		// nested folders.
		File bitmaps = new File(context.getCacheDir(), "xBitmapCache");
		bitmaps.mkdirs();
		// Three files across the files dir, a cache subfolder and the external cache: 1024 + 2048
		// + 1024 = 4096 bytes.
		write(new File(context.getFilesDir(), "page.dat"), 1024);
		write(new File(bitmaps, "img"), 2048);
		write(new File(context.getExternalCacheDir(), "web.dat"), 1024);
		long size = 4096 + bitmaps.length(); // a folder counts its own size too

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		String id = ((GlobalApp) more.getApplication()).getAk();
		TextView sizeView = (TextView) more.findViewById(R.id.tv_cache_size);
		// The value is size in KB to two decimals; e.g. with a folder length of 0 it is 4096 /
		// 1024 = "4.00KB". Locale.US keeps the decimal point a dot.
		assertEquals(String.format(Locale.US, "%.2fKB", size / 1024.0), sizeView.getText().toString());
		more.findViewById(R.id.btn_cache).performClick();
		// Clearing finishes asynchronously; the label then reads "0KB".
		until(() -> "0KB".equals(sizeView.getText().toString()));
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, context.getFilesDir().list().length);
		assertEquals(0, context.getCacheDir().list().length);
		assertEquals(0, context.getExternalCacheDir().list().length);
		// getAk was read before clearing; matching the installation id without dashes afterwards
		// shows that clearing left it in place.
		assertEquals(id, InstallationIdProvider.getInstallationId(context).replace("-", "")); // the device id stays
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.btn_fankui).performClick();
		assertEquals(FankuiActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.btn_sm).performClick();
		Intent statement = shadowOf(more).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), statement.getComponent().getClassName());
		assertEquals("免责声明", statement.getStringExtra("title"));
		assertEquals("http://docs.example/app_wyy_comapi/statement_doc/s10258.html", statement.getStringExtra("url"));

		bottom(more, "电话预约").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The phone item asks first; only the positive button places the call.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's click handling run before reading the started intent.
		shadowOf(getMainLooper()).idle();
		Intent call = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-0100", call.getDataString());
		bottom(more, "在线咨询").performClick();
		assertEquals(ConsultationActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	private static void write(File file, int bytes) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
	}

	private static View bottom(MoreActivity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// Matches content descriptions, not ids; found.get(0) throws when no view carries the
		// label.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.get(0);
	}
}
