/*
 * Collects the sign-in parameters through chained setters and packs them as extras of an intent
 * for StravaLoginActivity; an unset approval prompt is sent as the text "null".
 */
package lib.api;

import android.content.Context;
import android.content.Intent;

import com.sweetzpot.stravazpot.authenticaton.api.ApprovalPrompt;

/**
 * Stand-in for the Strava sign-in library's intent builder, which no registry here serves: builds
 * the intent of the stand-in sign-in screen, StravaLoginActivity, with the sign-in's parameters.
 */
public class LoginIntentBuilder {
    private final Context context;
    private int clientId;
    private String redirectUri;
    private ApprovalPrompt approvalPrompt;
    private String scope;

    private LoginIntentBuilder(Context context) {
        this.context = context;
    }

    public static LoginIntentBuilder from(Context context) {
        return new LoginIntentBuilder(context);
    }

    public LoginIntentBuilder setClientId(int clientId) {
        this.clientId = clientId;
        return this;
    }

    public LoginIntentBuilder setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    public LoginIntentBuilder setApprovalPrompt(ApprovalPrompt approvalPrompt) {
        this.approvalPrompt = approvalPrompt;
        return this;
    }

    public LoginIntentBuilder setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public Intent buildIntent() {
        return new Intent(context, StravaLoginActivity.class)
                .putExtra(StravaLoginActivity.EXTRA_CLIENT_ID, clientId)
                .putExtra(StravaLoginActivity.EXTRA_REDIRECT_URI, redirectUri)
                .putExtra(StravaLoginActivity.EXTRA_APPROVAL_PROMPT, String.valueOf(approvalPrompt))
                .putExtra(StravaLoginActivity.EXTRA_SCOPE, scope);
    }
}
