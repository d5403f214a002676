/*
 * A process-wide debouncer that every caller shares through one static timestamp.
 */
package com.app.commom_ky.utils;

import android.os.SystemClock;

/**
 * Shared click debouncer.
 */
public class NoDoubleClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting at minus the interval means the first call never counts as a double click.
     */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /**
     * True when the previous call was less than 500 ms ago.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = now - lastClickTime < MIN_INTERVAL_MS;
        // The time updates even on rejected calls, so taps at 0, 300 and 600 ms reject both later
        // taps.
        lastClickTime = now;
        return doubleClick;
    }
}
