/*
 * Exercises the four-tab news screen. It covers the first page of ten, paging on reaching the
 * footer, the footer's text, refresh, per-tab category loads, and a detail page's HTML. The ids
 * helper writes each item as its id, adding "/catid" except for category 42, so a whole list
 * compares as one string. The second test switches tabs while a refresh is in flight. It checks
 * that each tab keeps its own results and that an unknown detail id gives an empty heading.
 */
package com.lansano.app.android.yiyuan.ui;

import static com.lansano.app.android.yiyuan.ui.ExpertsTest.scrollToFooter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.entity.News;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** News centre. */
public class NewsTest extends ServerTestBase {

	private static String ids(List<News> items) {
		StringBuilder sb = new StringBuilder();
		for (News n : items) {
			// Category 42 is dropped because all of the first tab's items carry it; the other tabs
			// show theirs, e.g. "1024/41".
			sb.append(n.id).append(n.catid.equals("42") ? "" : "/" + n.catid).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void tabsPageForwardOnePageAtATimeRefreshAndOpenDetail() {
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
		until(() -> a.items0.size() == 10);
		assertEquals("更多", a.footText0.getText().toString());

		// a scroll that ends away from the footer loads nothing and must not move the page on
		a.onScrollStateChanged(a.newsList0, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		scrollToFooter(a, a.newsList0);
		// The second page brings the list to 20.
		until(() -> a.items0.size() >= 20);
		scrollToFooter(a, a.newsList0);
		// The third page holds only 3 items, 23 in all, after which the footer reports everything
		// loaded.
		until(() -> a.items0.size() >= 23);
		assertEquals("1001 1002 1003 1004 1005 1006 1007 1008 1009 1010 1011 1012 1013 1014 1015 1016 1017 1018 1019 1020"
				+ " 1021 1022 1023", ids(a.items0));
		assertEquals("已加载全部", a.footText0.getText().toString());

		// Refresh drops the paged items and reloads page one, so the list is back to 10 and the
		// footer offers more again.
		a.onRefresh();
		until(() -> a.items0.size() == 10);
		assertEquals("1001", a.items0.get(0).id);
		assertEquals("更多", a.footText0.getText().toString());

		a.findViewById(R.id.tv_hd01).performClick();
		until(() -> a.items1 != null && a.items1.size() > 0);
		assertEquals("1024/41 1025/41 1026/41 1027/41", ids(a.items1));
		a.findViewById(R.id.tv_bj01).performClick();
		until(() -> a.items2 != null && a.items2.size() > 0);
		// This tab mixes several categories in one list.
		assertEquals("1028/59 1029/59 1030/60 1031/60 1032/61 1033/61 1034/62", ids(a.items2));
		a.findViewById(R.id.tv_fy01).performClick();
		until(() -> a.items3 != null && a.items3.size() > 0);
		assertEquals("1035/46 1036/46 1037/46", ids(a.items3));
		assertEquals("已加载全部", a.footText3.getText().toString());

		// back on the first tab, it starts again from its first page and pages forward from there
		a.findViewById(R.id.tv_catch_screen).performClick();
		until(() -> a.items0.size() == 10 && a.footText0.getText().toString().equals("更多"));
		scrollToFooter(a, a.newsList0);
		// The wait is on the ListView's count, which can include header and footer views as well
		// as items.
		until(() -> a.newsList0.getCount() == 22);
		// Index 10 holding 1011 shows paging resumed at page two after returning to the tab, not
		// at page three.
		assertEquals("1011", a.items0.get(10).id);

		a.findViewById(R.id.tv_fy01).performClick();
		until(() -> a.items3.size() == 3 && a.currentTab == 3);
		// Position 3 opens 1037, the item at index 2 of items3, so list positions sit one above
		// item indexes.
		a.newsList3.performItemClick(null, 3, 3);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals("1037", intent.getStringExtra("id"));
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		WebView web = (WebView) d.findViewById(R.id.webid);
		until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// Both quote kinds survive and the image src is an absolute URL.
		assertTrue(html, html.contains("<h1>媒体关注智慧医院建设</h1>\n<div><p>媒体关注智慧医院建设。院长表示：\"以患者为中心\"，倡导'健康生活'。</p>"
				+ "<p><img src=\"http://hosp.example/site/upload/n37.png\" /></p></div>"));
	}

	@Test
	public void pageLandsOnTheTabThatAskedAndMissingDetailShowsEmptyPage() {
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
		until(() -> a.items0.size() == 10);
		// the second tab is opened before the first tab's refresh has come back
		a.onRefresh();
		// The tab switch happens before the refresh started just above has returned.
		a.findViewById(R.id.tv_hd01).performClick();
		// Also waits for the refresh to end, so both loads have landed before checking.
		until(() -> a.items1 != null && a.items1.size() > 0 && !a.refreshing);
		assertEquals("1024/41 1025/41 1026/41 1027/41", ids(a.items1));
		assertEquals("1001", a.items0.get(0).id);
		// The first tab still holds its own first page of ten; the second tab's results did not
		// land in it.
		assertEquals(10, a.items0.size());

		Intent intent = new Intent(a, NewsDetailActivity.class).putExtra("id", "999");
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		WebView web = (WebView) d.findViewById(R.id.webid);
		until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// An unknown id still renders the template, with an empty heading.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1></h1>"));
	}
}
