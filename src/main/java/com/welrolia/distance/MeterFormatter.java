/*
 * Labels a chart value, unchanged, with the elevation unit for the unit set.
 */
package com.welrolia.distance;

import com.welrolia.util.ActivityTypes;
import com.welrolia.util.Units;

public class MeterFormatter extends DistanceFormatter {

    public MeterFormatter() {
        super();
    }

    public MeterFormatter(ActivityTypes.UnitSet unitSystem) {
        super(unitSystem);
    }

    @Override
    public String a(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Whole values print as integers, so 12.0 gives 12; others use the two-digit format, so
        // 12.3 stays 12.3.
        if (value % 1 == 0) return (int) Math.rint(value) + " " + Units.elevationUnitLabel(unitSystem);
        return decimalFormat.format(value) + " " + Units.elevationUnitLabel(unitSystem);
    }
}
