/*
 * Keeps the local resource version in the private preferences file "mu_update", and holds the
 * remote version read by HotUpdateMgr. WriteApkVersion saves the current ConfigInfo.CurAPKVersion,
 * and ConfigInfo.load reads it back through readApkVersion at the next start.
 */
package com.mu.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the remote version and keeps the local resource version (ConfigInfo.CurAPKVersion)
 * across starts.
 */
public class VersionManager {
    private static final String PREFS_NAME = "mu_update";
    private static final String KEY_CUR_APK_VERSION = "CurAPKVersion";

    // Set once Version.json has been read.
    public ApkVersion netApkVersion;

    private final Context context;

    public VersionManager(Context context) {
        // Keeps the application context, so the splash activity HotUpdateMgr passes in is not held
        // after it finishes.
        this.context = context.getApplicationContext();
    }

    /**
     * Saves ConfigInfo.CurAPKVersion; ConfigInfo.load reads it back at the next start.
     */
    public void WriteApkVersion() {
        // Saves whatever CurAPKVersion holds now, so it must be updated before this call. apply
        // writes to disk in the background.
        prefs(context).edit().putString(KEY_CUR_APK_VERSION, ConfigInfo.CurAPKVersion).apply();
    }

    /**
     * The saved local resource version, or null when none was saved yet.
     */
    static String readApkVersion(Context context) {
        // The null default lets ConfigInfo.load tell "never saved" from a saved version.
        return prefs(context).getString(KEY_CUR_APK_VERSION, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
