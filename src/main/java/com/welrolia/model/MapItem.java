package com.welrolia.model;

import com.welrolia.R;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.ActivityTypes.SkinType;

/**
 * Created in one of three forms: a numbered MARKER with a marker and total, a SKIN item with
 * only a skin, or a HELP item with neither.
 */
public class MapItem {

    public enum MarkerType {
        MARKER, SKIN, HELP
    }

    private int number;
    private int total;

    private boolean visible = false;
    private boolean selected = false;
    private MarkerType type = MarkerType.MARKER;
    private SkinType skin;
    private ActivityTypes.MarkerType marker;

    public MapItem(int number, int total, ActivityTypes.MarkerType marker) {
        this.number = number;
        this.total = total;
        this.marker = marker;
    }

    public int getNumber() {
        return number;
    }

    public int getIconRes() {
        // Needs a marker or a skin; an item from the no-argument HELP constructor has both null and
        // throws here.
        return marker != null ? marker.getIconRes() : skin.getIconRes();
    }

    public ActivityTypes.MarkerType getMarker() {
        return marker;
    }

    public int getTotal() {
        return total;
    }

    public String getSkinName() {
        return skin != null ? skin.getName() : "";
    }

    public Integer getMapStyle() {
        // The skin's map style. Items without a skin fall back to R.raw.welrolia; getSkinName falls
        // back to an empty string.
        return skin != null ? skin.getMapStyle() : R.raw.welrolia;
    }

    public SkinType getSkin() {
        return skin;
    }

    public MarkerType getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Number and total stay 0 and marker stays null for skin items.
     */
    public MapItem(SkinType skin) {
        this.type = MarkerType.SKIN;
        this.skin = skin;
    }

    public MapItem() {
        this.type = MarkerType.HELP;
    }
}
