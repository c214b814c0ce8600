/*
 * Dialog button handler that starts a direct call to a fixed number, with its dashes stripped,
 * from the hosting activity.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    CallClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	try {
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "0123-4567890".replace("-", "")));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
