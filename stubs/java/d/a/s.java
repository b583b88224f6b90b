package d.a;

import com.sweetzpot.stravazpot.authenticaton.model.Token;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the Strava client library's configuration (StravaZpot's StravaConfig),
 * which no registry here serves: the base URL, the access token sent with every request, and the
 * Retrofit instance (OkHttp + Gson) built on them.
 *
 * Base URLs are settings, read when a configuration is built: the system property
 * "strava.api.url" (default https://www.strava.com/api/v3/) for the API and "strava.oauth.url"
 * (default https://www.strava.com/oauth/) for the token exchange and deauthorization. Runs and
 * tests point them at a local server, e.g. -Dstrava.api.url=http://127.0.0.1:8080/api/v3/.
 */
public class s {
    public static final String API_URL_PROPERTY = "strava.api.url";
    public static final String OAUTH_URL_PROPERTY = "strava.oauth.url";

    final Token token;
    final boolean debug;
    private final String baseUrl;
    private Retrofit retrofit;

    s(Token token, String baseUrl, boolean debug) {
        this.token = token;
        this.baseUrl = baseUrl;
        this.debug = debug;
    }

    public static a_2 d(Token token) {
        return new a_2(token);
    }

    static String oauthUrl() {
        return System.getProperty(OAUTH_URL_PROPERTY, "https://www.strava.com/oauth/");
    }

    /**
     * The same token and logging on the authentication base URL.
     */
    s oauth() {
        return new s(token, oauthUrl(), debug);
    }

    public synchronized Retrofit b() {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (token != null) {
                client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", token.toString()).build()));
            }
            if (debug) {
                client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static class a_2 {
        private final Token token;
        private boolean debug;

        a_2(Token token) {
            this.token = token;
        }

        /**
         * Logs each request and answer line.
         */
        public a_2 b() {
            debug = true;
            return this;
        }

        public s a() {
            return new s(token, System.getProperty(API_URL_PROPERTY, "https://www.strava.com/api/v3/"), debug);
        }
    }
}
