package com.welrolia.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrolia.gui.BaseActivity;
import com.welrolia.model.ActivityRecord;

import java.io.File;

/**
 * Callbacks for startup, preferences, session events, errors and saved records.
 */
public interface AppBootstrapper {

    void onMessage(String text);

    void onSessionUpdate(BaseActivity activity, long sessionId, String label, long startTimeMs);

    void onError(Throwable error);

    void loadPreferences(SharedPreferences prefs);

    void initialize(Context context, File dataDir, ActivityRecord record, BaseActivity activity);

    void onSessionStarted(BaseActivity activity, String name, long timestampMs);

    void onReady(BaseActivity activity);

    /**
     * Called with the loaded activity model once data is available.
     */
    void onDataLoaded(d.a.a_2 activity);

    void onRecordSaved(String path, String sport, String date);
}
