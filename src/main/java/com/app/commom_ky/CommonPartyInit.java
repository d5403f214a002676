/*
 * Starts the SDK from the game's Application. It keeps the Application as the shared context and
 * sets up the activity stack, the HTTP client and Firebase Analytics once per Application. It then
 * runs the gate request and, only after that succeeds, the sdkInit request. Both steps are
 * asynchronous, so init returns before any config arrives, and the game hears the outcome only
 * through its callback.
 */
package com.app.commom_ky;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.inter.OnSDKEntryCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * SDK bootstrap. init sets up the static helpers once, then loads the config in two steps on
 * every call: the gate (entrance, which sets the SDK base url), then sdkInit.
 */
public class CommonPartyInit {
    /**
     * The Application, set by init.
     */
    public static Context mContext;
    /**
     * True after a login, false after logout.
     */
    public static boolean isLoginSuccess = false;

    /**
     * The Application the static helpers were set up for.
     */
    private static Application helpersApp;

    /**
     * May be called again (KingNetSdk.login when the first init did not finish): the helpers are
     * set up once per Application, the config is loaded again and reported to this call's
     * callback. A failed gate request ends in callback.onConfigFail(-2).
     */
    public static void init(final Application application, final OnSDKConfigCallback callback) {
        // Set on every call and before anything else, because other SDK classes read this context:
        // the advertising id lookup, the preferences store and event reports.
        mContext = application;
        // Identity check: calling init again with the same Application skips the helpers, while a
        // different Application sets them up again.
        if (helpersApp != application) {
            helpersApp = application;
            ActivityStack.init(application);
            OkHttpInit.init(application);
            SDKDanaClient.mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        }
        new SDKConfigPresenter(new OnSDKEntryCallback() {
            @Override
            public void onGetEntrySuccess() {
                // Runs only after the gate succeeded and before the sdkInit request is built.
                HttpContract.getInstance().initCountry(application);
                new SDKConfigPresenter(callback).SDKInit();
            }

            @Override
            public void onGetEntryFail(String error) {
                Log.e("sklog", "sdk entrance fail: " + error);
                callback.onConfigFail(-2);
            }
        }).SDKEntrance();
    }

    /**
     * Asks for the announcement; it opens over the activity when the server has one switched on.
     */
    public static void checkAnnouncement(Activity activity) {
        // The cast picks the OnSDKConfigCallback constructor, since a bare null would fit both
        // constructors; nothing is reported back to a caller.
        new SDKConfigPresenter((OnSDKConfigCallback) null).checkAnnouncement(activity);
    }
}
