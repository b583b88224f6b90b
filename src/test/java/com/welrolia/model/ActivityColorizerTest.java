/*
 * Checks that ActivityColorizer.applyColorScheme gives each ActivityRecord an inactive colour by
 * scheme: one of four quartile bands for distance, elevation or duration, a colour per year or per
 * sport type, or one shared colour. record sets only distance, elevation and duration, and
 * assertBands maps expected band numbers 1 to 4 onto the quartile colour resources, comparing them
 * with each record's inactive colour in list order.
 */
package com.welrolia.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.welrolia.R;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.ActivityTypes.ColorScheme;
import com.welrolia.util.ActivityTypes.SportType;
import com.welrolia.util.Units;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityColorizerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityRecord record(float distance, float elevation, int duration) {
        ActivityRecord record = new ActivityRecord("record");
        record.setDistance(distance);
        record.setElevation(elevation);
        record.setDuration(duration);
        return record;
    }

    private int color(int res) {
        return ContextCompat.getColor(context, res);
    }

    private void assertBands(List<ActivityRecord> records, int... quartiles) {
        int[] colors = {R.color.quartile1, R.color.quartile2, R.color.quartile3, R.color.quartile4};
        for (int i = 0; i < quartiles.length; i++) {
            assertEquals("record " + i, color(colors[quartiles[i] - 1]), records.get(i).getInactiveColor());
        }
    }

    @Test
    public void byDistanceSplitsRangeIntoFourBandsWithLimitsInHigherBand() {
        // min 10, max 50: limits 20, 30 and 40
        List<ActivityRecord> records = Arrays.asList(record(10, 0, 0), record(19.9f, 0, 0), record(20, 0, 0), record(35, 0, 0), record(40, 0, 0), record(50, 0, 0));
        ActivityColorizer.applyColorScheme(context, records, ColorScheme.BY_DISTANCE);
        // A limit value falls in the band above it: 19.9 stays in band 1 while 20 moves to band 2,
        // 40 reaches band 4, and the maximum 50 shares band 4 rather than forming a fifth.
        assertBands(records, 1, 1, 2, 3, 4, 4);
    }

    @Test
    public void byElevationAndDurationUseTheirOwnValues() {
        // Elevations 0, 100, 250 and 400 give limits 100, 200 and 300, so bands 1 to 4; durations
        // run the other way, so 400 and 300 both land in band 4 and 100, itself a limit, in band
        // 2.
        List<ActivityRecord> records = Arrays.asList(record(1, 0, 400), record(2, 100, 300), record(3, 250, 100), record(4, 400, 0));
        ActivityColorizer.applyColorScheme(context, records, ColorScheme.BY_ELEVATION);
        assertBands(records, 1, 2, 3, 4);
        ActivityColorizer.applyColorScheme(context, records, ColorScheme.BY_DURATION);
        assertBands(records, 4, 4, 2, 1);
    }

    @Test
    public void recordsSortByFractionalElevation() {
        // The elevations differ only after the decimal point, so a comparator that truncated them
        // would see a tie and the stable sort would leave 10.9 first.
        List<ActivityRecord> records = new ArrayList<>(Arrays.asList(record(0, 10.9f, 0), record(0, 10.2f, 0)));
        records.sort(ActivityRecord.byElevation());
        assertEquals(10.2f, records.get(0).getElevation(), 0f);
    }

    @Test
    public void byYearByTypeAndSingleColor() {
        ActivityRecord older = record(1, 0, 0);
        older.setDate(new GregorianCalendar(2019, 5, 1).getTime());
        // The record built from "VirtualRide" is expected to carry RIDE's colours below.
        older.setSportType(SportType.fromName("VirtualRide"));
        ActivityRecord newer = record(1, 0, 0);
        newer.setDate(new GregorianCalendar(2020, 0, 1).getTime());
        newer.setSportType(SportType.fromName("ALPINE_SKI"));
        List<ActivityRecord> records = new ArrayList<>(Arrays.asList(older, newer));

        ActivityColorizer.applyColorScheme(context, records, ColorScheme.BY_YEAR);
        assertEquals(ActivityTypes.getYearColor(2019), older.getInactiveColor());
        assertEquals(ActivityTypes.getYearColor(2020), newer.getInactiveColor());
        // After resetColors the transparent colour must equal Units.clampTo35 of the year colour;
        // under BY_TYPE it must instead equal the sport type's own transparent colour.
        newer.resetColors();
        assertEquals(Units.clampTo35(ActivityTypes.getYearColor(2020)), newer.getTransparentColor());

        ActivityColorizer.applyColorScheme(context, records, ColorScheme.BY_TYPE);
        assertEquals((int) SportType.RIDE.getColor(), older.getInactiveColor());
        assertEquals((int) SportType.ALPINE_SKI.getColor(), newer.getInactiveColor());
        older.resetColors();
        assertEquals(SportType.RIDE.getTransparentColor(), older.getTransparentColor());

        ActivityColorizer.applyColorScheme(context, records, ColorScheme.SINGLE_COLOR);
        for (ActivityRecord record : records) {
            record.resetColors();
            assertEquals(color(R.color.inactivePolyline), record.getColor());
            assertEquals(color(R.color.inactivePolylineTransparent), record.getTransparentColor());
        }
    }
}
