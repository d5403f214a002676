// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics). Nothing is sent
// anywhere: logged events are kept in the static list FirebaseAnalytics.EVENTS, so a run can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {

    public static final List<LoggedEvent> EVENTS = new CopyOnWriteArrayList<>();

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Any name is recorded as given, while Firebase drops events with invalid or reserved names.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("sklog", "Firebase stand-in event: " + name + " " + params);
        EVENTS.add(new LoggedEvent(name, params));
    }

    public static final class LoggedEvent {

        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params == null ? new Bundle() : new Bundle(params);
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }
}
