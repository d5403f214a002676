// Stand-in for the LINE SDK's com.linecorp.linesdk.LineAccessToken: the access token taken from the login result
// Intent (extra "accessToken", see auth/LineLoginApi.java).
package com.linecorp.linesdk;

/**
 * Only the token string is kept, while the LINE SDK's token also tracks its expiry.
 */
public class LineAccessToken {

    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
