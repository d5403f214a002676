/*
 * Keeps two shared collections fed by the lifecycle callbacks that init registers. One is an
 * ordered list of live activities whose tail is the most recently created or resumed one; the
 * other is the set of activities between onStart and onStop. getTopActivity walks the list from
 * the tail, and isAppForeground checks whether the set is empty. Every read and write of either
 * collection takes the list's monitor.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks. The last resumed
 * activity is the top one; the app counts as foreground while any activity is started.
 */
public class ActivityStack {

    /**
     * Live activities in recency order with no duplicates; an entry leaves only through
     * onActivityDestroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Being a set, an activity started twice still counts once, so a single onActivityStopped
     * clears it.
     */
    private static final Set<Activity> startedActivities = new HashSet<>();

    /**
     * Forgets the activities seen so far and registers the lifecycle callbacks on app.
     * CommonPartyInit calls this once per Application.
     */
    public static synchronized void init(Application app) {
        // Both collections are cleared under the same lock that every callback and reader takes.
        synchronized (activities) {
            activities.clear();
            startedActivities.clear();
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (activities) {
                    startedActivities.add(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (activities) {
                    startedActivities.remove(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                    startedActivities.remove(activity);
                }
            }
        });
    }

    private static void moveToTop(Activity activity) {
        synchronized (activities) {
            // Removing before adding keeps each activity once: with the list [A, B], resuming A
            // gives [B, A].
            activities.remove(activity);
            activities.add(activity);
        }
    }

    /**
     * The most recently created or resumed activity that is not finishing, or null.
     */
    public static Activity getTopActivity() {
        synchronized (activities) {
            // Scanning from the tail skips activities that are already finishing: with [A, B] and
            // B finishing, A is returned; an empty list, or one where all are finishing, gives
            // null.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    public static boolean isAppForeground() {
        synchronized (activities) {
            return !startedActivities.isEmpty();
        }
    }
}
