/*
 * Immutable holder for a signed-in account: all four values are set once in the constructor and
 * only read afterwards.
 */
package com.app.common_mg.bean;

/**
 * The signed-in account as handed to the game by KyLoginCallBack.onLoginSuccess.
 */
public class KyUserInfo {
    private final String userName;
    private final String userId;
    private final String accessToken;
    /**
     * Holds the userInfoUrl argument; the field and getter names differ from the parameter name,
     * but the value is the same.
     */
    private final String gameUrl;

    /**
     * @param userInfoUrl address where the game server can look the account up with the token
     */
    public KyUserInfo(String userName, String userId, String accessToken, String userInfoUrl) {
        this.userName = userName;
        this.userId = userId;
        this.accessToken = accessToken;
        this.gameUrl = userInfoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns accessToken under a getter name that keeps the underscore form.
     */
    public String getAccess_token() {
        return accessToken;
    }

    /**
     * The user-info address given to the constructor.
     */
    public String getGameUrl() {
        return gameUrl;
    }
}
