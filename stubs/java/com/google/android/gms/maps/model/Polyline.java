package com.google.android.gms.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's Polyline (play-services-maps is not served here): a line kept
 * on the map and drawn by the map view. Under the names the app calls them: a() the points, b()
 * removes it from the map, c(clickable), d(color), e(width in pixels), f(z-index).
 */
public final class Polyline {
    private final List<Polyline> onMap;
    private final View view;
    private final List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private boolean clickable;

    public Polyline(PolylineOptions options, List<Polyline> onMap, View view) {
        this.onMap = onMap;
        this.view = view;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    public List<LatLng> a() {
        return new ArrayList<>(points);
    }

    public void b() {
        onMap.remove(this);
        view.invalidate();
    }

    public void c(boolean clickable) {
        this.clickable = clickable;
    }

    public void d(int color) {
        this.color = color;
        view.invalidate();
    }

    public void e(float width) {
        this.width = width;
        view.invalidate();
    }

    public void f(float zIndex) {
        this.zIndex = zIndex;
        view.invalidate();
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }
}
