/*
 * Interface that the SDK calls with login outcomes, account changes and customer-service
 * submissions.
 */
package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

/**
 * Login results, implemented by the game's main activity.
 */
public interface KyLoginCallBack {
    /**
     * userInfo bundles the name, id, token and user-info address of the signed-in account.
     */
    void onLoginSuccess(KyUserInfo userInfo);

    /**
     * @param code 20003 success without a stored user, 20005 config failed before login, else
     *             the code of the login step that failed
     */
    void onLoginFailure(int code, String msg);

    /**
     * The account was changed or logged out.
     */
    void onLogout();

    /**
     * A customer-service feedback was submitted.
     */
    void customerCommitSuccess();
}
