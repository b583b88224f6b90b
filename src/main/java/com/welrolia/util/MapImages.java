/*
 * Produces the graphics the app draws in code, plus a tap pulse for any view. drawRouteBitmap
 * decodes an encoded polyline, projects it with Mercator math, fits it to the bitmap and strokes
 * it twice. buildThumbsUpBitmap paints a fixed outline on a grid scaled to 32 dp and adds a count
 * badge. The methods share no state, and each bitmap call returns a new bitmap.
 */
package com.welrolia.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.welrolia.model.ActivityRecord;

import java.util.List;

/**
 * Small animations and the bitmaps drawn in code: an activity's route and the kudos thumb.
 */
public class MapImages {

    /**
     * Grows the view by 30 % and back.
     */
    public static void pulseAnimate(View view) {
        // Cancelling first stops a pulse that is still running, and its shrink-back end action
        // with it, so a quick second tap starts a fresh grow from the current scale instead of
        // queueing.
        view.animate().cancel();
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
    }

    /**
     * The record's summary polyline in Mercator projection, spanning the given share of the bitmap
     * and centred, drawn in the primary colour over a wider line in the secondary colour. The stroke
     * width is in dp. Without a summary the bitmap stays empty.
     */
    public static Bitmap drawRouteBitmap(ActivityRecord record, int strokeWidth, double fill, int width,
                                         int height, int primaryColor, int secondaryColor) {
        // Created before the checks, so both early returns hand back a transparent bitmap of the
        // requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (record.getSummary() == null) {
            return bitmap;
        }
        List<LatLng> points = PolyUtil.decode(record.getSummary());
        if (points.isEmpty()) {
            return bitmap;
        }
        double[] xs = new double[points.size()];
        double[] ys = new double[points.size()];
        double minX = Double.MAX_VALUE;
        // Negative MAX_VALUE is used here, not MIN_VALUE, because MIN_VALUE is the smallest
        // positive double.
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            xs[i] = Math.toRadians(points.get(i).longitude);
            // Mercator y is negated so that northern points get smaller values and land higher on
            // the canvas, whose y grows downward.
            ys[i] = -Math.log(Math.tan(Math.PI / 4 + Math.toRadians(points.get(i).latitude) / 2));
            minX = Math.min(minX, xs[i]);
            maxX = Math.max(maxX, xs[i]);
            minY = Math.min(minY, ys[i]);
            maxY = Math.max(maxY, ys[i]);
        }
        // One scale for both axes keeps the route's shape. Example: a 200 x 100 bitmap, fill 0.8,
        // x range 0.02 and y range 0.005 give min(160 / 0.02, 80 / 0.005) = 8000, so the route
        // spans 160 x 40 px.
        double scale = Math.min(width * fill / (maxX - minX), height * fill / (maxY - minY));
        // When both ranges are zero (one point, or all points equal), both quotients are infinite;
        // a scale of 0 then puts every point at the centre.
        if (Double.isInfinite(scale)) {
            scale = 0;
        }
        // Margins that centre the scaled route; in the example above, left = (200 - 160) / 2 = 20
        // and top = (100 - 40) / 2 = 30.
        double left = (width - (maxX - minX) * scale) / 2;
        double top = (height - (maxY - minY) * scale) / 2;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = (float) (left + (xs[i] - minX) * scale);
            float y = (float) (top + (ys[i] - minY) * scale);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(secondaryColor);
        // The wider secondary pass goes first so the primary line covers its middle, leaving a rim
        // of 0.3 x stroke on each side; strokeWidth 3 at density 2 gives 9.6 px under 6 px.
        paint.setStrokeWidth(strokeWidth * density * 1.6f);
        canvas.drawPath(path, paint);
        paint.setColor(primaryColor);
        paint.setStrokeWidth(strokeWidth * density);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * A thumbs-up in the given colour, 32 dp high, with the kudos count in a badge at its top right
     * ("99+" above 99).
     */
    public static Bitmap buildThumbsUpBitmap(Context context, int kudos, int color) {
        // Drawn on a 26 x 24 grid scaled to the bitmap.
        float unit = Units.dpToPx(context, 32) / 24f;
        Bitmap bitmap = Bitmap.createBitmap(Math.round(26 * unit), Math.round(24 * unit), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // From here on, coordinates, radii, stroke widths and text sizes are all in grid units.
        canvas.scale(unit, unit);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRoundRect(1, 10, 5, 22, 1, 1, paint);
        Path hand = new Path();
        hand.moveTo(7, 10);
        hand.lineTo(12.5f, 2.5f);
        hand.cubicTo(13.5f, 1.5f, 15.5f, 2, 15.3f, 4);
        hand.lineTo(14.5f, 9);
        hand.lineTo(20.5f, 9);
        hand.cubicTo(22, 9, 23, 10.5f, 22.6f, 12);
        hand.lineTo(20.4f, 20.5f);
        hand.cubicTo(20.1f, 21.5f, 19.3f, 22, 18.3f, 22);
        hand.lineTo(7, 22);
        hand.close();
        canvas.drawPath(hand, paint);

        // The white disc goes down first, so the badge sits on a clear background where it
        // overlaps the hand's right edge.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(21, 4.5f, 4.5f, paint);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.8f);
        canvas.drawCircle(21, 4.5f, 4f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(kudos > 99 ? 3.5f : 5f);
        // ascent is negative and descent positive, so subtracting their mean from 4.5 centres the
        // text box on the badge's centre.
        canvas.drawText(kudos > 99 ? "99+" : String.valueOf(kudos), 21, 4.5f - (paint.ascent() + paint.descent()) / 2, paint);
        return bitmap;
    }
}
