/*
 * Runnable that, when run, opens the home screen from the update task's activity, closes that
 * activity and applies the custom transition.
 */
package com.lansano.app.android.yiyuan;

import android.content.Intent;

import com.lansano.app.android.yiyuan.ui.HomeActivity;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

class DelayedHomeLauncher implements Runnable {
  DelayedHomeLauncher(UpdateCheckTask updateCheckTask) {
    this.task = updateCheckTask;
  }

  public void run() {
    task.activity.startActivity(new Intent(task.activity, HomeActivity.class));
    // Finishing removes the launching activity from the back stack, so Back on the home screen
    // does not return to it; the override comes after finish so both animations apply to this
    // switch.
    task.activity.finish();
    task.activity.overridePendingTransition(R.anim.activity_anim,
        R.anim.activity_anim);
  }

  final UpdateCheckTask task;
}
