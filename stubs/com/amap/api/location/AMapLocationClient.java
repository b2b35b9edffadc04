// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): no positioning
// service here; the fix comes from system properties amap.lat / amap.lng (default: Nanning city
// centre) and is delivered on the main thread after startLocation, once, or every interval
// until stopLocation when the option is not once-only.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final double DEFAULT_LAT = 22.817002;
    static final double DEFAULT_LNG = 108.366543;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            // Every fix here has error code 0, unlike AMap, which also delivers failed fixes to
            // the listener with a nonzero error code.
            AMapLocation fix = new AMapLocation("amap");
            fix.setLatitude(property("amap.lat", DEFAULT_LAT));
            fix.setLongitude(property("amap.lng", DEFAULT_LNG));
            fix.setTime(System.currentTimeMillis());
            if (option.isOnceLocation()) started = false;
            else main.postDelayed(this, option.getInterval());
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    public AMapLocationClient(Context context) {
    }

    private static double property(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        main.removeCallbacks(deliver);
        started = true;
        main.post(deliver);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(deliver);
    }


    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
