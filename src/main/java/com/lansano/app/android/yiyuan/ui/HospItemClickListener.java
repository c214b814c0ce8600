/*
 * Picker listener that turns the chosen row into a URL and loads it into the activity's web view.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

import com.lansano.app.android.yiyuan.entity.Hosp;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.List;

class HospItemClickListener implements DialogInterface.OnClickListener {
	final HospListTask task;
	private final String path;
	private final List<Hosp> hospitals;

	HospItemClickListener(HospListTask task, String path,
			List<Hosp> hospitals) {
		this.task = task;
		this.path = path;
		this.hospitals = hospitals;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the item index. It matches hospitals because the picker's labels were filled
		// from the same list in the same order.
		String url = new StringBuilder(task.activity.getString(R.string.appu)).append(task.activity.pathSeparator)
				.append(this.path).append(task.activity.queryMark)
				.append(task.activity.getString(R.string.pp8))
				.append(this.hospitals.get(which).shangwutongurl).toString();
		task.activity.webView.loadUrl(url);
	}
}
