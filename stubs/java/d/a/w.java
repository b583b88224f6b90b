package d.a;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;

/**
 * Stand-in for the Strava client library's second token request, which no registry here serves:
 * the same exchange as f.
 */
public class w extends f {
    w(AppCredentials credentials, c_2 service, b_2 api) {
        super(credentials, service, api);
    }

    @Override
    public w b(String code) {
        super.b(code);
        return this;
    }
}
