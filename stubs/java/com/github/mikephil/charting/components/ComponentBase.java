package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase (MPAndroidChart is not served by any registry here):
 * a part of the chart that can be switched off, g(enabled) under the name the app calls it. The
 * chart's legend and description are plain components: the stand-in chart draws neither.
 */
public class ComponentBase {
    private boolean enabled = true;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
