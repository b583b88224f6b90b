package d.a;

import retrofit2.Call;

/**
 * Part of the stand-in for the Strava client library, which no registry here serves: a request
 * with no options, run by a().
 */
public class SimpleRequest<T> {
    private final Call<T> call;
    private final b_2 api;

    SimpleRequest(Call<T> call, b_2 api) {
        this.call = call;
        this.api = api;
    }

    public T a() {
        return api.execute(call);
    }
}
