/*
 * Timer callback that clears HomeActivity's static backPressedOnce flag when it fires.
 */
package com.lansano.app.android.yiyuan.ui;

import java.util.TimerTask;

class FlagResetTask extends TimerTask {
    final HomeActivity home;

    FlagResetTask(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        HomeActivity.backPressedOnce = false;
    }
}
