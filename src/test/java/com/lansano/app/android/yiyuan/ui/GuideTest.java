/*
 * Tests the visiting guide screens, reusing row, text and scrollToFooter from ExpertsTest.
 * HospGuideActivity loads a first page of 10 rows. Scrolling to the footer brings the last 2 and
 * sets the footer to "已加载全部", and onRefresh reloads page one and restores "更多". A row click starts
 * HospGuideDetailActivity. Its WebView HTML is expected to turn the body's "&&" runs into single
 * quotes and "&&&&" runs into double quotes, and to prefix the relative image path with the site
 * address. The second test stops the server to show that a failed refresh keeps the rows, then
 * opens an id with no data and expects an empty heading.
 */
package com.lansano.app.android.yiyuan.ui;

import static com.lansano.app.android.yiyuan.ui.ExpertsTest.row;
import static com.lansano.app.android.yiyuan.ui.ExpertsTest.scrollToFooter;
import static com.lansano.app.android.yiyuan.ui.ExpertsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Visiting guide. */
public class GuideTest extends ServerTestBase {

	@Test
	public void guideListPagesRefreshesAndOpensRenderedDetail() {
		HospGuideActivity a = Robolectric.buildActivity(HospGuideActivity.class).setup().get();
		// Waiting for more than 2 children, as well as 10 items, makes sure row 1 is laid out,
		// since position 0 is the pull header.
		until(() -> a.guideList.size() == 10 && a.lvGuide.getChildCount() > 2);
		View row = row(a.lvGuide, 1);
		assertEquals("挂号流程", text(row, R.id.tv_guide_title));
		assertEquals("关于挂号流程的说明。", text(row, R.id.tv_guide_content));
		assertEquals("更多", a.footMore.getText().toString());

		// scrollToFooter ends with an idle scroll state, which is the event that asks for page 2.
		scrollToFooter(a, a.lvGuide);
		until(() -> a.guideList.size() == 12);
		assertEquals("停车指南", a.guideList.get(11).title);
		assertEquals("已加载全部", a.footMore.getText().toString());

		// onRefresh is called directly rather than through pull, so only the reload is exercised,
		// not the touch handling.
		a.onRefresh();
		until(() -> a.guideList.size() == 10);
		assertEquals("挂号流程", a.guideList.get(0).title);
		assertEquals("更多", a.footMore.getText().toString());

		// Position 1 is the first data row because position 0 is the header.
		a.lvGuide.performItemClick(null, 1, 1);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(HospGuideDetailActivity.class.getName(), intent.getComponent().getClassName());
		HospGuideDetailActivity d = Robolectric.buildActivity(HospGuideDetailActivity.class, intent).setup().get();
		WebView web = (WebView) d.findViewById(R.id.webid);
		until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// data is the HTML string that the detail screen passed to loadDataWithBaseURL.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// body "…&&身份证&&…&&&&挂号流程&&&&…<img src=&&&&upload/g1.png&&&& />"
		assertTrue(html, html.contains("<h1>挂号流程</h1>\n<div><p>挂号流程：请携带'身份证'与医保卡，按\"挂号流程\"指引办理。</p>"
				+ "<p><img src=\"http://hosp.example/site/upload/g1.png\" /></p></div>"));
	}

	@Test
	public void failedRefreshKeepsRowsAndMissingDetailShowsEmptyPage() throws Exception {
		HospGuideActivity a = Robolectric.buildActivity(HospGuideActivity.class).setup().get();
		until(() -> a.guideList.size() == 10);
		StubServer.stop();
		try {
			// Cleared before the refresh, as in ExpertsTest, so that the refresh's outcome comes
			// from the stopped server.
			ConsultationActivityTest.clearAnswerCache();
			a.onRefresh();
			// isRefresh turning false marks the refresh as finished, whether or not the server
			// answered.
			until(() -> !a.isRefresh);
			assertEquals(10, a.guideList.size());
			assertEquals("更多", a.footMore.getText().toString());
		} finally {
			StubServer.start();
		}

		// Only an id is given, with none of the extras a list click would add.
		Intent intent = new Intent(a, HospGuideDetailActivity.class).putExtra("id", "999");
		HospGuideDetailActivity d = Robolectric.buildActivity(HospGuideDetailActivity.class, intent).setup().get();
		WebView web = (WebView) d.findViewById(R.id.webid);
		until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1></h1>"));
	}
}
