package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Google Maps SDK's BitmapDescriptorFactory (play-services-maps is not served
 * here): wraps a bitmap as a marker icon.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
