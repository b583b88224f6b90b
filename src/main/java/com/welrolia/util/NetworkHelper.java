package com.welrolia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrolia.WelroLiaApplication;

/**
 * Connectivity checks through ConnectivityManager. Methods without a Context use the application.
 */
public class NetworkHelper {

    /**
     * Set once the Strava clients are built; until then the app is not online.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        NetworkHelper.enabled = enabled;
    }

    public static boolean isConnected() {
        return isConnected(WelroLiaApplication.getInstance());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True while a network is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Connected, and the Strava clients are ready.
     */
    public static boolean isOnline(Context context) {
        return enabled && isConnected(context);
    }

    /**
     * True when the device has a Wi-Fi network available, connected or not.
     */
    public static boolean hasWifi() {
        NetworkInfo info = getConnectivityManager(WelroLiaApplication.getInstance()).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isAvailable();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
