/*
 * Registers one lifecycle listener on the Application and turns activity pauses and resumes into
 * app-level background and foreground events. Each pause schedules a delayed check on the main
 * thread, and a resume before that check runs cancels it, so switching activities raises nothing.
 * The foreground and paused flags are only touched by the lifecycle callbacks and the main-looper
 * handler, both on the main thread, so they need no locking. Listeners are notified in the order
 * they were added.
 */
package com.app.common_mg.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole goes to the background and comes back. A pause that is
 * not followed by a resume within a short delay counts as going to the background, so moving
 * from one activity to the next is not reported. Works from pause/resume only, so it gives the
 * right answer even when registered after the current activity has started.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Example: a pause at 0 ms followed by the next activity's resume at 300 ms removes the check,
     * and nothing fires; with no resume by 600 ms, the app is reported as in the background.
     */
    private static final long BACKGROUND_DELAY_MS = 600;

    /**
     * Shared instance and the application it was registered on; registeredOn prevents a second
     * registration on the same application, which would double every callback.
     */
    private static ForegroundCallbacks instance;
    private static Application registeredOn;

    /**
     * CopyOnWriteArrayList lets a listener be added while a notification loop is running, without
     * a ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler, so the delayed check runs on the same thread as the lifecycle
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // init is called from a visible activity, so the app starts out in the foreground.
    private boolean foreground = true;
    /**
     * True between a pause and the next resume; the delayed check reads it to confirm that nothing
     * resumed in the meantime.
     */
    private boolean paused = false;
    private Runnable backgroundCheck;

    private ForegroundCallbacks() {
    }

    /**
     * Returns the single instance, registering it on the application the first time.
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
        }
        // A different application instance is registered as well, but the earlier registration is
        // not removed.
        if (registeredOn != application) {
            application.registerActivityLifecycleCallbacks(instance);
            registeredOn = application;
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Captured before foreground is set, so only a resume that follows a reported background
        // notifies listeners; the first resume after init does not.
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels the pending check, so the pause that came before this resume is not counted.
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
            backgroundCheck = null;
        }
        if (wasBackground) {
            Log.i("sklog", "app became foreground");
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only one check is pending at a time; a new pause restarts the 600 ms wait.
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
        }
        backgroundCheck = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so onActivityResumed does not try to remove a check that has
                // already run.
                backgroundCheck = null;
                // Both conditions must hold: foreground prevents a second report while already in
                // the background, and paused rules out a resume that arrived just before this ran.
                if (foreground && paused) {
                    foreground = false;
                    Log.i("sklog", "app became background");
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }
        };
        handler.postDelayed(backgroundCheck, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
