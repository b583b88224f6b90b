package com.sweetzpot.stravazpot.common.model;

/**
 * Stand-in for the StravaZpot client library's speed value, which no registry here serves.
 */
public class Speed {
    private final float metersPerSecond;

    public Speed(float metersPerSecond) {
        this.metersPerSecond = metersPerSecond;
    }

    public float getMetersPerSecond() {
        return metersPerSecond;
    }
}
