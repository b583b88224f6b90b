/*
 * A plain View that works out ranges, label positions and shapes from its stored fields in its own
 * onDraw on every draw. Unlike MPAndroidChart, where setData also computes the data's ranges and
 * notifies the chart, setData here only stores the reference.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by any registry here): a
 * view that draws its LineData scaled to its size, with the labels its axes' formatters give, or
 * its no-data text when it holds nothing; g() clears it. No touch gestures, legend or description.
 */
public class LineChart extends View {
    private static final int LABEL_COUNT = 6;

    private LineData data;
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    /**
     * MPAndroidChart's default no-data text is "No chart data available."; this stub shows "No
     * data" until setNoDataText is called.
     */
    private String noDataText = "No data";
    private int noDataTextColor = Color.BLACK;
    private boolean drawGridBackground = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void g() {
        data = null;
        invalidate();
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The stand-in handles no touches, so there is nothing to switch off. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** The stand-in highlights nothing, so there is no highlighter to set. */
    public void setHighlighter(Object highlighter) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getValues()) {
                xMin = Math.min(xMin, entry.f());
                xMax = Math.max(xMax, entry.f());
                yMin = Math.min(yMin, entry.c());
                yMax = Math.max(yMax, entry.c());
            }
        }
        if (xMax == xMin) {
            xMin -= 1;
            xMax += 1;
        }
        float ySpace = yMax == yMin ? 1 : (yMax - yMin) * 0.1f;
        yMin -= ySpace;
        yMax += ySpace;

        // Room for the labels around the plot area.
        paint.setTextSize(10 * density);
        float offset = 5 * density;
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        float[] xValues = axisValues(xMin, xMax);
        float[] yValues = axisValues(yMin, yMax);
        RectF content = new RectF(offset, offset, getWidth() - offset, getHeight() - offset);
        if (axisLeft.isEnabled()) {
            content.left += labelWidth(axisLeft, yValues) + offset;
        }
        if (axisRight.isEnabled()) {
            content.right -= labelWidth(axisRight, yValues) + offset;
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                content.top += textHeight + offset;
            } else {
                content.bottom -= textHeight + offset;
            }
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        paint.setStrokeWidth(density);
        if (xAxis.isEnabled()) {
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? content.top - offset - paint.getFontMetrics().descent : content.bottom + offset - paint.getFontMetrics().ascent;
            paint.setTextAlign(Paint.Align.CENTER);
            for (float value : xValues) {
                float x = content.left + (value - xMin) / (xMax - xMin) * content.width();
                drawGridLine(canvas, xAxis, x, content.top, x, content.bottom);
                paint.setColor(Color.BLACK);
                canvas.drawText(xAxis.getValueFormatter().a(value, xAxis), x, labelY, paint);
            }
        }
        for (AxisBase axis : new AxisBase[] {axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            paint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float labelX = axis == axisLeft ? content.left - offset : content.right + offset;
            for (float value : yValues) {
                float y = content.bottom - (value - yMin) / (yMax - yMin) * content.height();
                drawGridLine(canvas, axis, content.left, y, content.right, y);
                paint.setColor(Color.BLACK);
                canvas.drawText(axis.getValueFormatter().a(value, axis), labelX, y + textHeight / 3, paint);
            }
        }

        for (LineDataSet set : data.getDataSets()) {
            List<PointF> points = new ArrayList<>();
            for (Entry entry : set.getValues()) {
                points.add(new PointF(content.left + (entry.f() - xMin) / (xMax - xMin) * content.width(),
                        content.bottom - (entry.c() - yMin) / (yMax - yMin) * content.height()));
            }
            if (!points.isEmpty()) {
                drawDataSet(canvas, set, points, content, density);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, List<PointF> points, RectF content, float density) {
        Path line = new Path();
        line.moveTo(points.get(0).x, points.get(0).y);
        float k = set.getCubicIntensity();
        for (int j = 1; j < points.size(); j++) {
            PointF cur = points.get(j);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                PointF prevPrev = points.get(Math.max(j - 2, 0));
                PointF prev = points.get(j - 1);
                PointF next = points.get(Math.min(j + 1, points.size() - 1));
                line.cubicTo(prev.x + (cur.x - prevPrev.x) * k, prev.y + (cur.y - prevPrev.y) * k,
                        cur.x - (next.x - prev.x) * k, cur.y - (next.y - prev.y) * k, cur.x, cur.y);
            } else {
                line.lineTo(cur.x, cur.y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(points.get(points.size() - 1).x, content.bottom);
            fill.lineTo(points.get(0).x, content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f * density);
        List<Integer> colors = set.getColors();
        if (set.getMode() == LineDataSet.Mode.LINEAR && colors.size() > 1) {
            // One colour per segment, as the library draws a linear line with several colours.
            for (int j = 1; j < points.size(); j++) {
                paint.setColor(colors.get((j - 1) % colors.size()));
                canvas.drawLine(points.get(j - 1).x, points.get(j - 1).y, points.get(j).x, points.get(j).y, paint);
            }
        } else {
            paint.setColor(colors.get(0));
            canvas.drawPath(line, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < points.size(); j++) {
            if (set.isDrawCirclesEnabled() && !set.getCircleColors().isEmpty()) {
                paint.setColor(set.getCircleColors().get(j % set.getCircleColors().size()));
                canvas.drawCircle(points.get(j).x, points.get(j).y, 4 * density, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(set.getValueTextSize() * density);
                paint.setTextAlign(Paint.Align.CENTER);
                float y = set.getValues().get(j).c();
                canvas.drawText(y % 1 == 0 ? String.valueOf((int) y) : String.valueOf(y),
                        points.get(j).x, points.get(j).y - 6 * density, paint);
            }
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    private float labelWidth(AxisBase axis, float[] values) {
        float width = 0;
        for (float value : values) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().a(value, axis)));
        }
        return width;
    }

    /** Round values in the range, at most about LABEL_COUNT of them, at a step of 1, 2 or 5 times a power of ten. */
    private static float[] axisValues(float min, float max) {
        double raw = (max - min) / (LABEL_COUNT - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double ratio = raw / magnitude;
        double step = (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }
}
