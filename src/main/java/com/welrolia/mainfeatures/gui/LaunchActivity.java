package com.welrolia.mainfeatures.gui;

import android.os.Bundle;

import com.welrolia.callback.DefaultBootstrapper;
import com.welrolia.gui.LoginActivity;

/**
 * The app's start: the login screen with the app's own event callbacks.
 */
public class LaunchActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        analytics = new DefaultBootstrapper();
        super.onCreate(savedInstanceState);
    }
}
