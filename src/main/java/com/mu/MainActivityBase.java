/*
 * Base class of the activity that hosts the game engine. After the platform's onCreate it hands
 * over to the subclass's initOnCreate. The engine then reads settings through the abstract getters
 * and sends account, pay and report requests through the other hooks. Results go back the other
 * way through sendCallback, which forwards the type and JSON text to the static
 * GameEngine.sendCallback.
 */
package com.mu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.mu.engine.GameEngine;

/**
 * Host activity of the game engine. onCreate hands to initOnCreate. The other hooks are called
 * by the engine (the game asks to log in, pay, report role data, ...); the subclass answers the
 * engine through sendCallback.
 */
public abstract class MainActivityBase extends Activity {

    /**
     * Type codes for sendCallback; the engine tells results apart only by these numbers.
     */
    public static final int CALLBACK_LOGIN = 1;
    public static final int CALLBACK_LOGOUT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the subclass starts with the activity already created.
        initOnCreate(savedInstanceState);
    }

    /**
     * Hands a result to the game engine.
     *
     * @param type CALLBACK_LOGIN or CALLBACK_LOGOUT
     * @param data JSON text ("" for logout)
     */
    public void sendCallback(int type, String data) {
        // Logs the full data, including login JSON.
        Log.i("sklog", "sendCallback type:" + type + " data:" + data);
        // A static call: the engine gets only the type and the text, never this activity.
        GameEngine.sendCallback(type, data);
    }

    /**
     * The subclass's start-up; it runs once per onCreate.
     */
    public abstract void initOnCreate(Bundle savedInstanceState);

    // Settings the engine reads

    public abstract String GetPid();

    /**
     * Address of the resource update configuration, read by the engine.
     */
    public abstract String GetHotUpdateConfigUrl();

    public abstract boolean IsNeedRuntimeUpdate();

    public abstract String getPlatformID();

    public abstract int IsExternalNet();

    public abstract boolean IsSdk();

    public abstract int IsSDKDevelopApk();

    public abstract int isSpecialLoadSkin();

    // Account and pay requests from the game

    public abstract void login();

    public abstract void login(String param);

    public abstract void pay(String param);

    public abstract void Onwebviewclick(String openurl);

    public abstract void OnLoginFaikCallBack(String msg);

    public abstract void changeAccount();

    public abstract void OnSDKLogEventReportedData(String params);

    public abstract void logoutAccount();

    public abstract void submitExtendData(String param);

    public abstract void logoutGame();

    public abstract void GetSession();

    public abstract void onPushPermission(String isPermission);

    public abstract void ChangeScreen(String type);

    // Notice from the SDK to the game (KyLoginCallBack): a feedback post went through

    public abstract void customerCommitSuccess();

    // Resource update

    public abstract String GetResUpdateUrl();

    public abstract String GetServerResVersion();

    public abstract String GetLocalResVersion();

    public abstract String GetInstallResVersion();

    /**
     * Receives the version text of a finished resource update.
     */
    public abstract void ResUpdateSuccess(String version);
}
