// Stand-in for the AMap search SDK (com.amap.api.services.help.Inputtips): suggests places of the stand-in's
// built-in table (core.Places) whose name or address contains the typed text; the list comes on
// the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) { this.listener = listener; }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        // Places outside the city are dropped here; the SDK only prefers the city unless the query
        // limits to it.
        String city = query.getCity() == null ? "" : query.getCity();
        for (Places.Place p : Places.matching(query.getKeyword(), false)) {
            if (p.formatAddress().contains(city)) tips.add(new Tip(p.name, p.street, p.chain, p.adcode, p.point));
        }
        Places.post(() -> {
            if (listener != null) listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
