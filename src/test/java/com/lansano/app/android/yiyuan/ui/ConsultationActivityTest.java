package com.lansano.app.android.yiyuan.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.lansano.app.android.yiyuan.ServerTestBase;
import com.lansano.app.android.yiyuan.entity.Hosp;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;
import com.lidroid.xutils.HttpUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Online consultation, ConsultationActivity -> HospListTask. */
public class ConsultationActivityTest extends ServerTestBase {

	/** The department picker, once the departments have been answered. */
	static AlertDialog picker() {
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "选择科室".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Drops the app's cached server answers, so the next request reaches the server. */
	static void clearAnswerCache() throws Exception {
		Field cache = HttpUtils.class.getDeclaredField("cache");
		cache.setAccessible(true);
		synchronized (cache.get(null)) {
			((Map<?, ?>) cache.get(null)).clear();
		}
	}

	@Test
	public void pickedDepartmentChatLoadsAndBackAsksBeforeLeaving() {
		ConsultationActivity activity = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
		AlertDialog picker = picker();
		CharSequence[] items = shadowOf(picker).getItems();
		assertArrayEquals(new CharSequence[] { "内科", "外科", "妇科" }, items);

		shadowOf(picker).clickOnItem(1);
		assertEquals("http://hosp.example//app/chat.json?dept=waike", shadowOf(activity.webView).getLastLoadedUrl());

		// the title bar's back button opens the exit dialog; 否 stays
		activity.findViewById(R.id.iv_common_back).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.close_bottom_no).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		// the back key opens it too; 是 leaves
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog exit2 = ShadowDialog.getLatestDialog();
		assertTrue(exit2 != exit && exit2.isShowing());
		exit2.findViewById(R.id.close_bottom_yes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickerFollowsSwtnums() throws Exception {
		// several departments: 取消 finishes without loading a page
		ConsultationActivity several = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
		picker().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(several.isFinishing());
		assertNull(shadowOf(several.webView).getLastLoadedUrl());

		// one department: no picker, its chat loads at once
		try {
			StubServer.setDepartmentCount(1);
			clearAnswerCache();
			ConsultationActivity one = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
			until(() -> shadowOf(one.webView).getLastLoadedUrl() != null);
			assertEquals("http://hosp.example//app/chat.json?dept=neike", shadowOf(one.webView).getLastLoadedUrl());
			assertEquals(1, one.departmentCount);
		} finally {
			StubServer.setDepartmentCount(Integer.MAX_VALUE);
			clearAnswerCache();
		}
	}

	@Test
	public void pickerOffersOnlyTheDepartmentsSent() {
		ConsultationActivity activity = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
		picker();
		Hosp neike = new Hosp();
		neike.keshi = "内科";
		// three departments said, one sent: the picker offers the one
		activity.departmentCount = 3;
		new HospListTask(activity).showHosps(Collections.singletonList(neike));
		assertArrayEquals(new CharSequence[] { "内科" }, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		// one department said, none sent (the rows failed): nothing to load
		activity.departmentCount = 1;
		new HospListTask(activity).showHosps(Collections.<Hosp>emptyList());
		assertNull(shadowOf(activity.webView).getLastLoadedUrl());
	}
}
