/*
 * Holds one sport activity's measured totals, start date, route summary and sport type, together
 * with map display state such as colors, the map polyline and the drawn, loaded and marked flags.
 * One constructor fills the measurements from an a_2 instance, converting each value that carries
 * units into meters, seconds or meters per second. The other constructor keeps only a name. Both
 * finish by splitting the name into search tokens, which PlaceSearch.matchScore scores against
 * typed terms. Static comparators order records by date, duration, distance, elevation or top
 * speed.
 */
package com.welrolia.model;

import com.welrolia.R;
import com.welrolia.WelroLiaApplication;
import com.welrolia.util.ActivityTypes.SportType;
import com.welrolia.util.Units;
import com.sweetzpot.stravazpot.activity.model.ActivityType;

import d.a.a_2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

public class ActivityRecord implements Serializable {
    private String fileName;
    private long id;
    private float distance;
    private float elevation;
    private float minElevation;
    private float maxElevation;
    private int duration;
    private float averageSpeed;
    private float maxSpeed;
    private Date date;
    private String summary;
    private SportType sportType;

    /**
     * Reads colors from the application instance, so a record can only be built once
     * WelroLiaApplication.getInstance() is available. Display colors start out equal to the
     * inactive ones.
     */
    private int color = WelroLiaApplication.getInstance().getResources().getColor(R.color.inactivePolyline);
    private int transparentColor = WelroLiaApplication.getInstance().getResources().getColor(R.color.inactivePolylineTransparent);
    private int inactiveColor = WelroLiaApplication.getInstance().getResources().getColor(R.color.inactivePolyline);
    private int inactiveTransparentColor = WelroLiaApplication.getInstance().getResources().getColor(R.color.inactivePolylineTransparent);

    // Not serializable, and left out when a record is saved with a screen's state.
    private transient com.google.android.gms.maps.model.Polyline polyline;
    private int achievements;
    private int kudosCount;
    private float calories;
    private String[] tokens;
    private boolean drawn = false;

    public boolean isDrawn() {
        return drawn;
    }

    public void setDrawn(boolean drawn) {
        this.drawn = drawn;
    }

    private boolean loaded = false;
    private boolean marked = false;

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public void setMaxElevation(float maxElevation) {
        this.maxElevation = maxElevation;
    }

    public void setAchievements(int achievements) {
        this.achievements = achievements;
    }

    public void setMinElevation(float minElevation) {
        this.minElevation = minElevation;
    }

    /**
     * Puts the display colors back to the inactive pair. setInactiveColor and
     * setInactiveTransparentColor change only what this restores, not the colors that getColor and
     * getTransparentColor return right now.
     */
    public void resetColors() {
        color = inactiveColor;
        transparentColor = inactiveTransparentColor;
    }

    /**
     * Ascending by date. The long millisecond difference is reduced to its sign rather than cast
     * to int, since a cast could wrap for dates about 25 days or more apart (2^31 ms). A record
     * with a null date throws here, and the name-only constructor leaves date null.
     */
    private static Comparator<ActivityRecord> BY_DATE = (t1, t2) -> {
        long diff = t1.date.getTime() - t2.date.getTime();

        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        }

