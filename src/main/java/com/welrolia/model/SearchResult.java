/*
 * Describes one row of the search list: a place with coordinates, an activity with its stats, or a
 * row of a given type with no content. Each constructor sets the row type and reads the row height
 * from a dimension resource through the given Context. compareTo orders rows by descending rank,
 * and PlaceSearch.search relies on that order to pick the top 20.
 */
package com.welrolia.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.welrolia.R;

import java.io.Serializable;

public class SearchResult implements Serializable, Comparable<SearchResult> {

    public enum ResultType {
        ACTIVITY, PLACE, PLACE_SINGLE_LINE, HEADER, EMPTY, SWITCH
    }

    private String title;
    private String subtitle;
    private String label;
    private Coordinates coordinates;
    private Integer iconRes;
    private int height;
    private int rank;
    private ResultType type;
    private Long itemId;
    private Integer iconColor;
    private Integer circleColor;
    private float distance;

    private boolean selected = false;
    private boolean filteredOut = false;
    private int duration;
    private float elevation;

    public String getTitle() {
        return title;
    }

    public ResultType getType() {
        return type;
    }

    public boolean isFilteredOut() {
        return filteredOut;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFilteredOut(boolean filteredOut) {
        this.filteredOut = filteredOut;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * Holds a latitude and longitude pair. getCoordinates builds a new LatLng from it on each
     * call.
     */
    class Coordinates implements Serializable {

        public Coordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        double latitude;
        double longitude;
    }

    // Higher rank first; equal ranks put shorter titles first
    @Override
    public int compareTo(SearchResult o) {

        // Ties compare title lengths. The type-only constructor leaves the title null, which
        // counts as length 0.
        int diff = o.getRank() - rank;

        // Example: with this rank at 20 and the other at 15, diff is 15 - 20 = -5, so this row
        // sorts first. With equal ranks, a 4-letter title goes before a 9-letter one.
        if (diff == 0) {
            return (title != null ? title.length() : 0) - (o.title != null ? o.title.length() : 0);
        }

        return diff;
    }

    public Long getItemId() {
        return itemId;
    }

    public Integer getCircleColor() {
        return circleColor;
    }

    public String getLabel() {
        return label;
    }

    public float getDistance() {
        return distance;
    }

    public float getElevation() {
        return elevation;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public Integer getIconColor() {
        return iconColor;
    }

    public int getHeight() {
        return height;
    }

    public LatLng getCoordinates() {
        // Returns null for activity and type-only rows, which never set coordinates.
        return coordinates != null ? new LatLng(coordinates.latitude, coordinates.longitude) : null;
    }

    public int getRank() {
        return rank;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getDuration() {
        return duration;
    }

    public SearchResult(Context context,
                        double latitude,
                        double longitude,
                        String title,
                        String subtitle,
                        int iconRes,
                        int rank) {
        // An empty subtitle makes a single-line place row. subtitle must not be null, because
        // isEmpty is called on it.
        this.type = subtitle.isEmpty() ? ResultType.PLACE_SINGLE_LINE : ResultType.PLACE;
        this.height = context.getResources().getDimensionPixelSize(R.dimen.search_item_heigh);
        this.coordinates = new Coordinates(latitude, longitude);
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.rank = rank;
    }

    /**
     * Builds an activity row with the big-item height. Coordinates and subtitle stay null.
     */
    public SearchResult(Context context,
                        long itemId,
                        String title,
                        Integer iconRes,
                        Integer circleColor,
                        Integer iconColor,
                        float distance,
                        int duration,
                        float elevation,
                        String label,
                        long timestamp,
                        int rank) {
        this.type = ResultType.ACTIVITY;
        this.height = context.getResources().getDimensionPixelSize(R.dimen.search_big_item_heigh);
        this.itemId = itemId;
        this.title = title;
        this.iconRes = iconRes;
        this.distance = distance;
        this.duration = duration;
        this.elevation = elevation;
        this.circleColor = circleColor;
        this.iconColor = iconColor;
        this.label = label;
        this.rank = rank;
    }

    public SearchResult(Context context, SearchResult.ResultType type) {
        this.type = type;
        this.height = context.getResources().getDimensionPixelSize(R.dimen.search_description_item_heigh);
        // Integer.MAX_VALUE puts these rows above every scored result when the list is sorted.
        this.rank = Integer.MAX_VALUE;
    }
}
