/*
 * Converts metric values to the unit set stored in shared preferences and formats them as display
 * text. It also holds small helpers: dp to pixels, search-term splitting and colour alpha scaling.
 * Methods without a unit-set parameter read the preference on every call through savedUnitSet, so
 * a change takes effect on the next call. The convert methods return chart values that an axis
 * formatter rescales later. The format methods build finished strings with a dot as the decimal
 * separator.
 */
package com.welrolia.util;

import android.content.Context;

import com.welrolia.WelroLiaApplication;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Unit conversions and display texts. Methods without a unit set follow the saved UNIT_SYSTEM.
 */
public class Units {

    private static final double METERS_PER_MILE = 1609.344;
    private static final double FEET_PER_METER = 1 / 0.3048;

    /**
     * Rounds to the nearest pixel; at density 2.75, 8 dp becomes 22 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Lower-case words of the text, split at anything that is not a letter or a digit.
     */
    public static String[] splitSearchTerms(String text) {
        List<String> terms = new ArrayList<>();
        if (text != null) {
            // A text that starts with a separator yields an empty first piece, hence the emptiness
            // check. "Morning Run #3" gives morning, run, 3, and null gives an empty array.
            for (String term : text.toLowerCase(Locale.getDefault()).split("[^\\p{L}\\p{N}]+")) {
                if (!term.isEmpty()) {
                    terms.add(term);
                }
            }
        }
        return terms.toArray(new String[0]);
    }

    public static double metersToMiles(double meters) {
        return meters / METERS_PER_MILE;
    }

    public static double metersToFeet(double meters) {
        return meters * FEET_PER_METER;
    }

    public static float mpsToKmh(float metersPerSecond) {
        return metersPerSecond * 3.6f;
    }

    public static String distanceUnitLabel(ActivityTypes.UnitSet unitSet) {
        return unitSet == ActivityTypes.UnitSet.IMPERIAL ? "mi" : "km";
    }

    public static String elevationUnitLabel(ActivityTypes.UnitSet unitSet) {
        return unitSet == ActivityTypes.UnitSet.IMPERIAL ? "ft" : "m";
    }

    public static String speedUnitLabel(ActivityTypes.UnitSet unitSet) {
        return unitSet == ActivityTypes.UnitSet.IMPERIAL ? "mph" : "km/h";
    }

    /**
     * Chart value of a distance: metres, or thousandths of a mile, so the axis formatter's
     * division by 1000 gives the distance unit.
     */
    public static float convertDistance(double meters) {
        // Example: 5000 m under imperial gives 3106.9, which the formatter's division by 1000
        // shows as 3.11 mi.
        return (float) (isImperial() ? metersToMiles(meters) * 1000 : meters);
    }

    public static float convertElevation(double meters) {
        return (float) (isImperial() ? metersToFeet(meters) : meters);
    }

    /**
     * Chart value of a speed: metres per second, or the same scaled by miles per kilometre, so the
     * axis formatter's conversion to km/h gives the speed unit.
     */
    public static float convertSpeed(double metersPerSecond) {
        // Multiplying by 1000 before dividing by metres per mile scales by about 0.6214. So 10 m/s
        // becomes 6.214, which the formatter's x 3.6 turns into 22.37 mph.
        return (float) (isImperial() ? metersToMiles(metersPerSecond * 1000) : metersPerSecond);
    }

    public static String formatDistance(float meters) {
        return formatDistance(meters, savedUnitSet());
    }

    public static String formatElevation(float meters) {
        return formatElevation(meters, savedUnitSet());
    }

    public static String formatSpeed(float metersPerSecond) {
        ActivityTypes.UnitSet unitSet = savedUnitSet();
        double kmh = mpsToKmh(metersPerSecond);
        // km/h x 1000 is metres per hour, so metersToMiles yields mph; 10 m/s is 36 km/h, shown as
        // 22.4 mph.
        double value = unitSet == ActivityTypes.UnitSet.IMPERIAL ? metersToMiles(kmh * 1000) : kmh;
        return format("0.0", value) + " " + speedUnitLabel(unitSet);
    }

    /**
     * Seconds as hours and minutes, e.g. 3900 gives "1h05".
     */
    public static String formatHoursMinutes(int seconds) {
        // Locale.ROOT keeps ASCII digits whatever the device locale, and the minutes are
        // zero-padded to two places.
        return String.format(Locale.ROOT, "%dh%02d", seconds / 3600, (seconds % 3600) / 60);
    }

    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatSummary(float distance, int duration, float elevation) {
        // The overloads take their parameters in different orders: this one takes duration before
        // elevation and swaps them when delegating.
        return formatSummary(distance, elevation, duration, savedUnitSet());
    }

    public static String formatSummary(float distance, float elevation, int duration, ActivityTypes.UnitSet unitSet) {
        return formatDistance(distance, unitSet) + " \u00B7 " + formatElevation(elevation, unitSet) + " \u00B7 " + formatHoursMinutes(duration);
    }

    /**
     * The colour with its alpha cut to 35 %.
     */
    public static int clampTo35(int color) {
        // The unsigned shift keeps alpha non-negative for colours with the top bit set. Integer
        // division truncates, so alpha 255 becomes 89 and 0 stays 0.
        int alpha = (color >>> 24) * 35 / 100;
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    private static String formatDistance(float meters, ActivityTypes.UnitSet unitSet) {
        // Metric distance is shown in kilometres, so 12340 m gives "12.34 km".
        double value = unitSet == ActivityTypes.UnitSet.IMPERIAL ? metersToMiles(meters) : meters / 1000.0;
        return format("0.00", value) + " " + distanceUnitLabel(unitSet);
    }

    private static String formatElevation(float meters, ActivityTypes.UnitSet unitSet) {
        double value = unitSet == ActivityTypes.UnitSet.IMPERIAL ? metersToFeet(meters) : meters;
        return format("0", value) + " " + elevationUnitLabel(unitSet);
    }

    private static String format(String pattern, double value) {
        // Only the decimal separator is fixed; the patterns have no grouping, so no other locale
        // symbol shows. DecimalFormat rounds half-even by default.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        return new DecimalFormat(pattern, symbols).format(value);
    }

    private static boolean isImperial() {
        return savedUnitSet() == ActivityTypes.UnitSet.IMPERIAL;
    }

    private static ActivityTypes.UnitSet savedUnitSet() {
        // A missing key falls back to the default unit's stored int, which fromValue maps back to
        // the enum.
        return ActivityTypes.UnitSet.fromValue(WelroLiaApplication.getInstance()
                .getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE)
                .getInt("UNIT_SYSTEM", ActivityTypes.UnitSet.defaultUnit.getValue()));
    }
}
