/*
 * Checks Units summary text, distance, elevation and duration joined by middle dots, in the unit
 * system saved in shared preferences or passed in.
 */
package com.welrolia.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welrolia.util.ActivityTypes.UnitSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    private void saveUnits(UnitSet unitSet) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE)
                .edit().putInt("UNIT_SYSTEM", unitSet.getValue()).commit();
    }

    @Test
    public void metricSummary() {
        saveUnits(UnitSet.METRIC);
        // 12340 m gives 12.34 km, and 3900 s, sixty-five minutes, gives 1h05.
        assertEquals("12.34 km \u00B7 100 m \u00B7 1h05", Units.formatSummary(12340f, 3900, 100f));
    }

    @Test
    public void imperialSummaryAndElevation() {
        saveUnits(UnitSet.IMPERIAL);
        assertEquals("1.00 mi \u00B7 328 ft \u00B7 1h05", Units.formatSummary(1609.344f, 3900, 100f));
        assertEquals(328.084f, Units.convertElevation(100), 0.01f);
        // 1609.344 m is one mile and 100 m is 328 ft; an explicit UnitSet overrides the saved
        // imperial choice, and this overload takes elevation before duration.
        assertEquals("12.34 km \u00B7 100 m \u00B7 1h05", Units.formatSummary(12340f, 100f, 3900, UnitSet.METRIC));
    }
}
