/*
 * Drives the disease lookup screen against the stub server, from the department picker through the
 * lettered list, side-bar jumps and keyword search to a rendered detail page. The rows helper
 * turns each adapter row into "header:name" so a whole list compares as one value, and
 * lastDiseaseRequest finds the newest disease query in the server's request log. The second test
 * covers cancelling the picker and the one-department path. The third feeds an entry with empty
 * pinyin and an unknown detail id, and checks that neither throws.
 */
package com.lansano.app.android.yiyuan.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.view.SideBar;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Disease lookup, JibingActivity -> LoadHospitalsTask -> LoadJibingsTask; JibingDetailActivity -> LoadJibingDetailTask. */
public class JibingActivityTest extends ServerTestBase {

	/** Each row's section header ("" when hidden) and disease name. */
	private static List<String> rows(ListView list) {
		// Each row is built with a null convertView, so the text comes from the adapter's data
		// rather than from whatever rows are laid out on screen.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			LinearLayout section = (LinearLayout) row.findViewById(R.id.section);
			// A header counts only when the section view is visible and has a child, so a row
			// sharing the previous row's letter gives ":name", e.g. ":便秘" after "B:白细胞减少症".
			String header = section.getVisibility() == View.VISIBLE && section.getChildCount() > 0
					? ((TextView) section.getChildAt(0)).getText().toString() : "";
			rows.add(header + ":" + ((TextView) row.findViewById(R.id.textView)).getText());
		}
		return rows;
	}

	private static String lastDiseaseRequest() {
		List<String> requests = new ArrayList<String>(StubServer.requests());
		// Walks from the end because earlier disease requests stay in the log; the newest one
		// shows what the last search sent.
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).startsWith("/app/diseases.json")) {
				return requests.get(i);
			}
		}
		// Null when no disease request was recorded; the callers' contains checks then throw
		// instead of passing.
		return null;
	}

	@Test
	public void pickedDepartmentDiseasesUnderLettersSearchAndDetail() throws Exception {
		// Empties the log so lastDiseaseRequest only sees requests made by this test.
		StubServer.requests().clear();
		JibingActivity activity = Robolectric.buildActivity(JibingActivity.class).setup().get();
		// Choosing item 0 picks the first department, which is why department is expected to be
		// "内科" below.
		shadowOf(ConsultationActivityTest.picker()).clickOnItem(0);
		// The load runs asynchronously, so the test polls until the list has been filled.
		until(() -> activity.jibingList.size() > 0);
		ListView list = (ListView) activity.findViewById(R.id.jbListView);
		assertEquals("内科", activity.department);
		assertEquals(List.of("A:阿尔茨海默病", "B:白细胞减少症", ":便秘", "G:感冒", ":高血压", ":冠心病", "P:贫血",
				"T:糖尿病", "W:胃炎", "X:哮喘", "Z:支气管炎"), rows(list));

		// the side bar jumps to the first row of the touched letter (G); a letter with no row keeps the list where it is
		SideBar sideBar = (SideBar) activity.findViewById(R.id.sideBar);
		// The bar is split into 27 equal slots; 7.5 slot heights is the middle of slot index 7,
		// the G slot, whose first row is position 3 (A, B, 便秘, then 感冒).
		float letterHeight = sideBar.getHeight() / 27f;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterHeight * 7.5f, 0));
		until(() -> list.getFirstVisiblePosition() == 3);
		// The middle of slot index 5, a letter with no diseases; the first visible position must
		// stay at 3.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterHeight * 5.5f, 0));
		until(() -> list.getFirstVisiblePosition() == 3);

		// Enter in the search box sends the keyword and narrows the list
		EditText search = (EditText) activity.findViewById(R.id.edt_search);
		// The padding is there to check trimming: the request must carry "keyword=炎" with no
		// spaces.
		search.setText(" 炎 ");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Only the two names containing the keyword remain.
		until(() -> activity.jibingList.size() == 2);
		assertEquals(List.of("W:胃炎", "Z:支气管炎"), rows(list));
		assertTrue(lastDiseaseRequest(), lastDiseaseRequest().contains("keyword=炎"));

		// an empty keyword (search button) lists all, without the keyword parameter
		search.setText("  ");
		// Without this, the full list could come back from the earlier load without a new request,
		// and lastDiseaseRequest would still return the keyword query.
		ConsultationActivityTest.clearAnswerCache();
		activity.findViewById(R.id.btn_search).performClick();
		// Eleven is the full list seen at the start, so the blank keyword matched everything.
		until(() -> activity.jibingList.size() == 11);
		assertTrue(lastDiseaseRequest(), !lastDiseaseRequest().contains("keyword"));
		assertEquals("", search.getText().toString());

		// a row opens the detail rendered from jibing_show.html
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(JibingDetailActivity.class.getName(), detail.getComponent().getClassName());
		JibingDetailActivity page = Robolectric.buildActivity(JibingDetailActivity.class, detail).setup().get();
		// The detail page fills jibing once its load task finishes; the HTML is only checked after
		// that.
		until(() -> page.jibing != null);
		String html = shadowOf((WebView) page.findViewById(R.id.webid)).getLastLoadDataWithBaseURL().data;
		assertEquals("阿尔茨海默病", ((TextView) page.findViewById(R.id.tv_common_title)).getText().toString());
		// The page must keep both kinds of quote characters as given and leave no "[DTAG" marker
		// unreplaced.
		assertTrue(html, html.contains("<h1>阿尔茨海默病</h1>") && html.contains("内科 神经内科")
				&& html.contains("阿尔茨海默病是\"常见病\"，需及时'就医'。") && !html.contains("[DTAG"));
	}

	@Test
	public void oneDepartmentListsAtOnceAndCancelFinishes() throws Exception {
		JibingActivity several = Robolectric.buildActivity(JibingActivity.class).setup().get();
		// By default the stub server offers three departments, so the picker is shown.
		assertArrayEquals(new CharSequence[] { "内科", "外科", "妇科" }, shadowOf(ConsultationActivityTest.picker()).getItems());
		ConsultationActivityTest.picker().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the queued main-thread work so the cancel's handling has happened before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(several.isFinishing());

		try {
			// With a single department, the list loads with no picker click.
			StubServer.setDepartmentCount(1);
			ConsultationActivityTest.clearAnswerCache();
			JibingActivity one = Robolectric.buildActivity(JibingActivity.class).setup().get();
			until(() -> one.jibingList.size() == 11);
			assertEquals("内科", one.department);
		} finally {
			// Runs even when an assertion fails, restoring the unlimited department count and
			// dropping cached answers so later tests see all three departments again.
			StubServer.setDepartmentCount(Integer.MAX_VALUE);
			ConsultationActivityTest.clearAnswerCache();
		}
	}

	@Test
	public void rowWithoutPinyinAndMissingDetailDoNotCrash() {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		// The first entry has an empty pinyin string, the case under test.
		for (String[] row : new String[][] { { "其他", "" }, { "感冒", "ganmao" } }) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("jibingname", row[0]);
			item.put("pinyin", row[1]);
			items.add(item);
		}
		// G's first row is index 1, 感冒; the empty-pinyin row at index 0 must not break the lookup.
		assertEquals(1, new SectionIndexAdapter(RuntimeEnvironment.getApplication(), items).getPositionForSection('G'));

		// The stub server has no disease with this id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JibingDetailActivity.class).putExtra("id", "999");
		Robolectric.buildActivity(JibingDetailActivity.class, intent).setup();
		// Passing means the loading dialog closed after the missing detail without throwing.
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
