// Stand-in for the AMap map SDK (com.amap.api.maps.MapView): no map tiles are drawn (plain
// background); markers are drawn as their icons at their projected pixels, tapping one reports a
// marker click (else the info window of a shown marker, else a map click), dragging pans the camera.
// onCreate reports the map loaded on the main thread.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final AMap map;
    private final Map<Marker, ImageView> icons = new HashMap<>();
    private View infoWindow;
    private Marker infoMarker;
    private float downX, downY;
    final Marker.Host host = new Marker.Host() {
        @Override
        public void onMarkerChanged(Marker m) {
            if (!map.markers.contains(m)) return;
            ImageView icon = icons.get(m);
            if (icon == null) {
                icon = new ImageView(getContext());
                icon.setOnClickListener(v -> {
                    if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(m)) m.showInfoWindow();
                });
                icons.put(m, icon);
                addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            BitmapDescriptor d = m.getIcon();
            if (d != null && d.getBitmap() != null) icon.setImageBitmap(d.getBitmap());
            else if (d != null && d.getResId() != 0) icon.setImageResource(d.getResId());
            requestLayout();
        }

        @Override
        public void showInfoWindow(Marker m) {
            hideInfoWindow(infoMarker);
            View v = null;
            if (map.infoWindowAdapter != null) {
                v = map.infoWindowAdapter.getInfoWindow(m);
                if (v == null) v = map.infoWindowAdapter.getInfoContents(m);
            }
            if (v == null) {
                TextView text = new TextView(getContext());
                text.setBackgroundColor(0xFFFFFFFF);
                text.setText(m.getSnippet() == null ? m.getTitle() : m.getTitle() + "\n" + m.getSnippet());
                v = text;
            }
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            v.setOnClickListener(x -> {
                if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(m);
            });
            infoWindow = v;
            infoMarker = m;
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void hideInfoWindow(Marker m) {
            if (m == null || m != infoMarker) return;
            removeView(infoWindow);
            infoWindow = null;
            infoMarker = null;
        }

        @Override
        public void removeMarker(Marker m) {
            map.markers.remove(m);
            View icon = icons.remove(m);
            if (icon != null) removeView(icon);
        }

        @Override
        public void startAnimation(Marker m) {
            ImageView icon = icons.get(m);
            Animation a = m.getAnimation();
            // Only a TranslateAnimation is played here; the real SDK also animates alpha, scale,
            // rotation and animation sets, which do nothing in this stub.
            if (icon == null || !(a instanceof TranslateAnimation)) return;
            Projection p = map.getProjection();
            Point from = p.toScreenLocation(m.getPosition());
            Point to = p.toScreenLocation(((TranslateAnimation) a).getTarget());
            Interpolator in = a.getInterpolator();
            icon.animate().translationX(to.x - from.x).translationY(to.y - from.y)
                .setDuration(a.getDuration()).setInterpolator(in)
                .withEndAction(() -> {
                    icon.setTranslationX(0);
                    icon.setTranslationY(0);
                    // an interpolator ending near 0 (e.g. a jump) leaves the marker where it was
                    if (in == null || in.getInterpolation(1f) > 0.5f) m.setPosition(((TranslateAnimation) a).getTarget());
                }).start();
        }

        @Override
        public LatLng fromScreenLocation(Point point) {
            return map.getProjection().fromScreenLocation(point);
        }
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0xFFE6EFE0);
        map = new AMap(this);
    }

    public AMap getMap() { return map; }

    public void onCreate(Bundle savedInstanceState) {
        map.main.post(() -> {
            if (map.mapLoadedListener != null) map.mapLoadedListener.onMapLoaded();
        });
    }

    /**
     * These lifecycle calls do nothing here, while the real MapView needs onResume, onPause and
     * onSaveInstanceState to pause, resume and save its map rendering.
     */
    public void onResume() {}

    public void onPause() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {
        map.clear();
        map.main.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Projection p = map.getProjection();
        for (Map.Entry<Marker, ImageView> e : icons.entrySet()) {
            Marker m = e.getKey();
            View v = e.getValue();
            Point at = m.getPixelPosition() != null ? m.getPixelPosition() : p.toScreenLocation(m.getPosition());
            if (at == null) continue;
            int x = Math.round(at.x - m.getAnchorU() * v.getMeasuredWidth());
            int y = Math.round(at.y - m.getAnchorV() * v.getMeasuredHeight());
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
            if (m == infoMarker && infoWindow != null) {
                int w = infoWindow.getMeasuredWidth();
                int ix = at.x - w / 2;
                infoWindow.layout(ix, y - infoWindow.getMeasuredHeight(), ix + w, y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only single-finger taps and drags are handled here, with no pinch zoom, fling or
        // rotation as the real map's gestures give.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            Projection p = map.getProjection();
            if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (map.mapClickListener != null) {
                    map.mapClickListener.onMapClick(p.fromScreenLocation(new Point((int) ev.getX(), (int) ev.getY())));
                }
            } else {
                CameraPosition c = map.getCameraPosition();
                LatLng target = p.fromScreenLocation(new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy)));
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, c.zoom, c.tilt, c.bearing)));
            }
        }
        return true;
    }
}
