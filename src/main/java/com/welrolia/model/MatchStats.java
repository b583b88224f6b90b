/*
 * Collects the tallies of one match: hits, misses, serves, points and faults. It also holds a
 * primary and a secondary side, each with a Player, score, Level and SportType, plus start and end
 * times. The add methods accumulate counts, while the set methods overwrite them. toString packs
 * every field into one slash-separated string of 15 slots, and the String constructor reads the
 * same slots back in the same order, so the two must be changed together.
 */
package com.welrolia.model;

import com.welrolia.model.MissionItem.Level;
import com.welrolia.util.ActivityTypes.SportType;

public class MatchStats {

    private int hits;
    private int misses;
    private int points;
    private int serves;
    private long startTime;
    private long endTime;
    private Player primary;
    private Player secondary;
    private Level primaryItem;
    private Level secondaryItem;
    private int primaryScore;
    private int secondaryScore;
    private SportType primaryKind;
    private SportType secondaryKind;
    private int faults;

    public MatchStats() {
    }

    public void setPrimaryScore(int primaryScore) {
        this.primaryScore = primaryScore;
    }

    public void setPrimaryItem(Level primaryItem) {
        this.primaryItem = primaryItem;
    }

    public void setSecondary(Player secondary) {
        this.secondary = secondary;
    }

    public void setSecondaryScore(int secondaryScore) {
        this.secondaryScore = secondaryScore;
    }

    public void setSecondaryItem(Level secondaryItem) {
        this.secondaryItem = secondaryItem;
    }

    public void setPrimaryKind(SportType primaryKind) {
        this.primaryKind = primaryKind;
    }

    public void setSecondaryKind(SportType secondaryKind) {
        this.secondaryKind = secondaryKind;
    }

    /**
     * Adds to the running total. A negative argument lowers it, and ints wrap on overflow.
     */
    public void addHits(int hits) {
        this.hits += hits;
    }

    public void addPoints(int points) {
        this.points += points;
    }

    public void addFaults(int faults) {
        this.faults += faults;
    }

    public void addServes(int serves) {
        this.serves += serves;
    }

    public void addMisses(int misses) {
        this.misses += misses;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHits() {
        return hits;
    }

    public int getPoints() {
        return points;
    }

    public int getFaults() {
        return faults;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getServes() {
        return serves;
    }

    public Player getPrimary() {
        return primary;
    }

    public int getPrimaryScore() {
        return primaryScore;
    }

    public Level getPrimaryItem() {
        return primaryItem;
    }

    public Player getSecondary() {
        return secondary;
    }

    public int getSecondaryScore() {
        return secondaryScore;
    }

    public Level getSecondaryItem() {
        return secondaryItem;
    }

    public int getMisses() {
        return misses;
    }

    public SportType getPrimaryKind() {
        return primaryKind;
    }

    public SportType getSecondaryKind() {
        return secondaryKind;
    }

    /**
     * Clears only the two sides' players, scores and levels. The counters, times, faults and the
     * two SportType kinds keep their values.
     */
    public void reset() {
        this.primary = null;
        this.secondary = null;
        this.primaryScore = 0;
        this.secondaryScore = 0;
        this.primaryItem = null;
        this.secondaryItem = null;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setFaults(int faults) {
        this.faults = faults;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPrimary(Player primary) {
        this.primary = primary;
    }

    @Override
    public String toString() {
        // Null objects and zero scores become empty slots, so a match with no sides set reads like
        // 3/1/2/5/////////1000/2000/0. Objects are written as their ids, and the constructor turns
        // empty slots back into null or 0.
        return hits + "/" +
                misses + "/" +
                serves + "/" +
                points + "/" +
                (primary != null ? primary.getId() : "") + "/" +
                (primaryScore != 0 ? primaryScore : "") + "/" +
                (primaryItem != null ? primaryItem.getId() : "") + "/" +
                (primaryKind != null ? primaryKind.getId() : "") + "/" +
                (secondary != null ? secondary.getId() : "") + "/" +
                (secondaryScore != 0 ? secondaryScore : "") + "/" +
                (secondaryItem != null ? secondaryItem.getId() : "") + "/" +
                (secondaryKind != null ? secondaryKind.getId() : "") + "/" +
                startTime + "/" +
                endTime + "/" +
                faults;
    }

    public MatchStats(String attributes) {

        // split drops trailing empty strings, but the last slot is always a number, so all 14 or
        // 15 slots survive. Empty middle slots stay as empty strings.
        String[] parts = attributes.split("/");

        int i = 0;
        hits = Integer.parseInt(parts[i++]);
        misses = Integer.parseInt(parts[i++]);
        serves = Integer.parseInt(parts[i++]);
        points = Integer.parseInt(parts[i++]);
        // An empty slot means no player. Otherwise the numeric id is resolved through
        // Player.fromId. Score slots read empty as 0, matching toString, which writes 0 as an
        // empty slot.
        primary = parts[i].isEmpty() ? null : Player.fromId(Integer.parseInt(parts[i]));
        i++;
        primaryScore = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        i++;
        primaryItem = parts[i].isEmpty() ? null : Level.fromId(Integer.parseInt(parts[i]));
        i++;
        primaryKind = parts[i].isEmpty() ? null : SportType.fromId(Integer.parseInt(parts[i]));
        i++;
        secondary = parts[i].isEmpty() ? null : Player.fromId(Integer.parseInt(parts[i]));
        i++;
        secondaryScore = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        i++;
        secondaryItem = parts[i].isEmpty() ? null : Level.fromId(Integer.parseInt(parts[i]));
        i++;
        secondaryKind = parts[i].isEmpty() ? null : SportType.fromId(Integer.parseInt(parts[i]));
        i++;
        // Fewer than 14 slots throws ArrayIndexOutOfBoundsException, and a slot that is not a
        // number throws NumberFormatException.
        startTime = Long.parseLong(parts[i++]);
        endTime = Long.parseLong(parts[i++]);

        // Older serialized values have no faults field
        if (parts.length >= i + 1) {
            // i is 14 after endTime, so a faults value exists only when there are at least 15
            // slots.
            faults = Integer.parseInt(parts[i++]);
        } else {
           faults = 0;
        }
    }
}
