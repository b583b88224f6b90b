package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's UiSettings (play-services-maps is not served here), under the
 * names the app calls them: a(enabled) the map toolbar, b(enabled) the my-location button. The
 * stand-in map draws neither, so both are no-ops.
 */
public final class UiSettings {
    UiSettings() {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }
}
