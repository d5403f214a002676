/*
 * A singleton registry of Activity classes: callers add classes, then ask whether an activity's
 * exact class is registered, and both calls are synchronized on the instance.
 */
package com.app.commom_ky.utils;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity classes over which the float ball stays hidden.
 */
public class FloatNoDisplayUtil {

    private static volatile FloatNoDisplayUtil instance;

    private final Set<Class<?>> noDisplayActivities = new HashSet<>();

    private FloatNoDisplayUtil() {
    }

    public static FloatNoDisplayUtil getInstance() {
        if (instance == null) {
            synchronized (FloatNoDisplayUtil.class) {
                if (instance == null) {
                    instance = new FloatNoDisplayUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void addNoDiaplayActivity(Class<?> activityClass) {
        // Adding a class twice has no effect, since the set ignores duplicates.
        noDisplayActivities.add(activityClass);
    }

    /**
     * True when the float ball must not be shown over this activity.
     */
    public synchronized boolean isNoDisplayActivity(Activity activity) {
        // getClass is matched exactly, so a subclass of a registered class is not hidden; a null
        // activity gives false.
        return activity != null && noDisplayActivities.contains(activity.getClass());
    }
}
