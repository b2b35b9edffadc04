// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker icon (a bitmap or a drawable resource).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public Bitmap getBitmap() { return bitmap; }

    public int getResId() { return resId; }
}
