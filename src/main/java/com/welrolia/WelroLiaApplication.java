/*
 * Holds a static reference to the application object, which code such as CustoAdapter reads to
 * reach SharedPreferences, and a static flag that the pause, resume and stop hooks set and
 * isActivityResumed reads.
 */
package com.welrolia;

import android.app.Application;
import android.content.Context;

public class WelroLiaApplication extends Application {

    private static WelroLiaApplication instance;

    private static boolean activityResumed;

    public WelroLiaApplication() {

        // Set in the constructor, so getInstance() returns this object once the platform has
        // created the application.
        instance = this;
    }


    public static void onActivityPaused() {
        activityResumed = false;
    }

    public static void onActivityResumed() {

        activityResumed = true;
    }

    public static void onActivityStopped() {
        activityResumed = false;
    }


    public static Context getInstance() {

        return instance;
    }

    public static boolean isActivityResumed() {
        return activityResumed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
