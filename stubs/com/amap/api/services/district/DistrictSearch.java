// Stand-in for the AMap search SDK (com.amap.api.services.district.DistrictSearch): finds districts by name in the
// stand-in's built-in table (core.Places); the result comes on the main thread.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {}

    public DistrictSearchQuery getQuery() { return query; }

    public void setQuery(DistrictSearchQuery query) { this.query = query; }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) { this.listener = listener; }

    public void searchDistrictAsyn() {
        final DistrictSearchQuery q = query;
        // Unlike AMap, which searches off the caller's thread, this stub matches on the calling
        // thread and posts only the delivery. The listener is read when the post runs.
        ArrayList<DistrictItem> items = new ArrayList<>();
        for (Places.Place p : Places.matching(q.getKeywords(), true)) {
            items.add(new DistrictItem(p.name, p.adcode, p.point));
        }
        final DistrictResult result = new DistrictResult(q, items,
                new AMapException(AMapException.CODE_AMAP_SUCCESS, "success"));
        Places.post(() -> {
            if (listener != null) listener.onDistrictSearched(result);
        });
    }
}
