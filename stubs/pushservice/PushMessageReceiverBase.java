// Stand-in for the app's push SDK receiver base (not obtainable): turns PushManager's broadcasts into onBind / onNotificationClicked calls.
package pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiverBase extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushManager.ACTION_BIND.equals(intent.getAction())) {
            onBind(context, intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, -1),
                    intent.getStringExtra(PushManager.EXTRA_APP_ID),
                    intent.getStringExtra(PushManager.EXTRA_USER_ID),
                    intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID));
        } else if (PushManager.ACTION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
                    intent.getStringExtra(PushManager.EXTRA_DESCRIPTION),
                    intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContent);
}
