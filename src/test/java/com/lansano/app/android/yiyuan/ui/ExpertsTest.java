package com.lansano.app.android.yiyuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** Expert team and expert detail. */
public class ExpertsTest extends ServerTestBase {

	/** Scrolls the list to its footer and ends the scroll through the screen's own scroll listener. */
	static void scrollToFooter(AbsListView.OnScrollListener screen, ListView list) {
		until(() -> {
			list.setSelection(list.getCount() - 1);
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Drags the list's top down by a finger, as a person pulls to refresh. */
	static void pull(ListView list) {
		until(() -> {
			list.setSelection(0);
			return list.getFirstVisiblePosition() <= 1;
		});
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 400; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** The view the list shows for the given position (0 is the pull header). */
	static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void expertListPagesRefreshesAndOpensDetailAndConsultation() {
		ExpertsListActivity a = Robolectric.buildActivity(ExpertsListActivity.class).setup().get();
		ListView list = a.listView;
		until(() -> a.items.size() == 10 && list.getChildCount() > 2
				&& ((ImageView) row(list, 1).findViewById(R.id.iv_experts_icon)).getDrawable() != null);
		View row = row(list, 1);
		assertEquals("王建国", text(row, R.id.tv_experts_name));
		assertEquals("主任医师", text(row, R.id.tv_experts_zhuzhi));
		assertEquals("擅长：高血压、糖尿病、冠心病", text(row, R.id.tv_experts_shanchang));
		assertEquals("更多", a.footMoreText.getText().toString());

		scrollToFooter(a, list);
		until(() -> a.items.size() == 12);
		assertEquals("徐海", a.items.get(10).expertname);
		assertEquals("已加载全部", a.footMoreText.getText().toString());
		scrollToFooter(a, list);
		assertEquals(2, a.page);

		pull(list);
		until(() -> a.items.size() == 10);
		assertEquals("王建国", a.items.get(0).expertname);
		assertEquals("更多", a.footMoreText.getText().toString());

		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
		assertEquals("李秀兰", detail.getStringExtra("expertname"));
		assertEquals("示例医院", detail.getStringExtra("hospname"));
		assertEquals("副主任医师", detail.getStringExtra("zhicheng"));
		assertEquals("外科", detail.getStringExtra("keshi"));
		assertEquals("阑尾炎、胆结石、骨折", detail.getStringExtra("zhiliaojibing"));

		row(list, 1).findViewById(R.id.tv_experts_zixun).performClick();
		assertEquals(ConsultationActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshWinsOverLateNextPageAndKeepsRowsWhenServerFails() throws Exception {
		ExpertsListActivity a = Robolectric.buildActivity(ExpertsListActivity.class).setup().get();
		until(() -> a.items.size() == 10);
		// a pull while the next page is still on its way: the refresh's first page becomes the whole list
		StubServer.requests().clear();
		ConsultationActivityTest.clearAnswerCache();
		scrollToFooter(a, a.listView);
		while (!StubServer.requests().toString().contains("page=2")) {
			Thread.sleep(20);
		}
		a.onRefresh();
		until(() -> !a.refreshing && a.footProgress.getVisibility() == View.GONE && a.items.size() >= 10);
		assertEquals(10, a.items.size());
		assertEquals("王建国", a.items.get(0).expertname);

		// a refresh that cannot reach the server keeps the rows and closes the header
		StubServer.stop();
		try {
			ConsultationActivityTest.clearAnswerCache();
			pull(a.listView);
			until(() -> !a.refreshing);
			assertEquals(10, a.items.size());
			assertEquals("更多", a.footMoreText.getText().toString());
			assertTrue(((TextView) row(a.listView, 0)).getText().toString().startsWith("下拉刷新"));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void unreachableServerShowsEmptyFooter() {
		StubServer.stop();
		try {
			ExpertsListActivity a = Robolectric.buildActivity(ExpertsListActivity.class).setup().get();
			until(() -> a.footProgress.getVisibility() == View.GONE);
			assertEquals(0, a.items.size());
			assertEquals("暂无数据", a.footMoreText.getText().toString());
		} finally {
			StubServer.start();
		}
	}

	/** Opens the detail of the list's row at position and waits for its page. */
	private static ExpertDetailActivity openDetail(ExpertsListActivity list, int position) {
		list.listView.performItemClick(null, position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		ExpertDetailActivity d = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
		until(() -> page(d) != null);
		return d;
	}

	private static String page(ExpertDetailActivity d) {
		ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) d.findViewById(R.id.vb_expert)).getLastLoadDataWithBaseURL();
		return load == null ? null : load.data;
	}

	@Test
	public void expertDetailFillsTemplateAndSlotsAndConsults() {
		ExpertsListActivity list = Robolectric.buildActivity(ExpertsListActivity.class).setup().get();
		until(() -> list.items.size() == 10);

		// 21 slots, "周一上午" in slot 1 and "周三下午" in slot 10, areas "A区|B区", fees "10元|20元": the empty slots stay
		// empty, slot 10 takes the second area and fee
		ExpertDetailActivity d = openDetail(list, 1);
		String html = page(d);
		for (String s : new String[] { "<h1>王建国</h1>", "医院：示例医院", "职称：主任医师", "科室：内科",
				"<p>高血压、糖尿病、冠心病</p>", "<p>擅长高血压、糖尿病、冠心病的诊治。</p>", "<p>王建国，内科主任医师，从事临床工作10年。</p>",
				"<td class=\"special\"><span class=\"name\">周一上午</span><span class=\"area\">A区</span><span class=\"price\">10元</span></td>"
						+ "<td class=\"\"></td>",
				"<td class=\"special\"><span class=\"name\">周三下午</span><span class=\"area\">B区</span><span class=\"price\">20元</span></td>",
				"onclick=\"window.detailui.startZixun()\"" }) {
			assertTrue(s, html.contains(s));
		}
		assertFalse(html, html.contains("[DMZ"));

		WebView web = (WebView) d.findViewById(R.id.vb_expert);
		((ExpertDetailActivity) shadowOf(web).getJavascriptInterface("detailui")).startZixun();
		Intent consult = shadowOf(d).getNextStartedActivity();
		assertEquals(ConsultationActivity.class.getName(), consult.getComponent().getClassName());
		assertEquals("示例医院", consult.getStringExtra("title"));

		// times "周二上午" and "周四下午" (11 of the 21 slots given), one area "门诊楼二层", fees "15元|15元": the second
		// time has no area, the slots not given stay empty
		html = page(openDetail(list, 2));
		assertFalse(html, html.contains("[DMZ"));
		assertTrue(html, html.contains(
				"<td class=\"special\"><span class=\"name\">周二上午</span><span class=\"area\">门诊楼二层</span><span class=\"price\">15元</span></td>"));
		assertTrue(html, html.contains("<td class=\"special\"><span class=\"name\">周四下午</span><span class=\"price\">15元</span></td>"));
	}

	@Test
	public void expertWithoutRowsOrExtrasStillGetsItsPage() {
		// an id the server has no rows for, opened without the list's extras
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class).putExtra("id", "999");
		ExpertDetailActivity d = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
		until(() -> page(d) != null);
		assertTrue(page(d), page(d).contains("<h1></h1>"));
		assertFalse(page(d).contains("[D"));
	}
}
