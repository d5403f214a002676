/*
 * Hook through which the SDK passes out its own event names and their data.
 */
package com.app.commom_ky.dana;

/**
 * SDK-internal event hook (e.g. "sdk_login", "sdk_login_complete"), set through
 * SDKDanaClient.setEventCall.
 */
public interface KyEventCallBack {
    void onEevntCallBack(String event, String data);
}
