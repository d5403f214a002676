/*
 * Static settings of the build. The fields start with compiled-in defaults, and load replaces the
 * two version fields with the installed versionName and any saved resource version. load must run
 * before anything reads them; BaseApplication calls it at process start. HotUpdateMgr sets
 * VersionURL, and VersionManager saves CurAPKVersion.
 */
package com.mu.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Settings of this game build, read by the engine through MainActivity.
 */
public class ConfigInfo {
    // Product id handed to the game server with the login.
    public static String pId = "1";
    // Game id at the SDK; not empty means the build signs in through the SDK.
    public static String SDKGameID = "1";
    // Operator (store channel) of this build.
    public static String opName = "google";
    // 1 = external (live) network, 0 = internal test network.
    public static int externalNet = 1;
    public static boolean isDebugState = false;
    // Version.json address; HotUpdateMgr.Init sets the one it reads.
    public static String VersionURL = "";
    public static String versionConfig = "";
    public static String serverlistUrl = "";
    public static String DnsUrl = "";
    public static boolean canSecuritySession = false;
    // Resource version installed with the APK (the APK's versionName).
    public static String PackageVersion = "1.0.0";
    // Resource version on the device after hot updates; kept by VersionManager.WriteApkVersion.
    public static String CurAPKVersion = PackageVersion;

    /**
     * Reads the installed version and the saved local resource version (the installed one until
     * a hot update has been saved).
     */
    public static void load(Context context) {
        try {
            // versionName of this app's own package, from the package manager.
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName keeps the default "1.0.0", as does a NameNotFoundException.
            if (versionName != null) {
                PackageVersion = versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("sklog", "package info not found", e);
        }
        String saved = VersionManager.readApkVersion(context);
        // With nothing saved, CurAPKVersion equals the installed versionName, e.g. "1.2.0". Once
        // "1.2.3" has been saved, the saved value is used, whatever versionName the installed APK
        // has.
        CurAPKVersion = saved != null ? saved : PackageVersion;
        Log.i("sklog", "PackageVersion:" + PackageVersion + " CurAPKVersion:" + CurAPKVersion);
    }
}
