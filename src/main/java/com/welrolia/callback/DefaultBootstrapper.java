/*
 * Implements the app's callback interface mostly by logging: messages, session updates,
 * preferences, data loads and events go to the info log under one tag, and errors go to the error
 * log with their stack trace. Only two callbacks touch the screen. Sharing offers a GPX file to
 * other apps through a content URI, and the premium prompt shows a message; sharing falls back to
 * that prompt when it is given no file.
 */
package com.welrolia.callback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.welrolia.R;
import com.welrolia.gui.BaseActivity;
import com.welrolia.model.ActivityRecord;

import java.io.File;

/**
 * The app's own AppBootstrapper: events and errors go to the log, a GPX file is shared through the
 * FileProvider, and features behind premium show the premium message.
 */
public class DefaultBootstrapper implements AppBootstrapper {

    /**
     * One tag for every log line written here, so a single logcat filter shows them all.
     */
    private static final String TAG = "Welrolia";

    @Override
    public void onMessage(String text) {
        Log.i(TAG, text);
    }

    @Override
    public void onSessionUpdate(BaseActivity activity, long sessionId, String label, long startTimeMs) {
        Log.i(TAG, label + " " + sessionId + " " + startTimeMs);
    }

    @Override
    public void onError(Throwable error) {
        // String.valueOf turns a null message into the text "null"; passing the throwable as well
        // logs its stack trace.
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    @Override
    public void loadPreferences(SharedPreferences prefs) {
        Log.i(TAG, String.valueOf(prefs.getAll()));
    }

    @Override
    public void shareGpx(Context context, File gpxFile, ActivityRecord record, BaseActivity activity) {
        // With no file there is nothing to share, so the user gets the premium message instead.
        if (gpxFile == null) {
            onPremiumRequired(activity);
            return;
        }
        // FileProvider.getUriForFile rejects a file outside the provider's configured paths, and
        // the authority built here (package name plus ".provider") has to match the provider the
        // app declares.
        Uri uri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider", gpxFile);
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
        builder.setType("application/gpx+xml");
        // The record's name is the preferred subject; without a record the file name is used.
        builder.setSubject(record != null ? record.getName() : gpxFile.getName());
        builder.setStream(uri);
        // The read grant lets whichever app is picked open the content URI; the chooser lets the
        // user pick that app.
        activity.startActivity(builder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void onSessionStarted(BaseActivity activity, String name, long timestampMs) {
        Log.i(TAG, name + " " + timestampMs);
    }

    @Override
    public void onPremiumRequired(BaseActivity activity) {
        activity.showMessage(R.string.premium_message);
    }

    @Override
    public void onDataLoaded(d.a.a_2 activity) {
        Log.i(TAG, "activity " + activity.g());
    }

    @Override
    public void onEvent(String event, String param, String value) {
        Log.i(TAG, event + " " + param + " " + value);
    }
}
