package d.a;

import com.sweetzpot.stravazpot.stream.model.Resolution;
import com.sweetzpot.stravazpot.stream.model.SeriesType;
import com.sweetzpot.stravazpot.stream.model.Stream;
import com.sweetzpot.stravazpot.stream.model.StreamType;

import java.util.List;

/**
 * Stand-in for the Strava client library's activity-streams request, which no registry here
 * serves: GET activities/{id}/streams/{types} with resolution and series_type (left out when
 * unset). The answer also holds the series type's stream.
 */
public class k_2 {
    private final long id;
    private final c_2 service;
    private final b_2 api;
    private StreamType[] types;
    private Resolution resolution;
    private SeriesType seriesType;

    k_2(long id, c_2 service, b_2 api) {
        this.id = id;
        this.service = service;
        this.api = api;
    }

    public k_2 b(StreamType[] types) {
        this.types = types;
        return this;
    }

    public k_2 c(Resolution resolution) {
        this.resolution = resolution;
        return this;
    }

    public k_2 d(SeriesType seriesType) {
        this.seriesType = seriesType;
        return this;
    }

    public List<Stream> a() {
        StringBuilder keys = new StringBuilder();
        for (StreamType type : types) {
            keys.append(keys.length() > 0 ? "," : "").append(type);
        }
        return api.execute(service.getStreams(id, keys.toString(), resolution, seriesType));
    }
}
