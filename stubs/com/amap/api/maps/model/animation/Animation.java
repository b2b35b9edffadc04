// Stand-in for the AMap map SDK (com.amap.api.maps.model.animation): base of marker animations.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private Interpolator interpolator;
    private long duration = 250;

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    public Interpolator getInterpolator() { return interpolator; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getDuration() { return duration; }
}
