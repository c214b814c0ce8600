/*
 * Dialog button handler that performs no action of its own; it stores the activity but never reads
 * it.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    CancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
    }
    
}
