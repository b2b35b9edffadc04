// Stand-in for the AMap map SDK (com.amap.api.maps): converts between map points and view pixels
// (plain equirectangular scale: 256 * 2^zoom px per 360 degrees, camera target at the view centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double pxPerDegree;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        // Unlike the real map's Mercator projection, a degree of latitude takes as many pixels as
        // a degree of longitude here, and tilt and bearing are ignored.
        pxPerDegree = 256 * Math.pow(2, camera.zoom) / 360 * density;
    }

    public Point toScreenLocation(LatLng p) {
        if (p == null) return null;
        return new Point((int) Math.round(width / 2.0 + (p.longitude - camera.target.longitude) * pxPerDegree),
                (int) Math.round(height / 2.0 - (p.latitude - camera.target.latitude) * pxPerDegree));
    }

    public LatLng fromScreenLocation(Point p) {
        if (p == null) return null;
        return new LatLng(camera.target.latitude - (p.y - height / 2.0) / pxPerDegree,
                camera.target.longitude + (p.x - width / 2.0) / pxPerDegree);
    }
}
