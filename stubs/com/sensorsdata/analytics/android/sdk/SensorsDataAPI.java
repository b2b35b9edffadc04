// Stand-in for Sensors Analytics (com.sensorsdata.analytics.android.sdk.SensorsDataAPI): nothing is
// sent to a server; events are logged when logging is on.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

public final class SensorsDataAPI {
    private static SensorsDataAPI instance;
    private final SAConfigOptions options;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    /**
     * This stub ignores the context and logs $AppStart once at this call, unlike Sensors
     * Analytics, which tracks app start from activity lifecycle.
     */
    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        instance = new SensorsDataAPI(options);
        if ((options.autoTrackEventType & SensorsAnalyticsAutoTrackEventType.APP_START) != 0) {
            instance.track("$AppStart");
        }
    }

    /** The started instance (before start: one that only records locally). */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) instance = new SensorsDataAPI(new SAConfigOptions(""));
        return instance;
    }

    public void trackFragmentAppViewScreen() {
        if (options.logEnabled) Log.d("SensorsDataAPI", "trackFragmentAppViewScreen");
    }

    public synchronized void track(String event) {
        if (options.logEnabled) Log.d("SensorsDataAPI", "track " + event);
    }
}
