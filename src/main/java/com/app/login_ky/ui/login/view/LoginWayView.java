/*
 * Declares the single callback through which the login-way list hands the tapped way back to its
 * page.
 */
package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * Receives the login way the player tapped ("guest", "google", "account", "citation", ...).
 */
public interface LoginWayView extends BaseView {

    void toLoginType(String type);
}
