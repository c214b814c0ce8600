/*
 * Dialog button listener that has MoreActivity start ACTION_CALL for a fixed tel: number, dialing
 * directly; any exception, such as a missing call permission, is printed and swallowed.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/* package */ class CallHotlineListener implements DialogInterface.OnClickListener {

    final MoreActivity activity;

    CallHotlineListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
