/*
 * Formats epoch milliseconds as local time text, to the minute.
 */
package com.app.commom_ky.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String timeStampString(long millis) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
