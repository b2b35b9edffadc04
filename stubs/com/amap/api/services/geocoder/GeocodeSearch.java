// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): geocode (address -> points)
// and reverse geocode (point -> address of the nearest entry) against the stand-in's built-in
// table (core.Places); results come on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String city = query.getCity() == null ? "" : query.getCity();
        for (Places.Place p : Places.matching(query.getLocationName(), false)) {
            // The city must appear in the address text, so a city given as a code matches nothing
            // here.
            if (p.formatAddress().contains(city)) found.add(new GeocodeAddress(p.formatAddress(), p.adcode, p.point));
        }
        final GeocodeResult result = new GeocodeResult(query, found);
        Places.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The radius and coordinate type are ignored and the nearest table entry is given at any
        // distance; the real SDK searches within the radius and converts gps coordinates.
        Places.Place p = Places.nearest(query.getPoint());
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(p.formatAddress()));
        Places.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
