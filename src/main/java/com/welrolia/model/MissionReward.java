package com.welrolia.model;

import com.welrolia.util.ActivityTypes;

/**
 * A marker reward with a count, or a skin reward. Only the field matching type is set, and the
 * other getter returns null.
 */
public class MissionReward {

    public enum RewardType {
        MARKER,
        SKIN,
    }

    private RewardType type;
    private ActivityTypes.MarkerType level;
    private int amount;
    private ActivityTypes.SkinType event;
    /**
     * Starts false, and only setFlagged changes it.
     */
    private boolean flagged = false;

    public MissionReward(ActivityTypes.MarkerType type, int amount) {
        this.type = RewardType.MARKER;
        this.level = type;
        this.amount = amount;
    }

    public MissionReward(ActivityTypes.SkinType type, int amount) {
        this.type = RewardType.SKIN;
        this.event = type;
        this.amount = amount;
    }

    public ActivityTypes.MarkerType getLevel() {
        return level;
    }

    public int getAmount() {
        return amount;
    }

    public ActivityTypes.SkinType getEvent() {
        return event;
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

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
