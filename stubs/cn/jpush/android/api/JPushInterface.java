// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service here; calls are logged
// and whether it was initialised is kept in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debug;
    private static boolean initialized;

    private JPushInterface() {}

    public static void setDebugMode(boolean on) { debug = on; }

    public static void init(Context context) {
        initialized = true;
        log("init");
    }

    public static boolean isInitialized() { return initialized; }

    /**
     * Only logs when debug is on; JPush would set the alias and report through
     * onAliasOperatorResult.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        log("setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        log("deleteAlias " + sequence);
    }

    public static void setBadgeNumber(Context context, int number) {
        log("setBadgeNumber " + number);
    }

    private static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
