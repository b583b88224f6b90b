/*
 * An interface only: the host implements these nine callbacks, which pass plain values, files,
 * preferences and the calling screen, and nothing here fixes the order in which they are called.
 */
package com.welrolia.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrolia.gui.BaseActivity;
import com.welrolia.model.ActivityRecord;

import java.io.File;

/**
 * Callbacks for events, session updates, errors, preferences, GPX sharing and the premium notice.
 */
public interface AppBootstrapper {

    void onMessage(String text);

    void onSessionUpdate(BaseActivity activity, long sessionId, String label, long startTimeMs);

    void onError(Throwable error);

    void loadPreferences(SharedPreferences prefs);

    /**
     * Receives both a Context and the BaseActivity, along with the file and its ActivityRecord.
     */
    void shareGpx(Context context, File gpxFile, ActivityRecord record, BaseActivity activity);

    void onSessionStarted(BaseActivity activity, String name, long timestampMs);

    void onPremiumRequired(BaseActivity activity);

    void onDataLoaded(d.a.a_2 activity);

    void onEvent(String event, String param, String value);
}
