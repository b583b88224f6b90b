package d.a;

import com.sweetzpot.stravazpot.stream.model.Resolution;
import com.sweetzpot.stravazpot.stream.model.SeriesType;
import com.sweetzpot.stravazpot.stream.model.Stream;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Stand-in for the Strava client library's REST service, which no registry here serves: the
 * Strava API paths as a Retrofit interface. The activity paths are relative to the API base URL,
 * token and deauthorize to the authentication base URL (see s).
 */
public interface c_2 {
    @GET("athlete/activities")
    Call<List<a_2>> listActivities(@Query("before") Integer before, @Query("after") Integer after,
                                   @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("activities/{id}")
    Call<a_2> getActivity(@Path("id") long id, @Query("include_all_efforts") boolean includeAllEfforts);

    @GET("activities/{id}/photos")
    Call<List<o>> listPhotos(@Path("id") long id, @Query("size") int size, @Query("photo_sources") boolean photoSources);

    @GET("activities/{id}/streams/{types}")
    Call<List<Stream>> getStreams(@Path("id") long id, @Path("types") String types,
                                  @Query("resolution") Resolution resolution, @Query("series_type") SeriesType seriesType);

    @FormUrlEncoded
    @POST("token")
    Call<n> token(@Field("client_id") int clientId, @Field("client_secret") String clientSecret,
                  @Field("code") String code, @Field("grant_type") String grantType);

    @POST("deauthorize")
    Call<Void> deauthorize();
}
