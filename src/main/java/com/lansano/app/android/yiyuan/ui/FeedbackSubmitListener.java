/*
 * Submit click handler that reads the feedback text and the contact from two EditTexts into the
 * activity and refuses empty feedback with a toast.
 */
package com.lansano.app.android.yiyuan.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

class FeedbackSubmitListener implements View.OnClickListener {
	final FankuiActivity activity;

	FeedbackSubmitListener(FankuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText contentEdtTxt = (EditText) activity.findViewById(R.id.edt1);
		activity.content = contentEdtTxt.getText().toString();
		if (TextUtils.isEmpty(activity.content)) {
			Toast.makeText(activity,"请输入反馈意见" , Toast.LENGTH_SHORT).show();
		} else {
			EditText contactEdtTxt = (EditText) activity.findViewById(R.id.edt2);
			// The contact may be empty, since only the content is checked. Both are stored on the
			// activity before submitFeedback is called.
			activity.contact = contactEdtTxt.getText().toString();
			activity.submitFeedback();
		}
	}
}
