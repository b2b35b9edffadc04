// Stand-in for Sensors Analytics (com.sensorsdata.analytics.android.sdk.SensorsDataAPI): nothing is
// sent to a server; events are kept in an in-memory list (and logged when logging is on).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SensorsDataAPI {
    private static SensorsDataAPI instance;
    private final SAConfigOptions options;
    private final List<String> events = new ArrayList<>();
    private boolean trackFragmentViewScreen;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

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
        trackFragmentViewScreen = true;
    }

    public boolean isTrackFragmentAppViewScreenEnabled() {
        return trackFragmentViewScreen;
    }

    public synchronized void track(String event) {
        events.add(event);
        if (options.logEnabled) Log.d("SensorsDataAPI", "track " + event);
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
