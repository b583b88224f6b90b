package d.a;

/**
 * Stand-in for the Strava client library's stream API (StravaZpot's StreamAPI), which no registry
 * here serves.
 */
public class u extends b_2 {
    public u(s config) {
        super(config);
    }

    /** The streams of one activity. */
    public k_2 c(long id) {
        return new k_2(id, service(), this);
    }
}
