package d.a;

/**
 * Stand-in for the Strava client library's authentication configuration (StravaZpot's
 * AuthenticationConfig), which no registry here serves: a configuration without a token on the
 * authentication base URL (see s for the setting that overrides it).
 */
public class e extends s {
    e(boolean debug) {
        super(null, oauthUrl(), debug);
    }

    public static a_2 d() {
        return new a_2();
    }

    public static class a_2 {
        private boolean debug;

        public a_2 b() {
            debug = true;
            return this;
        }

        public e a() {
            return new e(debug);
        }
    }
}
