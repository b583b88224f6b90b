package d.a;

/**
 * Stand-in for the Strava client library's get-activity request, which no registry here serves:
 * GET activities/{id}.
 */
public class j_2 {
    private final long id;
    private final c_2 service;
    private final b_2 api;
    private final boolean includeAllEfforts;

    public j_2(long id, c_2 service, b_2 api, boolean includeAllEfforts) {
        this.id = id;
        this.service = service;
        this.api = api;
        this.includeAllEfforts = includeAllEfforts;
    }

    public a_2 a() {
        return api.execute(service.getActivity(id, includeAllEfforts));
    }
}
