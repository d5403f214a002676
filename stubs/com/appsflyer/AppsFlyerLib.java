// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib (af-android-sdk). Nothing is sent anywhere: logged events
// are kept in the static list AppsFlyerLib.EVENTS and uninstall tokens in AppsFlyerLib.UNINSTALL_TOKENS, so a
// run can read them. The AppsFlyer UID is a random value made on the first call of an install and kept in
// SharedPreferences "stub_appsflyer" (key "uid").
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {

    public static final List<LoggedEvent> EVENTS = new CopyOnWriteArrayList<>();
    public static final List<String> UNINSTALL_TOKENS = new CopyOnWriteArrayList<>();

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("stub_appsflyer", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    /**
     * Nothing leaves the device in this stub: the event is only logged and kept in EVENTS, while
     * the AppsFlyer SDK sends it to its servers.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("sklog", "AppsFlyer stand-in event: " + eventName + " " + eventValues);
        EVENTS.add(new LoggedEvent(eventName, eventValues));
    }

    /**
     * The token is only recorded, not sent.
     */
    public void updateServerUninstallToken(Context context, String token) {
        UNINSTALL_TOKENS.add(token);
    }

    public static final class LoggedEvent {

        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = Collections.unmodifiableMap(values == null ? new HashMap<String, Object>() : new HashMap<>(values));
        }

        @Override
        public String toString() {
            return name + " " + values;
        }
    }
}
