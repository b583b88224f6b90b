package d.a;

import com.google.gson.annotations.SerializedName;
import com.sweetzpot.stravazpot.authenticaton.model.Token;

/**
 * Stand-in for the Strava client library's login result (StravaZpot's LoginResult), which no
 * registry here serves: the answer of the token exchange, an access token.
 */
public class n {
    @SerializedName("access_token")
    private String accessToken;

    public Token getToken() {
        return accessToken != null ? new Token(accessToken) : null;
    }
}
