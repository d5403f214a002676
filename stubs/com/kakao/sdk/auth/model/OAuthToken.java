// Stand-in for the Kakao SDK's com.kakao.sdk.auth.model.OAuthToken (v2-auth): the token of a Kakao sign-in,
// a random value made per sign-in by UserApiClient.
package com.kakao.sdk.auth.model;

/**
 * Only the access token is kept, while the Kakao SDK's token also carries a refresh token and
 * expiry times.
 */
public class OAuthToken {

    private final String accessToken;

    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
