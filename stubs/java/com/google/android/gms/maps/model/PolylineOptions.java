package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's PolylineOptions (play-services-maps is not served here), with
 * the builder calls under the names the app calls them: d(points) adds the points, x(width) sets
 * the width in screen pixels, e(color) the ARGB colour.
 */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xff000000;

    public PolylineOptions d(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions x(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions e(int color) {
        this.color = color;
        return this;
    }
}
