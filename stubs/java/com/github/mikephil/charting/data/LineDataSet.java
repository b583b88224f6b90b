/*
 * Holds one line's entries and drawing settings, each setter simply storing its argument for the
 * matching getter.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (MPAndroidChart is not served by any registry here):
 * the entries of one line and how it is drawn, under the names the app calls them: n0(color),
 * o0(colors, one per segment), p0(draw values), q0(value text size, dp), x0(draw filled),
 * y0(fill alpha), z0(fill color), A0(fill drawable), C0(circle color), D0(circle colors),
 * E0(cubic intensity), F0(draw circles), G0(mode).
 */
public class LineDataSet {
    private final List<Entry> values;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.BLACK));
    private boolean drawValues = true;
    private float valueTextSize = 12f;
    private boolean drawFilled;
    private int fillAlpha = 255;
    private int fillColor = Color.BLACK;
    private Drawable fillDrawable;
    private List<Integer> circleColors = new ArrayList<>(Collections.singletonList(Color.BLACK));
    private float cubicIntensity;
    private boolean drawCircles = true;
    private Mode mode = Mode.LINEAR;

    /**
     * This stub drops the label, which MPAndroidChart keeps as the data set's label.
     */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
    }

    public void n0(int color) {
        colors = new ArrayList<>(Collections.singletonList(color));
    }

    public void o0(List<Integer> colors) {
        this.colors = colors;
    }

    public void p0(boolean enabled) {
        drawValues = enabled;
    }

    /**
     * Stored as given here, while MPAndroidChart converts the dp size to pixels.
     */
    public void q0(float size) {
        valueTextSize = size;
    }

    public void x0(boolean filled) {
        drawFilled = filled;
    }

    public void y0(int alpha) {
        fillAlpha = alpha;
    }

    public void z0(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public void A0(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void C0(int color) {
        circleColors = new ArrayList<>(Collections.singletonList(color));
    }

    public void D0(List<Integer> colors) {
        circleColors = colors;
    }

    /**
     * Stored unclamped here, while MPAndroidChart limits the intensity to between 0.05 and 1.
     */
    public void E0(float intensity) {
        cubicIntensity = intensity;
    }

    public void F0(boolean enabled) {
        drawCircles = enabled;
    }

    public void G0(Mode mode) {
        this.mode = mode;
    }

    public List<Entry> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public List<Integer> getColors() {
        return colors;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getFillColor() {
        return fillColor;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public List<Integer> getCircleColors() {
        return circleColors;
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public Mode getMode() {
        return mode;
    }

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }
}
