// Stand-in for the Kakao SDK's com.kakao.sdk.user.model.Profile (v2-user): the nickname of a Kakao account.
package com.kakao.sdk.user.model;

/**
 * Holds only the nickname, while the Kakao SDK's profile also has image URLs.
 */
public class Profile {

    private final String nickname;

    public Profile(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
