// Stand-in for the Kakao SDK's com.kakao.sdk.user.model.Account (v2-user): the Kakao account of a User; its
// profile is absent when the run gave no nickname.
package com.kakao.sdk.user.model;

/**
 * Only the profile is kept, while the Kakao SDK's account also has email and consent flags.
 */
public class Account {

    private final Profile profile;

    public Account(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
