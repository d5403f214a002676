/*
 * Reads the device's Android ID from secure settings, tolerating a null context or value.
 */
package com.app.commom_ky.utils.account;

import android.content.Context;
import android.provider.Settings;

public class Udid {

    /**
     * Settings.Secure.ANDROID_ID; "" when unavailable.
     */
    public static String getAndriodId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings provider becomes "", the same as a null context.
        return id == null ? "" : id;
    }
}
