/*
 * Checks MatchStats' slash-separated text form: toString writes each field and the String
 * constructor parses it back, including an older, shorter string without the final faults field.
 */
package com.welrolia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welrolia.util.ActivityTypes.SportType;

import org.junit.Test;

public class MatchStatsTest {

    @Test
    public void textRoundTripKeepsEveryField() {
        MatchStats stats = new MatchStats();
        stats.addHits(3);
        // Hits add up, so the two calls give the 5 checked after reading back.
        stats.addHits(2);
        stats.addMisses(1);
        stats.addServes(4);
        stats.addPoints(6);
        stats.addFaults(2);
        stats.setPrimary(Player.fromId(7));
        stats.setPrimaryScore(11);
        stats.setPrimaryItem(MissionItem.Level.GOLD);
        stats.setPrimaryKind(SportType.SWIM);
        stats.setSecondary(Player.fromId(9));
        stats.setSecondaryScore(8);
        stats.setSecondaryItem(MissionItem.Level.BRONZE);
        stats.setSecondaryKind(SportType.RUN);
        stats.setStartTime(1000L);
        stats.setEndTime(2000L);

        String text = stats.toString();
        MatchStats read = new MatchStats(text);
        // Equal text shows every field survives, not only the few read out below.
        assertEquals(text, read.toString());
        assertEquals(5, read.getHits());
        assertEquals(7, read.getPrimary().getId());
        assertEquals(MissionItem.Level.GOLD, read.getPrimaryItem());
        assertEquals(SportType.RUN, read.getSecondaryKind());
        assertEquals(2, read.getFaults());
    }

    @Test
    public void emptyFieldsAndOlderFormWithoutFaults() {
        MatchStats stats = new MatchStats();
        stats.addHits(3);
        stats.addMisses(1);
        stats.addServes(2);
        stats.addPoints(5);
        stats.setStartTime(1000L);
        stats.setEndTime(2000L);
        // Hits, misses, serves and points come first; the eight primary and secondary fields stay
        // empty when never set, then start time, end time and faults 0.
        assertEquals("3/1/2/5/////////1000/2000/0", stats.toString());

        // One field short of the current form: the missing faults read as 0, and the empty
        // secondary fields give no secondary player and a score of 0.
        MatchStats older = new MatchStats("3/1/2/5/4/6/2/1/////1000/2000");
        assertEquals(0, older.getFaults());
        assertEquals(4, older.getPrimary().getId());
        assertEquals(6, older.getPrimaryScore());
        assertEquals(SportType.RIDE, older.getPrimaryKind());
        assertNull(older.getSecondary());
        assertEquals(0, older.getSecondaryScore());
        assertEquals(2000L, older.getEndTime());
    }
}
