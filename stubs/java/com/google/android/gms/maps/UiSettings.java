package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's UiSettings (play-services-maps is not served here), under the
 * names the app calls them: a(enabled) the map toolbar, b(enabled) the my-location button. The
 * stand-in map draws neither; the settings are kept and readable.
 */
public final class UiSettings {
    private boolean mapToolbarEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void a(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void b(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
