/*
 * Exercises the feedback screen against StubServer in two tests. In the first, an empty submission
 * must raise the "请输入反馈意见" toast and send nothing; then content and contact must reach the server
 * along with the app's ak and bring back the thanks toast. In the second, the server is stopped so
 * the send fails, the main looper is pumped for about a second, and the test checks that no toast
 * appeared and the text never arrived. Each stop is undone in a finally block so later tests find
 * the server running.
 */
package com.lansano.app.android.yiyuan.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Feedback is checked, sent to the server, and thanked for only on the server's "ok". */
public class FankuiActivityTest extends ServerTestBase {
	/**
	 * until compares against this text, so the first test waits for the server's reply rather than
	 * for a fixed time.
	 */
	private static final String THANKS = "反馈已提交，感谢您的支持！";

	@Test
	public void emptyIsRefusedAndContentWithContactReachesTheServer() {
		// Clearing the recorded feedback first makes the count of 1 below refer only to this
		// test's send.
		StubServer.feedback().clear();
		FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class).setup().get();
		fankui.findViewById(R.id.btn_common_right).performClick();
		assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());

		((EditText) fankui.findViewById(R.id.edt1)).setText("挂号窗口排队太久");
		((EditText) fankui.findViewById(R.id.edt2)).setText("13800000000");
		fankui.findViewById(R.id.btn_common_right).performClick();
		until(() -> THANKS.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, StubServer.feedback().size()); // the empty one was never sent
		Map<String, String> sent = StubServer.feedback().get(0);
		assertEquals("挂号窗口排队太久", sent.get("content"));
		assertEquals("13800000000", sent.get("contact"));
		assertEquals(fankui.mApplication.getAk(), sent.get("ak"));
	}

	@Test
	public void failedSendShowsNoThanks() throws InterruptedException {
		// The server is stopped before the activity is built, so the submit's connection is
		// refused.
		StubServer.stop();
		try {
			FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class).setup().get();
			((EditText) fankui.findViewById(R.id.edt1)).setText("服务器不在时写的意见");
			fankui.findViewById(R.id.btn_common_right).performClick();
			for (int i = 0; i < 20; i++) { // the refused connection answers within this second
				Thread.sleep(50);
				// Idling the main looper on each round runs any posted result callback, so a late
				// toast would show up before the assertion.
				shadowOf(getMainLooper()).idle();
			}
			// Content was filled in, so not even the empty-input warning is expected; any toast at
			// all fails the test.
			assertNull(ShadowToast.getTextOfLatestToast());
			assertTrue(StubServer.feedback().stream().noneMatch(q -> q.get("content").equals("服务器不在时写的意见")));
		} finally {
			StubServer.start();
		}
	}
}
