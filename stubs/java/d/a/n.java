package d.a;

import com.google.gson.annotations.SerializedName;
import com.sweetzpot.stravazpot.athlete.model.Athlete;
import com.sweetzpot.stravazpot.authenticaton.model.Token;

/**
 * Stand-in for the Strava client library's login result (StravaZpot's LoginResult), which no
 * registry here serves: the answer of the token exchange, an access token and the athlete.
 */
public class n {
    @SerializedName("access_token")
    private String accessToken;
    private Athlete athlete;

    public Token getToken() {
        return accessToken != null ? new Token(accessToken) : null;
    }

    public Athlete getAthlete() {
        return athlete;
    }
}
