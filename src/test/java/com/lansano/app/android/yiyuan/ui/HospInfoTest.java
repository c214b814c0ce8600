/*
 * Covers three screens and ImageSaver. HospHonorActivity pages from 10 to 12 honours, and its
 * refresh writes the h1.png image under AppConfig.imageDir; HonorTask's onPostExecute with null
 * leaves the rows alone. ImageSaver.saveImage is given bytes that do not decode and must throw
 * IOException without leaving a copy. HospEnvironmentActivity's pager shows 3 photos, with a title
 * and a dot indicator that follow the current page. ArmariumListActivity rows show an image, a
 * title and a description, hide an empty description, and page to 12.
 */
package com.lansano.app.android.yiyuan.ui;

import static com.lansano.app.android.yiyuan.ui.ExpertsTest.row;
import static com.lansano.app.android.yiyuan.ui.ExpertsTest.scrollToFooter;
import static com.lansano.app.android.yiyuan.ui.ExpertsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lansano.app.android.yiyuan.AppConfig;
import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.util.ImageSaver;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Hospital honours, hospital environment, smart medicine cabinet. */
public class HospInfoTest extends ServerTestBase {

	/**
	 * With the list at its top, checks that a child exists at position before calling row, so row
	 * never returns null, then checks that the row's ImageView has a drawable.
	 */
	private static boolean imageShown(ListView list, int position, int id) {
		return list.getChildCount() > position && ((ImageView) row(list, position).findViewById(id)).getDrawable() != null;
	}

	@Test
	public void honourImagesArePagedRefreshedShownAndSaved() {
		// The parent of imageDir is created so the save can write there; deleting any earlier
		// h1.png means that exists() below proves this run saved it.
		new File(AppConfig.imageDir).getParentFile().mkdirs();
		File saved = new File(AppConfig.imageDir + "h1.png");
		saved.delete();
		HospHonorActivity a = Robolectric.buildActivity(HospHonorActivity.class).setup().get();
		until(() -> a.honorList.size() == 10 && imageShown(a.honorListView, 1, R.id.iv_honor));
		assertEquals("h1.png", a.honorList.get(0).picurl);
		assertEquals("更多", a.footMore.getText().toString());

		scrollToFooter(a, a.honorListView);
		until(() -> a.honorList.size() == 12);
		assertEquals("h12.png", a.honorList.get(11).picurl);
		assertEquals("已加载全部", a.footMore.getText().toString());
		// the first bind finds no downloaded image to save; the refresh binds the first rows again and saves it
		a.onRefresh();
		until(() -> a.honorList.size() == 10 && saved.exists());
		// A non-null decode shows that the saved file is a real bitmap, not an empty or partial
		// file.
		assertNotNull(BitmapFactory.decodeFile(saved.getPath()));

		// an answer whose rows are null changes nothing
		new HonorTask(a).onPostExecute(null);
		assertEquals(10, a.honorList.size());
	}

	/**
	 * Native graphics mode makes BitmapFactory really decode, so three arbitrary bytes fail to
	 * decode instead of yielding a placeholder bitmap.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageThatDoesNotDecodeIsNotSaved() throws Exception {
		// dir ends with "/" in the same way as AppConfig.imageDir, which is joined to file names
		// by plain concatenation above.
		String dir = Files.createTempDirectory("images").toString() + "/";
		File src = new File(dir + "broken.png");
		Files.write(src.toPath(), new byte[] { 1, 2, 3 });
		try {
			ImageSaver.saveImage("http://hosp.example/site/upload/broken.png", "broken-copy.png", dir, src);
			// Reached only if saveImage returns normally, which the test treats as a failure.
			fail();
		} catch (IOException expected) {
			assertFalse(new File(dir + "broken-copy.png").exists());
		}
	}

	@Test
	public void environmentPagerShowsPhotoTitleAndFollowingDot() {
		HospEnvironmentActivity a = Robolectric.buildActivity(HospEnvironmentActivity.class).setup().get();
		// Waits until the dot views exist and the first page's image has been drawn.
		until(() -> a.photoViews != null && a.envViewPager.getChildCount() > 0
				&& ((ImageView) a.envViewPager.getChildAt(0)).getDrawable() != null);
		// Adapter count and dot container count are both 3: one dot per photo.
		assertEquals(3, a.envViewPager.getAdapter().getCount());
		assertEquals(3, a.envContainer.getChildCount());
		assertEquals("门诊大厅", a.titleText.getText().toString());
		// getCreatedFromResId shows which drawable backs each dot: point_select for the current
		// page, point for every other page.
		assertEquals(R.drawable.point_select, shadowOf(a.photoViews[0].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point, shadowOf(a.photoViews[2].getBackground()).getCreatedFromResId());

		// Jumping from page 0 to page 2 must update the title and all three dots at once, which
		// the assertions right after check without waiting.
		a.envViewPager.setCurrentItem(2);
		assertEquals("候诊区", a.titleText.getText().toString());
		assertEquals(R.drawable.point, shadowOf(a.photoViews[0].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point, shadowOf(a.photoViews[1].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point_select, shadowOf(a.photoViews[2].getBackground()).getCreatedFromResId());
	}

	@Test
	public void cabinetRowsShowImageTitleAndHideEmptyDescription() {
		ArmariumListActivity a = Robolectric.buildActivity(ArmariumListActivity.class).setup().get();
		ListView list = a.listView;
		until(() -> a.items.size() == 10 && imageShown(list, 1, R.id.iv_armarium));
		View first = row(list, 1);
		assertEquals("血压计", text(first, R.id.tv_armarium_title));
		assertEquals("智能药柜提供血压计，24小时自助取用。", text(first, R.id.tv_armarium_desc));
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_armarium_desc).getVisibility());
		// setSelection(4) scrolls until position 4 is the first child, so row(list, 4) resolves to
		// child 0.
		list.setSelection(4);
		until(() -> list.getFirstVisiblePosition() == 4);
		assertEquals("创可贴", text(row(list, 4), R.id.tv_armarium_title));
		// This row's description is empty, so its view is GONE rather than shown blank.
		assertEquals(View.GONE, row(list, 4).findViewById(R.id.tv_armarium_desc).getVisibility());

		scrollToFooter(a, list);
		until(() -> a.items.size() == 12);
		// Cabinet items are maps read by the key "title", not objects with fields as in the other
		// lists.
		assertEquals("棉签", a.items.get(11).get("title"));
		assertEquals("已加载全部", a.footMoreText.getText().toString());
	}
}
