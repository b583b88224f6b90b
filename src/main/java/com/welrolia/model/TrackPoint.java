package com.welrolia.model;

import com.welrolia.util.ActivityTypes.MarkerType;

/**
 * All four values are fixed by the constructor; there are no setters.
 */
public class TrackPoint {
    private long timestamp;
    private MarkerType location;
    private double latitude;
    private double longitude;

    public TrackPoint(long timestamp, MarkerType location, double latitude, double longitude) {
        this.timestamp = timestamp;
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MarkerType getLocation() {
        return location;
    }
}
