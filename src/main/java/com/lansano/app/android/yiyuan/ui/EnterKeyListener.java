/*
 * Runs the activity's search when Enter is pressed in the watched view.
 */
package com.lansano.app.android.yiyuan.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 监听输入框
 */
class EnterKeyListener implements View.OnKeyListener {

    final JibingActivity activity;

    EnterKeyListener(JibingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only ACTION_DOWN searches, so one press does not search twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.search();
            }
        }
        // Returning false lets the view still handle the key.
        return false;
    }
}
