package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (MPAndroidChart is not served by any registry here): an
 * axis with its label formatter and grid lines, under the names the app calls them: F(formatter),
 * C(draw grid lines).
 */
public class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;

    public void F(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void C(boolean enabled) {
        this.drawGridLines = enabled;
    }

    /** The formatter set, or one printing the value with at most one decimal. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter != null) {
            return valueFormatter;
        }
        return new ValueFormatter() {
            @Override
            public String a(float value, AxisBase axis) {
                return value % 1 == 0 ? String.valueOf((int) value) : String.valueOf(Math.round(value * 10) / 10f);
            }
        };
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
