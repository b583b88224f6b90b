package com.welrolia.model;

/**
 * One sample of an activity's streams: the distance covered and the elevation there.
 */
public class StreamPoint implements Cloneable {
    private double distance;
    private double elevation;

    public StreamPoint(double distance, double elevation) {
        this.distance = distance;
        this.elevation = elevation;
    }

    public double getDistance() {
        return distance;
    }

    public double getElevation() {
        return elevation;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
