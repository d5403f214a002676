/*
 * Checks through ConnectivityManager whether the device's current default network is a connected
 * Wi-Fi network.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is Wi-Fi (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Mobile data, ethernet, a Wi-Fi network that is still connecting, or no active network
        // all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
