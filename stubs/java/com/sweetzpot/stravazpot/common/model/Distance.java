package com.sweetzpot.stravazpot.common.model;

/**
 * Stand-in for the StravaZpot client library's distance value, which no registry here serves.
 */
public class Distance {
    private final float meters;

    public Distance(float meters) {
        this.meters = meters;
    }

    public float getMeters() {
        return meters;
    }
}
