package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (MPAndroidChart is not served by any registry here): one
 * point of a line, under the names the app calls them: f() x, c() y, g(x) and e(y) set them.
 */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float f() {
        return x;
    }

    public float c() {
        return y;
    }

    public void g(float x) {
        this.x = x;
    }

    public void e(float y) {
        this.y = y;
    }
}
