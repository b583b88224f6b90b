package d.a;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;

/**
 * Stand-in for the Strava client library's token request, which no registry here serves: POST
 * token with the client id and secret and the sign-in's authorization code, answered by the
 * access token.
 */
public class f {
    private final AppCredentials credentials;
    private final c_2 service;
    private final b_2 api;
    private String code;

    f(AppCredentials credentials, c_2 service, b_2 api) {
        this.credentials = credentials;
        this.service = service;
        this.api = api;
    }

    public f b(String code) {
        this.code = code;
        return this;
    }

    public n a() {
        return api.execute(service.token(credentials.getClientID(), credentials.getClientSecret(), code, "authorization_code"));
    }
}
