/*
 * Dialog button listener whose onClick does nothing, so pressing the button only lets the dialog
 * close as usual.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

/* package */ class NoOpClickListener implements DialogInterface.OnClickListener {

    final MoreActivity activity;

    NoOpClickListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
