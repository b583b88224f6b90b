package com.welrolia.model;

import com.welrolia.R;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.ActivityTypes.SkinType;

/**
 * Created in one of three forms: a numbered MARKER with a place and priority, a SKIN item with
 * only a skin, or a HELP item with neither.
 */
public class MapItem {

    public enum MarkerType {
        MARKER, SKIN, HELP
    }

    private int number;
    private int priority;

    private boolean visible = false;
    private boolean selected = false;
    private MarkerType type = MarkerType.MARKER;
    private SkinType skin;
    private ActivityTypes.MarkerType place;

    public MapItem(int number, int priority, ActivityTypes.MarkerType place) {
        this.number = number;
        this.priority = priority;
        this.place = place;
    }

    public int getNumber() {
        return number;
    }

    public int getLevel() {
        // Needs a place or a skin; an item from the no-argument HELP constructor has both null and
        // throws here.
        return place != null ? place.getPriority() : skin.getPriority();
    }

    public ActivityTypes.MarkerType getPlace() {
        return place;
    }

    public int getPriority() {
        return priority;
    }

    public String getSkinName() {
        return skin != null ? skin.getName() : "";
    }

    public Integer getSkinId() {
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

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Number and priority stay 0 and place stays null for skin items.
     */
    public MapItem(SkinType skin) {
        this.type = MarkerType.SKIN;
        this.skin = skin;
    }

    public MapItem() {
        this.type = MarkerType.HELP;
    }
}
