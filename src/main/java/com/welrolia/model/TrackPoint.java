/*
 * Holds one map point, an id, a marker type and a latitude and longitude pair, all set once in the
 * constructor and only read afterwards.
 */
package com.welrolia.model;

import com.welrolia.util.ActivityTypes.MarkerType;

public class TrackPoint {
    private long id;
    private MarkerType markerType;
    private double latitude;
    private double longitude;

    public TrackPoint(long id, MarkerType markerType, double latitude, double longitude) {
        this.id = id;
        this.markerType = markerType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getId() {
        return id;
    }

    public MarkerType getMarkerType() {
        return markerType;
    }
}
