package com.welrolia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Locale;

/**
 * Device language and location, and the camera moves of the map. The location methods return true
 * when the location permission is missing, so the caller asks for it.
 */
public class LocationHelper {

    /** Zoom of the camera on a place or on the user's location. */
    private static final float PLACE_ZOOM = 12f;
    private static final int BOUNDS_PADDING_DP = 40;

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The last known location in ISO 6709 form, e.g. "+45.7640+004.8357", or "" when there is none.
     */
    public static String getLocationString(Context context) {
        Location location = getLastLocation(context);
        if (location == null) {
            return "";
        }
        return String.format(Locale.ROOT, "%+08.4f%+09.4f", location.getLatitude(), location.getLongitude());
    }

    /**
     * Centres the camera on the point, zooming in to at least the place zoom.
     */
    public static void moveCamera(GoogleMap googleMap, LatLng latLng) {
        if (googleMap != null && latLng != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                    Math.max(googleMap.getCameraPosition().zoom, PLACE_ZOOM)));
        }
    }

    public static void fitBounds(Context context, GoogleMap googleMap, List<LatLng> points, boolean animate) {
        if (context == null || googleMap == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(),
                Units.dpToPx(context, BOUNDS_PADDING_DP));
        if (animate) {
            googleMap.animateCamera(update);
        } else {
            googleMap.moveCamera(update);
        }
    }

    public static boolean moveToLastLocation(Context context, GoogleMap googleMap) {
        return moveToLastLocation(context, googleMap, false);
    }

    public static boolean moveToLastLocationZoomed(Context context, GoogleMap googleMap) {
        return moveToLastLocation(context, googleMap, true);
    }

    /**
     * Zoomed sets the place zoom at once; otherwise the camera moves as for a place.
     */
    private static boolean moveToLastLocation(Context context, GoogleMap googleMap, boolean zoomed) {
        if (context == null) {
            return false;
        }
        if (!hasLocationPermission(context)) {
            return true;
        }
        Location location = getLastLocation(context);
        if (location != null && googleMap != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (zoomed) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, PLACE_ZOOM));
            } else {
                moveCamera(googleMap, latLng);
            }
        }
        return false;
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The newest last known location of the enabled providers, or null.
     */
    @SuppressLint("MissingPermission")
    private static Location getLastLocation(Context context) {
        if (context == null || !hasLocationPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
