// Stand-in for Google Maps SDK (a renderer, not served): a line the map keeps until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> shownOn;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(List<Polyline> shownOn, PolylineOptions options) {
        this.shownOn = shownOn;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
