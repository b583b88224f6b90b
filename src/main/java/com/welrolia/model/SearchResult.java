package com.welrolia.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.welrolia.R;

import java.io.Serializable;

/**
 * The constructor decides the type: PLACE or PLACE_SINGLE_LINE with coordinates, ACTIVITY with an
 * item id, or a bare type with the top rank.
 */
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
    private Integer color;
    private Integer count;
    private float score;

    private boolean selected = false;
    private boolean collapsed = false;
    private int sortIndex;
    private float relevance;

    public String getTitle() {
        return title;
    }

    public ResultType getType() {
        return type;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * A non-static inner class, so it carries its enclosing SearchResult, which is itself
     * Serializable.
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

        if (diff == 0) {
            return (title != null ? title.length() : 0) - (o.title != null ? o.title.length() : 0);
        }

        return diff;
    }

    public Long getItemId() {
        return itemId;
    }

    public Integer getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }

    public float getRelevance() {
        return relevance;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public Integer getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Builds a new LatLng on each call. Returns null for activity and type-only results, which
     * have no coordinates.
     */
    public LatLng getCoordinates() {
        return coordinates != null ? new LatLng(coordinates.latitude, coordinates.longitude) : null;
    }

    public int getRank() {
        return rank;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public SearchResult(Context context,
                        double latitude,
                        double longitude,
                        String title,
                        String subtitle,
                        int iconRes,
                        int rank) {
        // Subtitle must be non-null; an empty one selects the single-line layout.
        this.type = subtitle.isEmpty() ? ResultType.PLACE_SINGLE_LINE : ResultType.PLACE;
        this.height = context.getResources().getDimensionPixelSize(R.dimen.search_item_heigh);
        this.coordinates = new Coordinates(latitude, longitude);
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.rank = rank;
    }

    public SearchResult(Context context,
                        long itemId,
                        String title,
                        Integer iconRes,
                        Integer count,
                        Integer color,
                        float score,
                        int sortIndex,
                        float relevance,
                        String label,
                        long timestamp,
                        int rank) {
        this.type = ResultType.ACTIVITY;
        this.height = context.getResources().getDimensionPixelSize(R.dimen.search_big_item_heigh);
        this.itemId = itemId;
        this.title = title;
        this.iconRes = iconRes;
        this.score = score;
        this.sortIndex = sortIndex;
        this.relevance = relevance;
        this.count = count;
        this.color = color;
        this.label = label;
        this.rank = rank;
    }

    public SearchResult(Context context, SearchResult.ResultType type) {
        this.type = type;
        this.height = context.getResources().getDimensionPixelSize(R.dimen.search_description_item_heigh);
        // With higher rank sorting first, these entries come before every ranked result; a rank of
        // 1500 against this gives a positive diff, so the 1500 result goes after.
        this.rank = Integer.MAX_VALUE;
    }
}
