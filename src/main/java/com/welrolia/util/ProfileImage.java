/*
 * Turns an activity's stream of distance and elevation points into a shareable profile image, and
 * saves images to the media store. renderProfileBitmap splits the route into at most 24 equal
 * distance buckets and spreads each step's elevation change over the buckets it crosses. It then
 * derives a percent gradient per bucket and paints a striped texture whose colors depend on the
 * gradient band and the GradientDirection. Finally it inflates a layout, fills its LineChart and
 * draws the whole view offscreen into a new bitmap. insertImage writes a bitmap as a JPEG
 * media-store entry, and shareImage calls it once external storage is mounted, showing a dialog
 * whenever nothing was saved.
 */
package com.welrolia.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.welrolia.R;
import com.welrolia.WelroLiaApplication;
import com.welrolia.distance.KilometerFormatter;
import com.welrolia.distance.MeterFormatter;
import com.welrolia.gui.dialogs.ConfirmDialog;
import com.welrolia.model.ActivityRecord;
import com.welrolia.model.StreamPoint;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members; the single field is a precomputed pixel height that every render uses.
 */
public class ProfileImage {

    /**
     * Output height in pixels for 330 dp, computed once when the class is initialised; it reads
     * WelroLiaApplication.getInstance(), so it depends on that call being usable the first time
     * any member of this class is touched.
     */
    private static final int imageHeight = Units.dpToPx(WelroLiaApplication.getInstance(), 330);
    
