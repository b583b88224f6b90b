package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Google Maps SDK's Marker (play-services-maps is not served here): an icon kept
 * on the map at a position, drawn by the map view with its bottom centre on that position. Under
 * the names the app calls them: a() the position, c() removes it from the map.
 */
public final class Marker {
    private final List<Marker> onMap;
    private final View view;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private Object tag;

    public Marker(MarkerOptions options, List<Marker> onMap, View view) {
        this.onMap = onMap;
        this.view = view;
        this.position = options.position;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    public LatLng a() {
        return position;
    }

    public void c() {
        onMap.remove(this);
        view.invalidate();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
