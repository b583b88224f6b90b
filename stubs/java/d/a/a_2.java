package d.a;

import com.google.gson.annotations.SerializedName;
import com.sweetzpot.stravazpot.activity.model.ActivityType;
import com.sweetzpot.stravazpot.activity.model.PolylineMap;
import com.sweetzpot.stravazpot.common.model.Distance;
import com.sweetzpot.stravazpot.common.model.Speed;
import com.sweetzpot.stravazpot.common.model.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the Strava client library's activity (StravaZpot's Activity), which no registry
 * here serves: the activity JSON of the API, summary or detailed. A field the JSON lacks reads as
 * null (objects) or 0 (counts).
 */
public class a_2 {
    private long id;
    private String name;
    private ActivityType type;
    private Float distance;
    @SerializedName("total_elevation_gain")
    private Float totalElevationGain;
    @SerializedName("elev_low")
    private Float elevLow;
    @SerializedName("elev_high")
    private Float elevHigh;
    @SerializedName("moving_time")
    private Integer movingTime;
    @SerializedName("average_speed")
    private Float averageSpeed;
    @SerializedName("max_speed")
    private Float maxSpeed;
    @SerializedName("start_date")
    private String startDate;
    private PolylineMap map;
    @SerializedName("achievement_count")
    private int achievementCount;
    @SerializedName("kudos_count")
    private int kudosCount;
    private float calories;

    /** The activity id. */
    public long g() {
        return id;
    }

    /** The name. */
    public String k() {
        return name;
    }

    public ActivityType o() {
        return type;
    }

    /** The distance. */
    public Distance c() {
        return distance != null ? new Distance(distance) : null;
    }

    /** The total elevation gain. */
    public Distance m() {
        return totalElevationGain != null ? new Distance(totalElevationGain) : null;
    }

    /** The lowest elevation. */
    public Distance f() {
        return elevLow != null ? new Distance(elevLow) : null;
    }

    /** The highest elevation. */
    public Distance e() {
        return elevHigh != null ? new Distance(elevHigh) : null;
    }

    /** The moving time. */
    public Time d() {
        return movingTime != null ? new Time(movingTime) : null;
    }

    /** The average speed. */
    public Speed j() {
        return averageSpeed != null ? new Speed(averageSpeed) : null;
    }

    /** The maximum speed. */
    public Speed a() {
        return maxSpeed != null ? new Speed(maxSpeed) : null;
    }

    /** The start date; the API gives it in UTC, e.g. 2021-06-05T07:30:00Z. */
    public Date l() {
        if (startDate == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(startDate);
        } catch (ParseException ex) {
            return null;
        }
    }

    /** The map with the summary polyline. */
    public PolylineMap i() {
        return map;
    }

    /** The achievement count. */
    public int h() {
        return achievementCount;
    }

    /** The kudos count. */
    public int n() {
        return kudosCount;
    }

    /** The calories (detailed activities only). */
    public float b() {
        return calories;
    }

    public int getKudos() {
        return kudosCount;
    }
}