        return 0;
    };


    /**
     * Compared as floats, so 10.2 comes before 10.9.
     */
    private static Comparator<ActivityRecord> BY_ELEVATION = (t1, t2) -> Float.compare(t1.elevation, t2.elevation);
    /**
     * Ascending by duration in seconds, using plain int subtraction: 600 against 900 gives -300,
     * so the shorter record sorts first.
     */
    private static Comparator<ActivityRecord> BY_TIME = (t1, t2) -> t1.duration - t2.duration;
    private static Comparator<ActivityRecord> BY_DISTANCE = (t1, t2) -> Float.compare(t1.distance, t2.distance);
    /**
     * Ascending by top speed, reduced to the sign of the float difference. If either speed is NaN,
     * both tests fail and the two records count as equal.
     */
    private static Comparator<ActivityRecord> BY_MAX_SPEED = (t1, t2) -> {
        float diff = t1.maxSpeed - t2.maxSpeed;

        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        }

        return 0;
    };

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getCalories() {
        return calories;
    }

    public static Comparator<ActivityRecord> byMaxSpeed() {
        return BY_MAX_SPEED;
    }

    /**
     * The name has no setter, so the tokens made here stay matched to it for the life of the
     * record.
     */
    private void loadTokens() {
        tokens = Units.splitSearchTerms(fileName);
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    public int getColor() {
        return color;
    }

    public void setInactiveTransparentColor(int inactiveTransparentColor) {
        this.inactiveTransparentColor = inactiveTransparentColor;
    }

    public int getTransparentColor() {
        return transparentColor;
    }

    public void setKudosCount(int kudosCount) {
        this.kudosCount = kudosCount;
    }

    /**
     * Setting this changes equals and hashCode, since both include the polyline. Being transient,
     * it comes back null after deserialization.
     */
    public void setPolyline(com.google.android.gms.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    public float getDistance() {
        return distance;
    }

    public static Comparator<ActivityRecord> byDate() {
        return BY_DATE;
    }

    public static Comparator<ActivityRecord> byDistance() {
        return BY_DISTANCE;
    }

    public static Comparator<ActivityRecord> byTime() {
        return BY_TIME;
    }

    public static Comparator<ActivityRecord> byElevation() {
        return BY_ELEVATION;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public float getElevation() {
        return elevation;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns the array itself, so any change a caller makes to it shows up in this record and in
     * later matching.
     */
    public String[] getTokens() {
        return tokens;
    }

    public void setSportType(SportType sportType) {
        this.sportType = sportType;
    }

    public float getMaxElevation() {
        return maxElevation;
    }

    public int getAchievements() {
        return achievements;
    }

    public float getMinElevation() {
        return minElevation;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public int getDuration() {
        return duration;
    }

    public Date getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns fileName, the same string the tokens are split from.
     */
    public String getName() {
        return fileName;
    }

    public String getSummary() {
        return summary;
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public SportType getSportType() {
        return sportType;
    }

    public int getKudosCount() {
        return kudosCount;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public com.google.android.gms.maps.model.Polyline getPolyline() {
        return polyline;
    }

    /**
     * Covers every field, including display state such as drawn, marked, loaded, colors
     * and polyline. Toggling any of these changes equality and the hash, so a record must not
     * change while it sits in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ActivityRecord.class != o.getClass()) return false;

        ActivityRecord that = (ActivityRecord) o;

        if (id != that.id) return false;
        if (Float.compare(that.distance, distance) != 0) return false;
        if (Float.compare(that.elevation, elevation) != 0) return false;
        if (Float.compare(that.minElevation, minElevation) != 0) return false;
        if (Float.compare(that.maxElevation, maxElevation) != 0) return false;
        if (duration != that.duration) return false;
        if (Float.compare(that.averageSpeed, averageSpeed) != 0) return false;
        if (Float.compare(that.maxSpeed, maxSpeed) != 0) return false;
        if (drawn != that.drawn) return false;
        if (marked != that.marked) return false;
        if (achievements != that.achievements) return false;
        if (kudosCount != that.kudosCount) return false;
        if (Float.compare(that.calories, calories) != 0) return false;
        if (color != that.color) return false;
        if (transparentColor != that.transparentColor) return false;
        if (inactiveColor != that.inactiveColor) return false;
        if (inactiveTransparentColor != that.inactiveTransparentColor) return false;
        if (loaded != that.loaded) return false;
        if (!Objects.equals(fileName, that.fileName)) return false;
        if (!Objects.equals(date, that.date)) return false;
        if (!Objects.equals(summary, that.summary)) return false;
        if (!Objects.equals(polyline, that.polyline)) return false;
        if (sportType != that.sportType) return false;
        return Arrays.equals(tokens, that.tokens);
    }

    @Override
    public int hashCode() {
        // tokens is hashed separately with Arrays.hashCode because Objects.hash would use the
        // array's identity hash. Without this, two records with equal token contents, which equals
        // accepts through Arrays.equals, would hash differently.
        int result = Objects.hash(id, fileName, distance, elevation, minElevation, maxElevation, duration, averageSpeed, maxSpeed, date, summary, polyline, sportType, drawn, marked, achievements, kudosCount, calories, color, transparentColor, inactiveColor, inactiveTransparentColor, loaded);
        result = 31 * result + Arrays.hashCode(tokens);
        return result;
    }

    /**
     * Each accessor whose result carries units is null-checked, and a null gives 0 (or a null
     * summary) instead of throwing. A source with missing values therefore still builds, with
     * zeros. Date, achievements, kudos count and calories are taken as returned.
     */
    public ActivityRecord(a_2 activity) {
        id = activity.g();
        fileName = activity.k();
        ActivityType type = activity.o();
        // The ActivityType is mapped to SportType by enum name through SportType.fromName. A null
        // type leaves sportType null.
        sportType = type != null ? SportType.fromName(type.name()) : null;
        distance = activity.c() != null ? activity.c().getMeters() : 0;
        if (sportType != null && sportType.isWaterSport()) {
            elevation = activity.m() != null ? activity.m().getMeters() : 0;
        } else {
            elevation = activity.m() != null ? activity.m().getMeters() : 0;
        }
        minElevation = activity.f() != null ? activity.f().getMeters() : 0;
        maxElevation = activity.e() != null ? activity.e().getMeters() : 0;
        duration = activity.d() != null ? activity.d().getSeconds() : 0;
        averageSpeed = activity.j() != null ? activity.j().getMetersPerSecond() : 0;
        maxSpeed = activity.a() != null ? activity.a().getMetersPerSecond() : 0;
        date = activity.l();
        // Only the summary polyline string is kept from the object i() returns, and it is null
        // when that object is absent.
        summary = activity.i() != null ? activity.i().getSummaryPolyline() : null;
        achievements = activity.h();
        kudosCount = activity.n();
        calories = activity.b();

        // This must come after fileName is set, since the tokens are split from it.
        loadTokens();
    }

    /**
     * In a name-only record, all measurements stay 0 and date, summary and sportType stay null.
     * Only the tokens are derived.
     */
    public ActivityRecord(String fileName) {
        this.fileName = fileName;
        loadTokens();
    }
}
