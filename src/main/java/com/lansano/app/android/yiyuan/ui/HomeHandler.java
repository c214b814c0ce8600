/*
 * Receives messages for HomeActivity and stores the string carried by a what == 0 message as the
 * application's user token. The activity is held only weakly, so a pending message neither keeps a
 * finished activity in memory nor acts on one that has been collected.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Handler;
import android.os.Message;

import com.lansano.app.android.yiyuan.GlobalApp;

import java.lang.ref.WeakReference;

class HomeHandler extends Handler {
    private final WeakReference<HomeActivity> activityRef;

    public HomeHandler(HomeActivity activity) {
        activityRef = new WeakReference<HomeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        HomeActivity activity = activityRef.get();
        if (activity != null) {
            // Message codes other than 0 are ignored.
            switch (msg.what) {
                // server response posted by ServerFetchTask
                case 0:
                    try {
                        if (msg.obj != null) {
                            // A non-String obj throws ClassCastException here, which the catch
                            // below absorbs.
                            String token = (String) msg.obj;
                            if (token != null) {
                                GlobalApp global = (GlobalApp) activity.getApplicationContext();
                                global.setUserToken(token);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
