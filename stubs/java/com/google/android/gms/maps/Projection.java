package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps SDK's Projection (play-services-maps is not served here): Web
 * Mercator between map view pixels and LatLng for the camera at the time it was taken, under the
 * names the app calls them: a(Point) screen to LatLng, b(LatLng) LatLng to screen.
 */
public final class Projection {
    /** Width of the whole world at zoom 0, in dp. */
    static final double TILE_DP = 256.0;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, float density, int width, int height) {
        this.worldSize = worldSize(density, camera.zoom);
        this.centerX = mercatorX(camera.target.longitude) * worldSize;
        this.centerY = mercatorY(camera.target.latitude) * worldSize;
        this.width = width;
        this.height = height;
    }

    public LatLng a(Point point) {
        return toLatLng(point.x, point.y);
    }

    public Point b(LatLng latLng) {
        float[] xy = toScreen(latLng);
        return new Point(Math.round(xy[0]), Math.round(xy[1]));
    }

    LatLng toLatLng(double x, double y) {
        return unproject((centerX + x - width / 2.0) / worldSize, (centerY + y - height / 2.0) / worldSize);
    }

    float[] toScreen(LatLng latLng) {
        double dx = mercatorX(latLng.longitude) * worldSize - centerX;
        // The world repeats sideways: the copy nearest the centre is used.
        dx -= Math.floor(dx / worldSize + 0.5) * worldSize;
        double dy = mercatorY(latLng.latitude) * worldSize - centerY;
        return new float[] {(float) (dx + width / 2.0), (float) (dy + height / 2.0)};
    }

    static double worldSize(float density, float zoom) {
        return TILE_DP * density * Math.pow(2, zoom);
    }

    /** Longitude to 0..1 from west to east. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to 0..1 from north to south (about ±85.05° at the edges). */
    static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The point at 0..1 from west to east and north to south; past the edges the world repeats sideways. */
    static LatLng unproject(double x, double y) {
        double latitude = 90.0 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
        return new LatLng(latitude, (x - Math.floor(x)) * 360.0 - 180.0);
    }
}
