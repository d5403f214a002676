/*
 * Runs the version check started from the splash activity. Init records the address, creates a
 * fresh VersionManager and calls fetchVersion, which requests Version.json on an OkHttp worker
 * thread. Every result is posted to the main thread. On success, onVersionLoaded stores the parsed
 * ApkVersion and starts the main activity. On failure, onFetchFailed shows a dialog whose retry
 * button calls fetchVersion again with the same arguments, with no limit. Both handlers do nothing
 * visible once the splash activity is finishing or destroyed.
 */
package com.mu.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Version check before the game starts: reads Version.json into mVersionManager.netApkVersion,
 * then starts the main activity. The engine does the resource download itself later, from
 * netApkVersion.resUrl. When Version.json cannot be read the player is told and can retry; the
 * game does not start without it.
 */
public class HotUpdateMgr {

    /**
     * Created lazily; getInstance is synchronized, so two threads cannot create two instances.
     */
    private static HotUpdateMgr instance;

    /**
     * One client for every fetch and retry, with a 15-second limit on connecting and on each read.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * OkHttp calls back on its own threads; this handler moves dialog and activity work onto the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaced on every Init; its netApkVersion stays null until a fetch succeeds.
     */
    public VersionManager mVersionManager;

    private HotUpdateMgr() {
    }

    public static synchronized HotUpdateMgr getInstance() {
        if (instance == null) {
            instance = new HotUpdateMgr();
        }
        return instance;
    }

    /**
     * @param activity          the first (splash) activity
     * @param mainActivityClass activity to start once the version is known
     * @param versionUrl        address of Version.json
     * @param finishActivity    finish the first activity after starting the main one
     */
    public void Init(Activity activity, Class<?> mainActivityClass, String versionUrl, boolean finishActivity) {
        // Set before the request, so VersionURL holds the address even when the fetch fails.
        ConfigInfo.VersionURL = versionUrl;
        mVersionManager = new VersionManager(activity);
        fetchVersion(activity, mainActivityClass, versionUrl, finishActivity);
    }

    private void fetchVersion(final Activity activity, final Class<?> mainActivityClass, final String versionUrl,
                              final boolean finishActivity) {
        Log.i("sklog", "reading " + versionUrl);
        Request request;
        try {
            // OkHttp rejects a malformed address, such as one without an http or https scheme,
            // with IllegalArgumentException. That failure is handled at once on the calling thread
            // instead of being posted.
            request = new Request.Builder().url(versionUrl).build();
        } catch (IllegalArgumentException e) {
            onFetchFailed(activity, mainActivityClass, versionUrl, finishActivity, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the throws below.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body is turned into an IOException, so a
                    // single catch handles every failure.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Gson returns null for an empty body and throws JsonParseException for
                    // malformed JSON; both end in postFailure.
                    final ApkVersion version = new Gson().fromJson(body.string(), ApkVersion.class);
                    if (version == null) {
                        throw new IOException("empty Version.json");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onVersionLoaded(activity, mainActivityClass, finishActivity, version);
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    postFailure(e);
                }
            }

            private void postFailure(final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFetchFailed(activity, mainActivityClass, versionUrl, finishActivity, e);
                    }
                });
            }
        });
    }

    private void onVersionLoaded(Activity activity, Class<?> mainActivityClass, boolean finishActivity,
                                 ApkVersion version) {
        // Stored before the activity check, so the version is kept even when nothing is started.
        mVersionManager.netApkVersion = version;
        Log.i("sklog", "server version:" + version.newVersion + "." + version.packageCount
                + " local:" + ConfigInfo.CurAPKVersion + " resUrl:" + version.resUrl);
        if (activity.isFinishing() || activity.isDestroyed()) {
            // The player left while the check was running.
            return;
        }
        // The main activity is started before the splash activity finishes, so the screen always
        // has an activity to show.
        activity.startActivity(new Intent(activity, mainActivityClass));
        if (finishActivity) {
            activity.finish();
        }
    }

    private void onFetchFailed(final Activity activity, final Class<?> mainActivityClass, final String versionUrl,
                               final boolean finishActivity, Exception e) {
        Log.e("sklog", "Version.json could not be read from " + versionUrl, e);
        // A dialog needs the window of a live activity, so nothing is shown once the player has
        // left.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(string(activity, "mu_update_failed_title"))
                .setMessage(string(activity, "mu_update_failed"))
                .setCancelable(false)
                .setPositiveButton(string(activity, "mu_update_retry"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchVersion(activity, mainActivityClass, versionUrl, finishActivity);
                    }
                })
                .setNegativeButton(string(activity, "mu_update_exit"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit finishes only the splash activity; no main activity was started.
                        activity.finish();
                    }
                })
                .show();
    }

    private static String string(Activity activity, String name) {
        // Looks up the string by name at run time; the four names used above must exist as string
        // resources.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }
}
