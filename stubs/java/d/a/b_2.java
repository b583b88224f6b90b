package d.a;

import com.sweetzpot.stravazpot.common.api.exception.StravaAPIException;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Stand-in for the Strava client library's API base (StravaZpot's StravaAPI), which no registry
 * here serves: holds a configuration and runs the requests built on it, raising an answer other
 * than 2xx, or a failed request, as StravaAPIException.
 */
public class b_2 {
    final s config;

    public b_2(s config) {
        this.config = config;
    }

    c_2 service() {
        return config.b().create(c_2.class);
    }

    <T> T execute(Call<T> call) {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException ex) {
            throw new StravaAPIException(call.request().url() + ": " + ex.getMessage(), ex);
        }
        if (!response.isSuccessful()) {
            String body = "";
            try (ResponseBody error = response.errorBody()) {
                if (error != null) {
                    body = error.string();
                }
            } catch (IOException ignored) {
                // the status line alone still tells the error
            }
            throw new StravaAPIException(response.code() + " " + call.request().url() + ": " + body, null);
        }
        return response.body();
    }
}
