/*
 * Lists the four login events the SDK's screens raise; SubmitFeedBackFragment, for example, calls
 * customerCommitSuccess through Delegate.mLoginCallBack after a feedback post succeeds.
 */
package com.app.login_ky.callback;

/**
 * Internal login callback. BaseAnchor.login keeps it in Delegate.mLoginCallBack; KingNetSdk
 * turns each call into the game's KyLoginCallBack.
 */
public interface BaseLoginCallBack {

    /**
     * The player logged out or changed account.
     */
    void onLoginChange();

    /**
     * A login finished; the account is stored in UserInfoOperateUtil.
     */
    void onLoginSuccess();

    void onLoginFailure(int code, String message);

    /**
     * A customer-service request was submitted.
     */
    void customerCommitSuccess();
}
