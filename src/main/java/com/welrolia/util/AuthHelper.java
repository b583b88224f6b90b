package com.welrolia.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welrolia.callback.AppBootstrapper;
import com.welrolia.gui.BaseActivity;
import com.welrolia.mainfeatures.gui.MainActivity;
import com.welrolia.strava.StravaClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns the sign-in code into a session: the code is exchanged for a token, the client is
 * authenticated with it, the accepted terms version is saved and the map screen opens.
 */
public class AuthHelper {

    public static String authCode;

    public static void authenticateDefault(BaseActivity activity, AppBootstrapper analytics) {
        StravaClient.fetchToken(authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    StravaClient.authenticate(result.getToken());
                    // Sign-in is only reached with the terms box ticked, so the current terms are accepted.
                    activity.getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE).edit()
                            .putInt("TERMS_VERSION", ActivityTypes.TERMS_VERSION).apply();
                    activity.dismissLoadingDialog();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }, e -> {
                    analytics.onError(e);
                    Log.e("", String.valueOf(e.getMessage()));
                    activity.dismissLoadingDialog();
                    activity.showGenericError();
                });
    }
}
