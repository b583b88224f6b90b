/*
 * Divides a chart value by 1000 and labels it with the distance unit for the unit set.
 */
package com.welrolia.distance;

import com.welrolia.util.ActivityTypes;
import com.welrolia.util.Units;

public class KilometerFormatter extends DistanceFormatter {

    public KilometerFormatter() {
        super();
    }

    public KilometerFormatter(ActivityTypes.UnitSet unitSystem) {
        super(unitSystem);
    }

    @Override
    public String a(float value, com.github.mikephil.charting.components.AxisBase axis) {
        value = value / 1000.0f;
        // Whole results drop the decimals: 2000 gives 2 plus the label, and 1500 gives 1.5.
        if (value % 1 == 0) return (int) Math.rint(value) + " " + Units.distanceUnitLabel(unitSystem);
        return decimalFormat.format(value) + " " + Units.distanceUnitLabel(unitSystem);
    }
}
