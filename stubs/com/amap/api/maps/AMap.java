// Stand-in for the AMap map SDK (com.amap.api.maps.AMap): the map's state (camera, markers,
// listeners) behind the MapView stand-in; camera moves report onCameraChange at once and
// onCameraChangeFinish on the main thread afterwards.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Camera before any move: Nanning city centre. */
    static final LatLng DEFAULT_TARGET = new LatLng(22.817002, 108.366543);

    public interface OnMapLoadedListener { void onMapLoaded(); }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMapClickListener { void onMapClick(LatLng point); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final Handler main = new Handler(Looper.getMainLooper());
    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(DEFAULT_TARGET, 10f, 0f, 0f);
    OnMapLoadedListener mapLoadedListener;
    OnCameraChangeListener cameraChangeListener;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    InfoWindowAdapter infoWindowAdapter;

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition moved = update.applyTo(camera);
        camera = moved;
        view.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(moved);
            main.post(() -> {
                if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(moved);
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view.host);
        markers.add(marker);
        view.host.onMarkerChanged(marker);
        return marker;
    }

    /** Removes every marker (and its info window). */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) m.remove();
    }

    /**
     * Returns every marker added, wherever it lies, whereas AMap's getMapScreenMarkers lists only
     * markers inside the visible screen area.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public void setOnMapLoadedListener(OnMapLoadedListener l) { mapLoadedListener = l; }

    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
}
