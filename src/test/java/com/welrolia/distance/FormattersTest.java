/*
 * Checks the chart axis label formatters in both unit systems. Each metric and imperial case saves
 * a unit system to the app's shared preferences, converts a raw value through Units, and compares
 * the formatter's label with the expected text. The last case passes a unit set to the
 * constructors and expects it to override the saved one.
 */
package com.welrolia.distance;

import android.content.Context;

import com.welrolia.WelroLiaApplication;
import com.welrolia.util.ActivityTypes.UnitSet;
import com.welrolia.util.Units;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The chart axis labels: the activity panel's charts build the formatters from the saved unit
 * system and feed them Units' chart values; the profile image passes the unit set itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    /**
     * commit writes synchronously, so the setting is stored before the next line builds a
     * formatter.
     */
    private static void saveUnits(UnitSet unitSet) {
        WelroLiaApplication.getInstance().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE)
                .edit().putInt("UNIT_SYSTEM", unitSet.getValue()).commit();
    }

    @Test
    public void metricLabels() {
        saveUnits(UnitSet.METRIC);
        // The expected labels show that the input is in metres: 2000 gives a whole "2 km" with no
        // decimals, and 1234 is cut to two decimals as "1.23 km".
        assertEquals("2 km", new KilometerFormatter().a(Units.convertDistance(2000), null));
        assertEquals("1.23 km", new KilometerFormatter().a(Units.convertDistance(1234), null));
        assertEquals("120 m", new MeterFormatter().a(Units.convertElevation(120), null));
        assertEquals("12.5 m", new MeterFormatter().a(Units.convertElevation(12.5), null));
        // Speeds start in metres per second: 10 m/s times 3.6 is 36 km/h, and 3 m/s is 10.8 km/h.
        assertEquals("36 km/h", new ImperialFormatter().a(Units.convertSpeed(10), null));
        assertEquals("10.8 km/h", new ImperialFormatter().a(Units.convertSpeed(3), null));
    }

    @Test
    public void imperialLabels() {
        saveUnits(UnitSet.IMPERIAL);
        // 2 × 1609.344 m is exactly two miles, and 4.4704 m/s on the line after next is exactly 10
        // mph.
        assertEquals("2 mi", new KilometerFormatter().a(Units.convertDistance(2 * 1609.344), null));
        // The raw 100 is passed in unconverted, so this line checks only the feet suffix and the
        // label's rounding.
        assertEquals("100 ft", new MeterFormatter().a(100f, null));
        assertEquals("10 mph", new ImperialFormatter().a(Units.convertSpeed(4.4704), null));
    }

    @Test
    public void givenUnitSetWinsOverSavedOne() {
        saveUnits(UnitSet.IMPERIAL);
        assertEquals("1.5 km", new KilometerFormatter(UnitSet.METRIC).a(1500f, null));
        assertEquals("250 m", new MeterFormatter(UnitSet.METRIC).a(250f, null));
    }
}
