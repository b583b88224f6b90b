package d.a;

import java.util.List;

/**
 * Stand-in for the Strava client library's activity API (StravaZpot's ActivityAPI), which no
 * registry here serves.
 */
public class p extends b_2 {
    public p(s config) {
        super(config);
    }

    /**
     * The photos of one activity: GET activities/{id}/photos, with every source and URLs for the
     * 1000-pixel size.
     */
    public SimpleRequest<List<o>> c(long id) {
        return new SimpleRequest<>(service().listPhotos(id, 1000, true), this);
    }
}
