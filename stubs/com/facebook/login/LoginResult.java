// Stand-in for the Facebook SDK's com.facebook.login.LoginResult (facebook-common): the successful login answer
// (see LoginManager).
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Keeps only the access token, unlike the Facebook SDK's result, which also lists the granted and
 * denied permissions.
 */
public class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
