/*
 * Callback for the gate step, with an error text on failure.
 */
package com.app.commom_ky.inter;

/**
 * Result of the gate request (SDKConfigPresenter.SDKEntrance).
 */
public interface OnSDKEntryCallback {
    void onGetEntrySuccess();

    void onGetEntryFail(String error);
}
