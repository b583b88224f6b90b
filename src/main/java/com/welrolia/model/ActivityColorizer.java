/*
 * Sets each activity record's inactive color and its transparent variant from a chosen color
 * scheme. The single-color and by-type schemes copy fixed resource colors or the sport type's
 * colors, and by-year picks a color for each calendar year. The distance, elevation and duration
 * schemes first scan all records for the minimum and maximum value. computeQuartiles then splits
 * that range into four equal bands, and applyQuartileColors gives each record one of four resource
 * colors. createSummary separately builds a SearchResult from one record.
 */
package com.welrolia.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.welrolia.R;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.Units;

import java.util.Calendar;
import java.util.List;

/**
 * Handles colorization of loaded and saved activities depending on the given color scheme
 */
public class ActivityColorizer {

  /**
   * Applies the given scheme to the list of all activities
   *
   * @param context The Context
   * @param records The list of all given activities
   * @param colorScheme The scheme for coloring the activities
   */
  public static void applyColorScheme(Context context, List<ActivityRecord> records, ActivityTypes.ColorScheme colorScheme) {
    // min starts at Integer.MAX_VALUE so the first record lowers it, and max starts at 0. With an
    // empty list the quartiles are still computed from these starting values, but no record is
    // colored.
    int min = Integer.MAX_VALUE;
    int max = 0;
    if (ActivityTypes.ColorScheme.SINGLE_COLOR.equals(colorScheme)) {
      // Single color
      for (ActivityRecord record : records) {
        record.setInactiveColor(context.getResources().getColor(R.color.inactivePolyline));
        record.setInactiveTransparentColor(context.getResources().getColor(R.color.inactivePolylineTransparent));
      }
    } else if (ActivityTypes.ColorScheme.BY_TYPE.equals(colorScheme)) {
      // Color by type
      for (ActivityRecord record : records) {
        record.setInactiveColor(record.getSportType().getColor());
        record.setInactiveTransparentColor(record.getSportType().getTransparentColor());
      }
    } else if (ActivityTypes.ColorScheme.BY_YEAR.equals(colorScheme)) {
      // Color by year
      Calendar calendar = Calendar.getInstance();

      for (ActivityRecord record : records) {
        // One Calendar is reused for every record; setTime replaces its time each pass, so only
        // the YEAR of the current record's date picks the color.
        calendar.setTime(record.getDate());
        record.setInactiveColor(ActivityTypes.getYearColor(calendar.get(Calendar.YEAR)));
        // The transparent variant comes from the year color through Units.clampTo35, not from a
        // color resource.
        record.setInactiveTransparentColor(Units.clampTo35(record.getInactiveColor()));
      }
    } else {
      if (ActivityTypes.ColorScheme.BY_DISTANCE.equals(colorScheme)) {
        // Color by total distance

        for (ActivityRecord record : records) {
          if (record.getDistance() > max) {
            // The band limits use the distance truncated to int, while applyQuartileColors
            // compares the untruncated float against them.
            max = (int) record.getDistance();
          }

          if (record.getDistance() < min) {
            min = (int) record.getDistance();
          }
        }

        final int[] quartiles = computeQuartiles(min, max);

        for (ActivityRecord record : records) {
          applyQuartileColors(context, record, record.getDistance(), quartiles);
        }

      } else if (ActivityTypes.ColorScheme.BY_ELEVATION.equals(colorScheme)) {
        // Color by total elevation

        for (ActivityRecord record : records) {
          if (record.getElevation() > max) {
            max = (int) record.getElevation();
          }

          if (record.getElevation() < min) {
            min = (int) record.getElevation();
          }
        }

        final int[] quartiles = computeQuartiles(min, max);

        for (ActivityRecord record : records) {
          applyQuartileColors(context, record, record.getElevation(), quartiles);
        }

      } else if (ActivityTypes.ColorScheme.BY_DURATION.equals(colorScheme)) {
        // Color by duration

        for (ActivityRecord record : records) {
          if (record.getDuration() > max) {
            max = record.getDuration();
          }

          if (record.getDuration() < min) {
            min = record.getDuration();
          }
        }

        final int[] quartiles = computeQuartiles(min, max);

        for (ActivityRecord record : records) {
          applyQuartileColors(context, record, record.getDuration(), quartiles);
        }
      }
    }
  }

  /**
   * Picks the first band whose upper limit is greater than dataPoint, so a value equal to a limit
   * falls into the higher band. When min equals max, all three limits equal min and every record
   * gets the fourth color.
   */
  private static void applyQuartileColors(Context context, ActivityRecord record, float dataPoint, int[] quartiles) {
    if (dataPoint < quartiles[0]) {
      record.setInactiveColor(ContextCompat.getColor(context, R.color.quartile1));
      record.setInactiveTransparentColor(ContextCompat.getColor(context, R.color.quartile1Transparent));

    } else if (dataPoint < quartiles[1]) {
      record.setInactiveColor(ContextCompat.getColor(context, R.color.quartile2));
      record.setInactiveTransparentColor(ContextCompat.getColor(context, R.color.quartile2Transparent));

    } else if (dataPoint < quartiles[2]) {
      record.setInactiveColor(ContextCompat.getColor(context, R.color.quartile3));
      record.setInactiveTransparentColor(ContextCompat.getColor(context, R.color.quartile3Transparent));

    } else {
      record.setInactiveColor(ContextCompat.getColor(context, R.color.quartile4));
      record.setInactiveTransparentColor(ContextCompat.getColor(context, R.color.quartile4Transparent));
    }
  }

  /**
   * Splits min to max into four equal-width bands with integer division and returns the three
   * inner limits. Example: min 10 and max 110 give range 100 and limits 35, 60 and 85. Multiplying
   * before dividing keeps 3*range/4 exact where (range/4)*3 would lose more.
   */
  private static int[] computeQuartiles(int min, int max) {
    final int[] quartiles = new int[3];
    final int range = max - min;

    quartiles[0] = min + range / 4;
    quartiles[1] = min + 2 * range / 4;
    quartiles[2] = min + 3 * range / 4;
    return quartiles;
  }

  /**
   * Copies the record's id, name, sport-type icon and colors, distance, duration and elevation
   * into a SearchResult. The date is passed both formatted for display and as epoch milliseconds,
   * together with the caller's rank.
   */
  public static SearchResult createSummary(Context context, ActivityRecord record, int rank) {
    return new SearchResult(context, record.getId(), record.getName(), record.getSportType().getIcon(), record.getSportType().getColor(), record.getSportType().getIconTint(), record.getDistance(), record.getDuration(), record.getElevation(), Units.formatDate(record.getDate()), record.getDate().getTime(), rank);
  }
}
