package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (MPAndroidChart is not served by any registry here):
 * gives an axis the label of a value, under the name the app overrides: a(value, axis).
 */
public abstract class ValueFormatter {

    public abstract String a(float value, AxisBase axis);
}
