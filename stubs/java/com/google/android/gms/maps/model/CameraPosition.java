package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's CameraPosition (play-services-maps is not served here): the
 * point at the centre of the map view and the zoom level (0 shows the world in 256 dp).
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
