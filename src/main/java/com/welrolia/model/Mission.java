package com.welrolia.model;

/**
 * A mission: what it measures, its title and text resources, and for counted missions the count
 * to reach (null otherwise).
 */
public class Mission {

    public enum Type {
        DISTANCE, ELEVATION, DURATION
    }

    private final Type type;
    private final int titleRes;
    private final int textRes;
    private final Integer targetCount;

    public Mission(Type type, int titleRes, int textRes, Integer targetCount) {
        this.type = type;
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.targetCount = targetCount;
    }

    public Type getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public Integer getTargetCount() {
        return targetCount;
    }
}
