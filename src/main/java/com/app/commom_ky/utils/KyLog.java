/*
 * Logs messages at error level under the "sklog" tag, and a null message prints as "null".
 */
package com.app.commom_ky.utils;

import android.util.Log;

public class KyLog {

    private static final String TAG = "sklog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
