package com.welrolia;

import android.app.Application;
import android.content.Context;

public class WelroLiaApplication extends Application {

    private static WelroLiaApplication instance;

    private static boolean enabled;

    public WelroLiaApplication() {

        // Assigned in the constructor, so getInstance() returns this object as soon as the
        // platform creates it, before onCreate() runs.
        instance = this;
    }


    public static void resetEnabled() {
        enabled = false;
    }

    public static void enable() {

        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }


    public static Context getInstance() {

        return instance;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
