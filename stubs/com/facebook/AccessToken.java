// Stand-in for the Facebook SDK's com.facebook.AccessToken (facebook-core). A token is made only from the result
// Intent of the login activity (see com/facebook/login/LoginManager.java: extras "accessToken" and "userId")
// and becomes the current token; the stand-in knows no expiry date, so a token never counts as expired.
package com.facebook;

public final class AccessToken {

    private static volatile AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Always false in this stub, while the Facebook SDK compares the token's expiry date with the
     * current time.
     */
    public boolean isExpired() {
        return false;
    }
}