    /**
     * Renders the elevation profile of an activity, with each distance bucket colored by its gradient.
     */
    public static Bitmap renderProfileBitmap(final Context context, final List<StreamPoint> stream, final ActivityRecord record, final GradientDirection gradientDirection, final ActivityTypes.UnitSet unitSet) {

        // Chart entries and the legend color of each bucket
        List<Entry> chartEntries = new ArrayList<Entry>();
        // One color per bucket, added in bucket order, so this list ends one entry shorter than
        // chartEntries: color i belongs to the stretch between chart points i and i+1.
        List<Integer> colors = new ArrayList<Integer>();

        // Establish how long the activity is
        double total_distance = stream.get(stream.size()-1).getDistance();

        // Ensure we get a cool rounded string of buckets, so we _always_ have 25 (or less) buckets.
        int averageBuckets = (int) Math.ceil(total_distance) + 1;
        // averageBuckets counts bucket edges, one more than buckets, so there are never more than
        // 24 buckets. With the size rule below, 4.3 km gives ceil 5 + 1 = 6 edges and five 1 km
        // buckets spanning 0 to 5 km. 48 km gives 49, capped to 25 edges, and a bucket size of 48
        // / 24 = 2 km, so the buckets end exactly at the route's end. Routes of 24 km or less
        // always get 1 km buckets.
        averageBuckets = Math.min(averageBuckets, 25);

        // Establish how long one bucket should be (in kilometers)
        double averageBucketSize = Math.max(total_distance / 24.0, 1.0);

        // Now fill in the buckets
        double[] gradientBuckets = new double[averageBuckets-1];
        // Per-bucket arrays have averageBuckets-1 slots, while elevationPoints has one slot per
        // edge. Distances are read as kilometres, since bucket edges are multiplied by 1000 for
        // the metre positions on the chart.
        double[] elevationGain = new double[averageBuckets-1];
        double[] elevationPoints = new double[averageBuckets];

        // The first point seeds the previous distance and elevation, so each later point
        // contributes the change from the point before it. The stream must hold at least one point
        // for these reads and the total distance above.
        double prevDistance = stream.get(0).getDistance();
        double prevElevation = stream.get(0).getElevation();
        for (StreamPoint point : stream) {
            // The identity check skips the first point, whose values already seeded prevDistance
            // and prevElevation.
            if (point == stream.get(0))
                continue;

            // Bucket index of each end of the step, clamped to the last bucket (averageBuckets-2)
            // so that a point on or past the final edge lands in the last bucket instead of
            // overrunning the arrays. With 1 km buckets, 2.6 km maps to bucket 2 and 4.3 km to
            // bucket 4; with five buckets, a point at 5.0 km maps to 5 and is clamped to 4.
            int beginInaccurateBucket = Math.min(averageBuckets-2, (int)(prevDistance / averageBucketSize));
            int endInaccurateBucket = Math.min(averageBuckets-2, (int)(point.getDistance() / averageBucketSize));

            // Signed change, so descents subtract from the buckets they cross and a bucket's net
            // gain can be negative.
            double totalElevationGained = point.getElevation()-prevElevation;

            // Distance from the previous point to the right edge of its bucket: for 2.6 km in 1 km
            // buckets, 3 × 1 − 2.6 = 0.4.
            double firstBucketDistance = ((beginInaccurateBucket+1) * averageBucketSize)-prevDistance;
            // Distance from the left edge of the end bucket to this point, 4.3 − 4 = 0.3 in the
            // example. It is zero when both points share a bucket, because the first bucket then
            // takes the whole step.
            double lastBucketDistance = beginInaccurateBucket != endInaccurateBucket ? point.getDistance()-(endInaccurateBucket*averageBucketSize) : 0.0;

            // Sum of the first part, the last part and every full bucket strictly between them:
            // 0.4 + 0.3 + 1 × (4 − 2 + 1 − 2) = 1.7. The max(…, 0) stops the middle count from
            // going to −1 when both ends share a bucket. Because the shares below divide by this
            // sum, they add up to 1 and the whole change is spread.
            double total_usable_distance = firstBucketDistance+lastBucketDistance+(averageBucketSize * Math.max(endInaccurateBucket-beginInaccurateBucket+1-2, 0));

            // Spread the elevation change over the buckets in proportion to the distance covered in each
            for (int i = beginInaccurateBucket; i <= endInaccurateBucket; i++) {
                // Each bucket gets its share of the change. For the 2.6 to 4.3 km step with +17 m,
                // bucket 2 gets 0.4/1.7 of it (4 m), bucket 3 gets 10 m and bucket 4 gets 3 m.
                // When both points fall in one bucket, the first bucket takes the whole change, also
                // for a step of no distance on the far edge of the last bucket, where its share
                // would be 0/0.
                if (i == beginInaccurateBucket)
                    elevationGain[i] += (beginInaccurateBucket == endInaccurateBucket ? 1.0 : firstBucketDistance/total_usable_distance)*totalElevationGained;
                else if (i == endInaccurateBucket)
                    elevationGain[i] += (lastBucketDistance/total_usable_distance)*totalElevationGained;
                else
                    elevationGain[i] += (averageBucketSize/total_usable_distance) * totalElevationGained;
            }

            // Advance only after the spread, because the bucket indices and partial distances
            // above are all measured from the previous point.
            prevElevation = point.getElevation();
            prevDistance = point.getDistance();
        }

        // Elevation at each bucket edge is the starting elevation plus the net gains so far. For a
        // stream whose distances never decrease, every step's change is spread in full, so the
        // last edge matches the last point's elevation.
        elevationPoints[0] = stream.get(0).getElevation();
        // Edge i+1 is built from edge i, so the edges must be filled in this order.
        for (int i = 0; i < averageBuckets - 1; i++) {
            // Net gain in metres over the bucket length in metres, as a percent: 40 m over a 1 km
            // bucket gives 40 / 1000 × 100 = 4, and the same 40 m over a 2 km bucket gives 2.
            gradientBuckets[i] = elevationGain[i] / (1000.0 * averageBucketSize) * 100;
            elevationPoints[i + 1] = elevationPoints[i] + elevationGain[i];
        }

        // Texture holding one vertical stripe per bucket across 1000 px. Its size does not depend
        // on the 1500 px output, and it is handed to the chart data set further down.
        Bitmap texBitmap = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        Canvas texCanvas = new Canvas(texBitmap);
        Paint paint;
        // This black base stays visible in the one-pixel gaps left between stripes.
        texCanvas.drawColor(Color.BLACK);
        int color;
        Integer legendColor;
        // Runs once per bucket edge. Each pass adds that edge's chart point, and every pass but
        // the last also picks a paint and a legend color for the bucket starting at that edge and
        // draws its stripe.
        for (int i = 0; i < averageBuckets; i++) {
            // Add our point to the chart
            chartEntries.add(new Entry((float) (i * averageBucketSize * 1000.0),
                    (float) elevationPoints[i]));

            // The last edge has no bucket after it, so it only contributes a chart point.
            if (i == averageBuckets - 1)
                continue;

            // Bands include their lower bound: below −9, −9 to −6, −6 to −3, −3 to 0, 0 to 3, 3 to
            // 6, 6 to 9, and 9 or more, so exactly −9 falls in the second band and exactly 0 in
            // the fifth. Bands equally far from zero share a color family: a +7 bucket uses
            // profilMaxRed/profilMinRed under ASCENDING or BOTH, and a −7 bucket uses that pair
            // only under DESCENDING.
            if (gradientBuckets[i] < -9) {
                // For descending bands, ASCENDING fills the stripe with the profilMaxGrey to
                // profilMinGrey pair but still records the band's own color in the legend list.
                if (gradientDirection == GradientDirection.ASCENDING) {
                    color = context.getResources().getColor(
                            R.color.profilMaxBlack);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    // Vertical gradient from the top color at y 0 to the bottom color at the
                    // texture's 200 px height, clamped beyond it; every branch builds this same
                    // shape.
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxBlack);
                } else {
                    // BOTH paints descents with the band's mixed pair (profilBlackGreyMax to
                    // profilBlackGreyMin here). DESCENDING, or any other value, takes the inner
                    // else and uses the band's own pair.
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilBlackGreyMax);
                        int bottomC = context.getResources().getColor(
                                R.color.profilBlackGreyMin);
                        // The top of the gradient becomes this bucket's legend entry through the
                        // fallback after the branches.
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxBlack);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxBlack);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinBlack);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    // Null here means the legend color is taken from color once the branches
                    // finish.
                    legendColor = null;
                }
            } else if (gradientBuckets[i] < -6) {
                if (gradientDirection == GradientDirection.ASCENDING) {
                    color = context.getResources()
                            .getColor(R.color.profilMaxRed);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxRed);
                } else {
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilRedGreyMax);
                        int bottomC = context.getResources().getColor(
                                R.color.profilRedGreyMin);
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxRed);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxRed);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinRed);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    legendColor = null;
                }
            } else if (gradientBuckets[i] < -3) {
                if (gradientDirection == GradientDirection.ASCENDING) {

                    color = context.getResources().getColor(
                            R.color.profilMaxBlue);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxBlue);
                } else {
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilBlueGreyMax);
                        int bottomC = context.getResources().getColor(
                                R.color.profilBlueGreyMin);
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxBlue);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxBlue);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinBlue);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    legendColor = null;
                }
            } else if (gradientBuckets[i] < 0) {
                if (gradientDirection == GradientDirection.ASCENDING) {
                    color = context.getResources().getColor(
                            R.color.profilMaxGreen);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxGreen);
                } else {
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilGreenGreyMax);
                        int bottomC = context.getResources().getColor(
                                R.color.profilGreenGreyMin);
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxGreen);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxGreen);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinGreen);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    legendColor = null;
                }
            } else if (gradientBuckets[i] < 3) {
                if (gradientDirection == GradientDirection.DESCENDING) {
                    color = context.getResources().getColor(
                            R.color.profilMaxGreen);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxGreen);
                } else {
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilMaxGreen);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinGreen);
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxGreen);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxGreen);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinGreen);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    legendColor = null;
                }
            } else if (gradientBuckets[i] < 6) {
                if (gradientDirection == GradientDirection.DESCENDING) {
                    color = context.getResources().getColor(
                            R.color.profilMaxBlue);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxBlue);
                } else {
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilMaxBlue);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinBlue);
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxBlue);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxBlue);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinBlue);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    legendColor = null;
                }
            } else if (gradientBuckets[i] < 9) {
                if (gradientDirection == GradientDirection.DESCENDING) {

                    color = context.getResources().getColor(
                            R.color.profilMaxRed);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxRed);
                } else {
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilMaxRed);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinRed);
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxRed);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxRed);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinRed);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    legendColor = null;
                }
            } else {
                if (gradientDirection == GradientDirection.DESCENDING) {
                    color = context.getResources().getColor(
                            R.color.profilMaxBlack);
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    int topC = context.getResources().getColor(
                            R.color.profilMaxGrey);
                    int bottomC = context.getResources().getColor(
                            R.color.profilMinGrey);
                    Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                            texCanvas.getHeight(), topC, bottomC,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    legendColor = context.getResources().getColor(
                            R.color.profilMaxBlack);
                } else {
                    if (gradientDirection == GradientDirection.BOTH) {
                        int topC = context.getResources().getColor(
                                R.color.profilMaxBlack);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinBlack);
                        color = topC;
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);

                    } else {
                        color = context.getResources().getColor(
                                R.color.profilMaxBlack);
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        int topC = context.getResources().getColor(
                                R.color.profilMaxBlack);
                        int bottomC = context.getResources().getColor(
                                R.color.profilMinBlack);
                        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f,
                                texCanvas.getHeight(), topC, bottomC,
                                Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                    }
                    legendColor = null;
                }
            }
            
            // Branches that left legendColor null use the stripe's top color, so each bucket adds
            // exactly one non-null color.
            if (legendColor == null)
                legendColor = color;
            
            colors.add(legendColor);
            
            // Stripe width in texture pixels: with five buckets each stripe is 1000 / 5 = 200 px.
            float bucketSize = (float) 1000 / (averageBuckets - 1);

            // Every stripe but the first starts one pixel after its computed edge, leaving a
            // one-pixel column of the black base between neighbours.
            int adjust = 1;
            if (i == 0) {
                adjust = 0;
            }

            // The right edge is measured back from 1000, so rounding never leaves a gap at the
            // end. With five buckets, bucket 0 spans 0 to 1000 − 4 × 200 = 200, bucket 1 spans 201
            // to 400, and bucket 4 ends at exactly 1000.
            texCanvas.drawRect(new Rect((int) (i * bucketSize) + adjust, 0,
                    (int) (1000 - (((averageBuckets - 2) - i) * bucketSize)),
                    texCanvas.getHeight()), paint);

        }

        // Only chart coordinates are converted. Bucket gradients and colors were computed from
        // metric values above, so the band thresholds stay in percent for both unit sets.
        if (unitSet == ActivityTypes.UnitSet.IMPERIAL) {
            // Convert the chart entries to thousandths of miles (the axis formatter divides by
            // 1000) and feet.
            for (Entry entry : chartEntries) {
                entry.g((float) (Units.metersToMiles(entry.f()) * 1000));
                entry.e((float) Units.metersToFeet(entry.c()));
            }
        }

        // Now actually draw the chart
        Rect imgRect = new Rect();
        // Output rectangle, 1500 px wide and imageHeight tall, which sizes both the bitmap and the
        // measure and layout passes.
        imgRect.set(0, 0, 1500, imageHeight);

        Bitmap profileBitmap = Bitmap.createBitmap(1500, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(profileBitmap);

        // Inflated without a parent and never attached to a window, so it gets no automatic
        // layout; the measure and layout calls below must run before draw.
        View view = LayoutInflater.from(context).inflate(
                    R.layout.profil, null);
        TextView title = view.findViewById(R.id.profil_title);
        TextView description = view
                .findViewById(R.id.profil_infos);
        ImageView imageView = view.findViewById(R.id.profil_activity_icon);
        ImageView circleView = view.findViewById(R.id.profil_circle_icon);
        title.setText(record.getName());
        // The summary text comes from the record's own totals, formatted with the same unit set as
        // the chart.
        description.setText(Units.formatSummary(record.getDistance(), record.getElevation(), record.getDuration(), unitSet));
        imageView.setImageDrawable(context.getResources().getDrawable(
                record.getSportType().getIconRes()));
        // SRC_IN keeps the icon's shape and replaces its pixels with the sport type's color; the
        // circle behind it is tinted the same way with the background color.
        imageView.setColorFilter(record.getSportType().getColor(), PorterDuff.Mode.SRC_IN);

        circleView.setColorFilter(record.getSportType().getBackgroundColor(), PorterDuff.Mode.SRC_IN);
        // EXACTLY fixes the root view to the output size in both directions.
        view.measure(View.MeasureSpec.makeMeasureSpec(imgRect.width(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                imgRect.height(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, imgRect.width(), imgRect.height());
        // Looked up after layout, so the chart already has its final size when its data is set and
        // drawn.
        LineChart chart = view
                .findViewById(R.id.profil_chart);

        LineDataSet dataSet = new LineDataSet(
                chartEntries, "");
        
        dataSet.x0(true);
        // colors has one entry per bucket, one fewer than the entries in this data set.
        dataSet.o0(colors);
        dataSet.D0(colors);
        dataSet.F0(false);
        // The striped texture drawn above is passed to the data set wrapped in a BitmapDrawable.
        dataSet.A0(new BitmapDrawable(context.getResources(), texBitmap));
        dataSet.q0(16);
        dataSet.p0(false);

        chart.setData(new LineData(
                dataSet));

        chart.getLegend().g(false);
        chart.getAxisRight().g(false);
        chart.getAxisRight().C(false);
        chart.getDescription().g(false);
        // Both axis formatters receive unitSet, matching the imperial conversion applied to the
        // entries above.
        chart.getAxisLeft().F(
                new MeterFormatter(unitSet));
        chart.getXAxis().F(
                new KilometerFormatter(unitSet));

        chart.getXAxis().J(XAxis.XAxisPosition.BOTTOM);
        // The chart is not on screen; it is rendered through the explicit view.draw call below.
        chart.invalidate();

        // SRC replaces every pixel, alpha included, instead of blending over the fresh transparent
        // bitmap. It must come before view.draw so that the view paints on top of it.
        canvas.drawColor(context.getResources().getColor(R.color.profilBackground), PorterDuff.Mode.SRC);
        // Renders the measured and laid-out view tree, chart included, straight into
        // profileBitmap.
        view.draw(canvas);
        
        // The bitmap is created anew on every call and belongs to the caller.
        return profileBitmap;
    }

    /**
     * Inserts the bitmap into the media store as a JPEG.
     *
     * @return the content URI of the new image as a string, or null on failure
     */
    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {

        // One values object carries the metadata for the insert, and is then cleared and reused
        // for the pending-flag update.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        // The MIME type is fixed to JPEG to match the compress call below.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Add the date meta data
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        // From Android 10 the row is inserted as pending, which hides it from other apps until the
        // write finishes and the flag is cleared at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        // url is null on every failure path, which makes the method return null and skip the final
        // update.
        Uri url = null;
        String stringUrl = null; /* value to be returned */

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // API 29 and later address the primary external volume explicitly; older versions
                // use the legacy external content URI.
                url = cr.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            } else {
                url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            // A null bitmap still inserts a row first; that row is then deleted so no empty entry
            // is left behind.
            if (source != null) {
                if (url != null) {
                    // Try-with-resources closes the stream even when compress throws; 85 is the
                    // quality on JPEG's 0 to 100 scale.
                    try (OutputStream imageOut = cr.openOutputStream(url)) {
                        source.compress(Bitmap.CompressFormat.JPEG, 85, imageOut);
                    }
                }
            } else {
                if (url != null) {
                    cr.delete(url, null, null);
                }
                url = null;
            }
        } catch (Exception e) {
            // Any exception from insert, open or compress removes the half-written row and marks
            // the failure by clearing url.
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }

        // After clearing, only IS_PENDING = 0 is set on API 29 and later, so the update changes
        // nothing else; below API 29 no update is sent.
        values.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
        }

        if (url != null) {
            stringUrl = url.toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Publishes the finished image by clearing the pending flag; this runs only for a
                // row that was kept.
                cr.update(url, values,  null, null);
            }
        }

        // Either the content URI as a string or null.
        return stringUrl;
    }

    /**
     * Helper method to determine if external storage is mounted
     * 
     * @return Returns true if external storage is mounted
     */
    private static boolean isExternalStorageMounted() {
        // Compares the state string with MEDIA_MOUNTED, so a volume mounted read-only counts as
        // not mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Inserts the bitmap into the media store if external storage is mounted,
     * otherwise shows a dialog.
     *
     * @return whether the image was saved
     */
    public static boolean shareImage(Context context, Bitmap image, String imageName) {

        // When storage is not mounted, nothing is saved and only the dialog is shown. A failed
        // insert shows the generic error.
        if (isExternalStorageMounted()) {
            // An empty description is passed, and success is judged only by insertImage returning
            // a URI string.
            if (insertImage(context.getContentResolver(), image, imageName, "") != null) {
                return true;
            }
            // Reached when storage is mounted but insertImage returned null; this dialog uses the
            // generic error text.
            new ConfirmDialog(context, context.getResources().getString(R.string.generic_error_popup_text),
                    R.string.confirm_dialog_ok, R.drawable.ic_exclamation, true).show();
        } else {

            new ConfirmDialog(context, context.getResources().getString(
                    R.string.profil_popup_share_success),
                    R.string.confirm_dialog_ok,
                    R.drawable.ic_exclamation, true).show();
        }
        // Both dialog paths return false, so callers cannot tell a failed insert from unmounted
        // storage by the result alone.
        return false;
    }

    /**
     * renderProfileBitmap reads this to decide which side of zero keeps its band colors and which
     * is painted with a grey or mixed pair.
     */
    public static enum GradientDirection{
        /**
         * Climbing bands use their own color pairs; descending bands are painted with
         * profilMaxGrey/profilMinGrey but keep their band color in the legend list.
         */
        ASCENDING,
        /**
         * The reverse of ASCENDING: descents use their own pairs, and climbs use the grey pair
         * with their band color kept for the legend.
         */
        DESCENDING,
        /**
         * Climbs use their own pairs; descents use mixed pairs such as
         * profilRedGreyMax/profilRedGreyMin, whose top color also serves as the legend color.
         */
        BOTH
    }
}
