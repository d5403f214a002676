/*
 * Marks the SDK as logged in and starts the heartbeat. One main-thread message later, it tells the
 * game's login callback.
 */
package com.app.login_ky.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.login_ky.callback.Delegate;

/**
 * Reports a finished network login to the game.
 */
public class KyLoginCallBackUtils {

    /**
     * Called after every successful login (LoginPresenter) and after the register/upgrade notices
     * (KyHintActivityDialog). The account is already stored by UserInfoOperateUtil.loginSuccess,
     * and the login view has already closed its dialog in loginComplete.
     */
    public static void onNetLoginResult() {
        // FloatUtil.showFloatView returns early until this flag is set, so it must be set before
        // the game's handler runs.
        CommonPartyInit.isLoginSuccess = true;
        SDKDanaClient.startHeartBeat();
        // Posted so that the dismiss listeners of the login dialog (queued by its dismiss())
        // run first: the game's success handler shows the float ball, which stays hidden while
        // an SDK dialog counts as shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no callback registered, the success is only logged; the flag and the
                // heartbeat stay set.
                if (Delegate.mLoginCallBack != null) {
                    Delegate.mLoginCallBack.onLoginSuccess();
                } else {
                    Log.e("sklog", "login success without a login callback");
                }
            }
        });
    }
}
