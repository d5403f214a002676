/*
 * Static helpers that read and write strings and JSON-encoded objects in one private preferences
 * file.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.CommonPartyInit;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * Key/value store of the SDK config, on the application's SharedPreferences (needs
 * CommonPartyInit.mContext). Objects are kept as JSON.
 */
public class AppSharedPreferences {
    private static final String PREFS_NAME = "ky_sdk_shared";

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private static SharedPreferences prefs() {
        // Dereferences CommonPartyInit.mContext, so any call before CommonPartyInit.init throws
        // NullPointerException.
        return CommonPartyInit.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply() writes to disk in the background, while the in-memory value is visible at once.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * "" when absent.
     */
    public static String getString(String key) {
        // A stored "" and a missing key look the same here.
        return prefs().getString(key, "");
    }

    public static void saveObject(String key, Object value) {
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    /**
     * The stored object as plain JSON values (List, Map, String, Long/Double, Boolean), or null
     * when absent.
     */
    public static Object getObject(String key) {
        String json = prefs().getString(key, null);
        // Types are not kept: a saved Map {"n": 12} comes back as a Map holding Long 12, and a
        // bean comes back as a Map of its fields.
        return json == null ? null : GSON.fromJson(json, Object.class);
    }
}
