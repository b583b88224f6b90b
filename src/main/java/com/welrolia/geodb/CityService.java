/*
 * Builds a Retrofit CityApi with Gson and RxJava 2 adapters and wraps its two city searches, each
 * sending fixed sort and type values, a limit of ten and the language from
 * LocationHelper.getLanguage(). createApi must run before either search, because api stays null
 * until then.
 */
package com.welrolia.geodb;

import com.welrolia.util.LocationHelper;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.ArrayList;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CityService {

    static {
        g.b.a.a_2.a(-15082600669068L);
    }

    private CityApi api;

    public Single<CitiesResponse> searchCitiesNear(String search, String coords) {
        // An empty coordinate string skips the network and emits a response whose data is an empty
        // list, not null.
        if(coords.isEmpty()) {
            CitiesResponse res = new CitiesResponse();
            res.setData(new ArrayList<>());
            return Single.just(res);
        }

        // Radius is fixed at 600 in the unit passed after it.
        return api.findCitiesNear(search,
                g.b.a.a_2.a(-14996701323148L),
                coords,
                600, g.b.a.a_2.a(-15048240930700L),
                g.b.a.a_2.a(-15061125832588L), 10, LocationHelper.getLanguage());
    }
    public Single<CitiesResponse> searchCities(String search) {
        return api.findCities(search,
                g.b.a.a_2.a(-14923686879116L),
                g.b.a.a_2.a(-14975226486668L), 10, LocationHelper.getLanguage());
    }
    public void createApi() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(g.b.a.a_2.a(-14721823416204L));
        builder.client(httpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        Retrofit retrofit = builder.build();
        // Calling createApi again replaces api with a fresh instance.
        api = retrofit.create(CityApi.class);
    }

}
