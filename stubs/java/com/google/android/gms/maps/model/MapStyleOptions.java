package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Google Maps SDK's MapStyleOptions (play-services-maps is not served here): a map
 * style as its JSON text, read from a raw resource.
 */
public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return new MapStyleOptions(out.toString("UTF-8"));
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e);
        }
    }

    public String getJson() {
        return json;
    }
}
