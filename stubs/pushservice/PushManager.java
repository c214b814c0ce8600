// Stand-in for the app's push SDK (not obtainable): a binding or a notification click is delivered to the app's receiver as a broadcast.
package pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;
import java.util.UUID;

public class PushManager {

    public static final String ACTION_BIND = "pushservice.action.BIND";
    public static final String ACTION_CLICK = "pushservice.action.NOTIFICATION_CLICK";

    static final String EXTRA_ERROR_CODE = "errorCode";
    static final String EXTRA_APP_ID = "appId";
    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_CHANNEL_ID = "channelId";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESCRIPTION = "description";
    static final String EXTRA_CUSTOM_CONTENT = "customContent";

    public static void startWork(Context context) {
        Random random = new Random();
        context.sendBroadcast(new Intent(ACTION_BIND).setPackage(context.getPackageName())
                .putExtra(EXTRA_ERROR_CODE, 0)
                .putExtra(EXTRA_APP_ID, String.valueOf(1000000 + random.nextInt(9000000)))
                .putExtra(EXTRA_USER_ID, UUID.randomUUID().toString().replace("-", ""))
                .putExtra(EXTRA_CHANNEL_ID, String.valueOf(Math.abs(random.nextLong()))));
    }

    public static void clickNotification(Context context, String title, String description, String customContent) {
        context.sendBroadcast(new Intent(ACTION_CLICK).setPackage(context.getPackageName())
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_DESCRIPTION, description)
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent));
    }
}
