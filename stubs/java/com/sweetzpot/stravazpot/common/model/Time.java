package com.sweetzpot.stravazpot.common.model;

/**
 * Stand-in for the StravaZpot client library's time value, which no registry here serves: a
 * duration, or an epoch time, in whole seconds.
 */
public class Time {
    private final int seconds;

    public Time(int seconds) {
        this.seconds = seconds;
    }

    public static Time seconds(int seconds) {
        return new Time(seconds);
    }

    public int getSeconds() {
        return seconds;
    }
}
