// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker on the map; the map view
// stand-in (through Host) draws it, shows its info window and runs its animation.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    /** What the map does for its markers. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void removeMarker(Marker marker);

        void startAnimation(Marker marker);

        LatLng fromScreenLocation(Point point);
    }

    private final Host host;
    private LatLng position;
    private Point pixel;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private final float anchorU;
    private final float anchorV;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    /** Geographic position; for a marker fixed to screen pixels, the point under those pixels now. */
    public LatLng getPosition() {
        return pixel != null ? host.fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixel = null;
        host.onMarkerChanged(this);
    }

    /** Fixes the marker to a screen pixel, so it stays there while the map moves. */
    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        host.onMarkerChanged(this);
    }

    /** The screen pixel the marker is fixed to, or null. */
    public Point getPixelPosition() { return pixel; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onMarkerChanged(this);
    }

    public float getAnchorU() { return anchorU; }

    public float getAnchorV() { return anchorV; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public Animation getAnimation() { return animation; }

    public boolean startAnimation() {
        if (animation == null) return false;
        host.startAnimation(this);
        return true;
    }

    public void remove() {
        hideInfoWindow();
        host.removeMarker(this);
    }
}
