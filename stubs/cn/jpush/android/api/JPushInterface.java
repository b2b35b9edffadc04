// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service here; calls are logged
// and the state (initialised, alias, badge) is kept in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debug;
    private static boolean initialized;
    private static String alias;
    private static int badge;

    private JPushInterface() {}

    public static void setDebugMode(boolean on) { debug = on; }

    public static void init(Context context) {
        initialized = true;
        log("init");
    }

    public static boolean isInitialized() { return initialized; }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        log("setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        log("deleteAlias " + sequence);
    }

    public static String getAlias() { return alias; }

    public static void setBadgeNumber(Context context, int number) {
        badge = number;
        log("setBadgeNumber " + number);
    }

    public static int getBadgeNumber() { return badge; }

    private static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
