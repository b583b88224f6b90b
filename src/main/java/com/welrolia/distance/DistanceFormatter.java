/*
 * Base chart value formatter holding a unit set, taken from preferences or from the caller, and a
 * shared number format.
 */
package com.welrolia.distance;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.welrolia.WelroLiaApplication;
import com.welrolia.util.ActivityTypes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public abstract class DistanceFormatter extends ValueFormatter {
    protected DecimalFormat decimalFormat;
    protected ActivityTypes.UnitSet unitSystem;

    public DistanceFormatter() {
        // Reads the stored int unit value, falling back to the default unit's value when none is
        // saved.
        this.unitSystem = ActivityTypes.UnitSet.fromValue(WelroLiaApplication.getInstance()
                .getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE)
                .getInt("UNIT_SYSTEM", ActivityTypes.UnitSet.defaultUnit.getValue()));
        initFormat();
    }

    private void initFormat() {
        // Up to two fraction digits with no trailing zeros, so 3.14159 prints as 3.14, and the
        // separator is always a dot.
        decimalFormat = new DecimalFormat("#.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    public DistanceFormatter(ActivityTypes.UnitSet unitSystem) {
        this.unitSystem = unitSystem;
        initFormat();
    }
}
