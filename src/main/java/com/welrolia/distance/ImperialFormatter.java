/*
 * Labels a chart value as a speed after Units.mpsToKmh, using the unit set that the inherited
 * constructor reads from preferences.
 */
package com.welrolia.distance;

import com.welrolia.util.Units;

public class ImperialFormatter extends DistanceFormatter{

    @Override
    public String a(float value, com.github.mikephil.charting.components.AxisBase axis) {
        value = Units.mpsToKmh(value);
        if (value % 1 == 0) return (int) Math.rint(value) + " " + Units.speedUnitLabel(unitSystem);
        return decimalFormat.format(value)+ " " + Units.speedUnitLabel(unitSystem);
    }
}
