package d.a;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;

/**
 * Stand-in for the Strava client library's authentication API (StravaZpot's AuthenticationAPI),
 * which no registry here serves. It always talks to the authentication base URL (see s), with the
 * given configuration's token if it has one.
 */
public class d_2 extends b_2 {
    public d_2(s config) {
        super(config.oauth());
    }

    /** Deauthorization of the token: POST deauthorize. */
    public SimpleRequest<Void> c() {
        return new SimpleRequest<>(service().deauthorize(), this);
    }

    /** The token exchange for these credentials. */
    public f d(AppCredentials credentials) {
        return new f(credentials, service(), this);
    }

    /** The token exchange for these credentials. */
    public w e(AppCredentials credentials) {
        return new w(credentials, service(), this);
    }
}
