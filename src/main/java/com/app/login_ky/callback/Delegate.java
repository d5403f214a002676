/*
 * Static holder shared by the login screens; callers must check the field for null before use.
 */
package com.app.login_ky.callback;

/**
 * Holds the login callback of the current BaseAnchor.login call; null before the first login.
 */
public class Delegate {

    public static BaseLoginCallBack mLoginCallBack;
}
