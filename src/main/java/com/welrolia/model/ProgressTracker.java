/*
 * Tracks, for each marker type, how many are owned and how many are in use, and keeps an on/off
 * flag for each skin type. Owned counts and flags can be written to and read back from
 * slash-separated strings. increment and decrement change the in-use count and forward the change
 * to the attached CustoLayout, so setLayout must be called before either. remaining is the owned
 * count minus the used count.
 */
package com.welrolia.model;

import com.welrolia.util.ActivityTypes;
import com.welrolia.gui.custo.CustoLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

public class ProgressTracker {
    /**
     * These TreeMaps are ordered by the types' MAP_COMPARATOR, so iteration follows that order
     * rather than declaration order.
     */
    private TreeMap<ActivityTypes.MarkerType, Integer> coinLevels = new TreeMap<>(ActivityTypes.MarkerType.MAP_COMPARATOR);
    private TreeMap<ActivityTypes.SkinType, Boolean> eventFlags = new TreeMap<>(ActivityTypes.SkinType.MAP_COMPARATOR);
    // maps of what was actually used, this is what gets updated to changed when someone uses a marker
    private HashMap<ActivityTypes.MarkerType, Integer> usedCounts = new HashMap<>();

    private CustoLayout layout;

    /**
     * Default state: every type starts at zero or false, then three marker types get fixed
     * starting counts and two skin types get their flags set.
     */
    public ProgressTracker() {
        initMaps();

        coinLevels.put(ActivityTypes.MarkerType.STANDARD, 1);
        coinLevels.put(ActivityTypes.MarkerType.CLASSIC, 2);
        coinLevels.put(ActivityTypes.MarkerType.SIMPLE, 2);

        eventFlags.put(ActivityTypes.SkinType.STANDARD, true);
        eventFlags.put(ActivityTypes.SkinType.CLASSIC, true);
    }

    private void initMaps() { // inits all to 0/false
        for (ActivityTypes.MarkerType type : ActivityTypes.MarkerType.values()) {
            coinLevels.put(type, 0);
            usedCounts.put(type, 0);
        }

        for (ActivityTypes.SkinType type : ActivityTypes.SkinType.values()) {
            eventFlags.put(type, false);
        }
    }

    // how many left of this type?
    public int remaining(ActivityTypes.MarkerType type) {
        // Unboxing needs type to be a key, and initMaps puts every enum constant into both maps.
        return coinLevels.get(type) - usedCounts.get(type) ;
    }

    public void increment(ActivityTypes.MarkerType type) {
        layout.updateMarker(type);
        // The layout is told first, so if that call throws, the count stays unchanged.
        usedCounts.put(type, usedCounts.get(type) + 1);
    }
    public void decrement(ActivityTypes.MarkerType type){
        layout.removeMarker(type);
        usedCounts.put(type, usedCounts.get(type) - 1);
    }

    public TreeMap<ActivityTypes.MarkerType, Integer> getCoinLevels(){
        return coinLevels;
    }

    public TreeMap<ActivityTypes.SkinType, Boolean> getEventFlags(){
        return eventFlags;
    }

    // string serialization
    public ProgressTracker(String coinSerial, String eventSerial) {
        // Every type is first reset to its default so the maps hold all keys; usedCounts always
        // starts at zero because it is never serialized.
        initMaps();

        // Example: "3/0/2" gives owned count 3 to the type with save index 0, 0 to index 1 and 2
        // to index 2. A type whose save index is past the end gets 0, and a non-numeric part makes
        // Integer.valueOf throw NumberFormatException.
        String[] split = coinSerial.split("/");
        for (int i = 0; i < ActivityTypes.MarkerType.values().length; i++) {
            if (ActivityTypes.MarkerType.values()[i].getSaveIndex() < split.length) {
                coinLevels.put(ActivityTypes.MarkerType.values()[i], Integer.valueOf(split[ActivityTypes.MarkerType.values()[i].getSaveIndex()]));
            } else {
                coinLevels.put(ActivityTypes.MarkerType.values()[i], 0);
            }
        }

        split = eventSerial.split("/");
        for (int i = 0; i < ActivityTypes.SkinType.values().length; i++) {
            if (ActivityTypes.SkinType.values()[i].getSaveIndex() < split.length) {
                // Only the exact text 1 sets a flag; any other part reads as false.
                eventFlags.put(ActivityTypes.SkinType.values()[i], split[ActivityTypes.SkinType.values()[i].getSaveIndex()].equals("1"));
            } else {
                eventFlags.put(ActivityTypes.SkinType.values()[i], false);
            }
        }
    }

    public String serializeCoins() {
        StringBuilder sb = new StringBuilder();

        ActivityTypes.MarkerType[] toSaveCoins = ActivityTypes.MarkerType.values();
        // values() returns a new array on each call, so sorting it leaves other callers
        // unaffected; SAVE_COMPARATOR fixes the order the parts are written in.
        Arrays.sort(toSaveCoins, ActivityTypes.MarkerType.SAVE_COMPARATOR);
        for (ActivityTypes.MarkerType type : toSaveCoins) {
            sb.append(coinLevels.get(type)).append("/");
        }

        // Drops the trailing slash; the guard covers an enum with no constants.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    public String serializeEvents() {
        StringBuilder sb = new StringBuilder();

        ActivityTypes.SkinType[] toSaveEvents = ActivityTypes.SkinType.values();
        Arrays.sort(toSaveEvents, ActivityTypes.SkinType.SAVE_COMPARATOR);
        for (ActivityTypes.SkinType type : toSaveEvents) {
            // Flags are written as 1 or 0, the form the string constructor reads back.
            sb.append(eventFlags.get(type) ? "1" : "0").append("/");
        }

        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    public CustoLayout getLayout() {
        return layout;
    }

    public void setLayout(CustoLayout layout) {
        this.layout = layout;
    }
}
