package d.a;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the Strava client library's activity photo, which no registry here serves: the
 * photo JSON of the API, whose URLs are keyed by the requested size in pixels ("1000").
 */
public class o implements Serializable {
    private Map<String, String> urls;

    public Map<String, String> a() {
        return urls;
    }
}
