// Stand-in for JPush (cn.jpush.android.service.JPushMessageReceiver): a BroadcastReceiver whose
// overridable callbacks are reached by ACTION_RECEIVE_MESSAGE broadcasts (no push service sends them
// here; a test or adb can): extra "event" = "register" (extra "registrationId"), "arrived" or
// "opened" (extras "title", "content", "extras" = the notification's JSON extras).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        String event = text(intent, "event");
        if ("register".equals(event)) {
            onRegister(context, text(intent, "registrationId"));
        } else if ("arrived".equals(event) || "opened".equals(event)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = text(intent, "title");
            message.notificationContent = text(intent, "content");
            message.notificationExtras = text(intent, "extras");
            if ("opened".equals(event)) {
                onNotifyMessageOpened(context, message);
            } else {
                onNotifyMessageArrived(context, message);
            }
        }
    }

    private static String text(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    public void onRegister(Context context, String registrationId) {}

    /**
     * This stub's onReceive never calls these four callbacks, whereas JPush calls them with the
     * outcome of tag, tag-check, alias and mobile-number operations.
     */
    public void onTagOperatorResult(Context context, JPushMessage message) {}

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {}

    public void onAliasOperatorResult(Context context, JPushMessage message) {}

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {}

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {}

    /**
     * Empty here, so opening a notification starts nothing, whereas JPush by default opens the
     * app's launch activity when this is not overridden.
     */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {}
}
