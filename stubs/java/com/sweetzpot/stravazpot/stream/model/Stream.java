package com.sweetzpot.stravazpot.stream.model;

import java.util.List;

/**
 * Stand-in for the StravaZpot client library's activity stream, which no registry here serves.
 * Values are as the JSON gives them: Double for numbers, a two-element list of Double
 * (latitude, longitude) for LATLNG.
 */
public class Stream {
    private StreamType type;
    private List<Object> data;

    public StreamType getType() {
        return type;
    }

    public List<Object> getData() {
        return data;
    }
}
