/*
 * Declares the callbacks LoginPresenter uses to report back to a login page. The default methods
 * let pages that never start a deletion or reset a password leave them out.
 */
package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;

import java.util.List;

/**
 * View side of LoginPresenter.
 */
public interface LoginView extends BaseView {

    /**
     * A login finished (show name and account type), a key was created
     * (citation, null) or the real-name data was submitted ("", "").
     */
    void loginComplete(String userName, String accountType);

    /**
     * Called on a failed login; LoginPageHolder uses it only to hide the loading view.
     */
    void loginFail();

    /**
     * The account deletion request was accepted.
     */
    void deleteComplete();

    /**
     * The games the account played, before it is deleted.
     */
    default void startDelete(List<String> games) {
    }

    /**
     * The password was reset.
     */
    default void resetPwd() {
    }
}
