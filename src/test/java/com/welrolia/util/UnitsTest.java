package com.welrolia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welrolia.util.ActivityTypes.UnitSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    private void saveUnits(UnitSet unitSet) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE)
                .edit().putInt("UNIT_SYSTEM", unitSet.getValue()).commit();
    }

    @Test
    public void metricTextsAndChartValues() {
        saveUnits(UnitSet.METRIC);
        assertEquals("12.34 km", Units.formatDistance(12340f));
        assertEquals("100 m", Units.formatElevation(100f));
        assertEquals("36.0 km/h", Units.formatSpeed(10f));
        assertEquals("1h05", Units.formatHoursMinutes(3900));
        assertEquals("12.34 km \u00B7 100 m \u00B7 1h05", Units.formatSummary(12340f, 3900, 100f));
        assertEquals(1609.344f, Units.convertDistance(1609.344), 0.001f);
        assertEquals(100f, Units.convertElevation(100), 0.001f);
        assertEquals(10f, Units.convertSpeed(10), 0.001f);
    }

    @Test
    public void imperialTextsAndChartValues() {
        saveUnits(UnitSet.IMPERIAL);
        assertEquals("1.00 mi", Units.formatDistance(1609.344f));
        assertEquals("328 ft", Units.formatElevation(100f));
        assertEquals("22.4 mph", Units.formatSpeed(10f));
        // Chart axes divide distances by 1000 and turn speeds to km/h before adding the label.
        assertEquals(1000f, Units.convertDistance(1609.344), 0.01f);
        assertEquals(328.084f, Units.convertElevation(100), 0.01f);
        assertEquals(22.369f, Units.mpsToKmh(Units.convertSpeed(10)), 0.01f);
        // A unit set passed in wins over the saved one.
        assertEquals("12.34 km \u00B7 100 m \u00B7 1h05", Units.formatSummary(12340f, 100f, 3900, UnitSet.METRIC));
    }

    @Test
    public void labelsAndConversions() {
        assertEquals("km", Units.distanceUnitLabel(UnitSet.METRIC));
        assertEquals("mi", Units.distanceUnitLabel(UnitSet.IMPERIAL));
        assertEquals("m", Units.elevationUnitLabel(UnitSet.METRIC));
        assertEquals("ft", Units.elevationUnitLabel(UnitSet.IMPERIAL));
        assertEquals("km/h", Units.speedUnitLabel(UnitSet.METRIC));
        assertEquals("mph", Units.speedUnitLabel(UnitSet.IMPERIAL));
        assertEquals(1.0, Units.metersToMiles(1609.344), 1e-9);
        assertEquals(1.0, Units.metersToFeet(0.3048), 1e-9);
        assertEquals(36f, Units.mpsToKmh(10f), 1e-4f);
        assertEquals(UnitSet.METRIC, UnitSet.fromValue(42));
        assertEquals(0x59112233, Units.clampTo35(0xFF112233));
        assertArrayEquals(new String[] {"morning", "ride", "col", "du", "galibier"}, Units.splitSearchTerms("Morning Ride - Col du  GALIBIER"));
        assertArrayEquals(new String[0], Units.splitSearchTerms(""));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxFollowsDensity() {
        assertEquals(32, Units.dpToPx(RuntimeEnvironment.getApplication(), 16));
    }
}
