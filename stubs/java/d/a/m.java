package d.a;

import com.sweetzpot.stravazpot.common.model.Time;

import java.util.List;

/**
 * Stand-in for the Strava client library's list-my-activities request, which no registry here
 * serves: GET athlete/activities with before, after, page and per_page (each left out when unset).
 */
public class m {
    private final c_2 service;
    private final b_2 api;
    private Integer before;
    private Integer after;
    private Integer page;
    private Integer perPage;

    public m(c_2 service, b_2 api) {
        this.service = service;
        this.api = api;
    }

    public m b(Time before) {
        this.before = before.getSeconds();
        return this;
    }

    public m a(Time after) {
        this.after = after.getSeconds();
        return this;
    }

    public m d(int page) {
        this.page = page;
        return this;
    }

    public m e(int perPage) {
        this.perPage = perPage;
        return this;
    }

    public List<a_2> c() {
        return api.execute(service.listActivities(before, after, page, perPage));
    }
}
