/*
 * Holds one mission reward: an amount of either a marker or a skin. RewardType records which
 * constructor was used, and so which of getMarker or getSkin is set, while the other stays null.
 * The amount and the flag can change afterwards.
 */
package com.welrolia.model;

import com.welrolia.util.ActivityTypes;

public class MissionReward {

    public enum RewardType {
        MARKER,
        SKIN,
    }

    private RewardType type;
    private ActivityTypes.MarkerType marker;
    private int amount;
    private ActivityTypes.SkinType skin;
    private boolean flagged = false;

    public MissionReward(ActivityTypes.MarkerType marker, int amount) {
        this.type = RewardType.MARKER;
        this.marker = marker;
        this.amount = amount;
    }

    public MissionReward(ActivityTypes.SkinType skin, int amount) {
        this.type = RewardType.SKIN;
        this.skin = skin;
        this.amount = amount;
    }

    public ActivityTypes.MarkerType getMarker() {
        return marker;
    }

    public int getAmount() {
        return amount;
    }

    public ActivityTypes.SkinType getSkin() {
        return skin;
    }

    public RewardType getType() {
        return type;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Only the amount and the flag are mutable; the type and the rewarded item stay fixed.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
