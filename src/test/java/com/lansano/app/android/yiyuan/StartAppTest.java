/*
 * End-to-end start check: it resolves the launcher activity from the manifest, runs it until it
 * starts another screen, and requires that screen to be HomeActivity. It then starts Home with
 * that intent, waits for the server-issued user token, prints and checks the title bar text, draws
 * the window into target/home.png and checks that an access key exists. Native graphics mode makes
 * the drawing produce real pixels.
 */
package com.lansano.app.android.yiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;


import com.lansano.app.android.yiyuan.ui.HomeActivity;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the manifest's launcher activity, follows it to the home screen, prints the
 * home screen's title and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends ServerTestBase {
	@Test
	@SuppressWarnings("unchecked")
	public void launcherReachesHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher is looked up by name rather than named in the code, so the test follows
		// whatever the manifest declares.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// A one-slot array lets the polling lambda keep the intent it read.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the entry it returns, so the intent must be kept on the
		// poll that finds it.
		until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
		GlobalApp app = (GlobalApp) home.getApplication();
		// The token arrives from the server in the background; an empty token means it has not
		// arrived yet.
		until(() -> app.getUserToken().length() > 0);
		String title = ((TextView) home.findViewById(R.id.tv_common_title)).getText().toString();
		System.out.println("Home: " + title);
		assertEquals(home.getString(R.string.app_name), title);

		View screen = home.getWindow().getDecorView();
		// Uses the decor view's laid-out size, so the image covers the whole window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertNotNull(app.getAk());
		System.out.println("Home screen written to " + png.getAbsolutePath());
	}
}
