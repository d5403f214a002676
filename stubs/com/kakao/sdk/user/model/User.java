// Stand-in for the Kakao SDK's com.kakao.sdk.user.model.User (v2-user): the signed-in Kakao user, made from
// what the run passed to UserApiClient.setAccount.
package com.kakao.sdk.user.model;

/**
 * Holds only the id and account, while the SDK's user also has a connection time and properties.
 */
public class User {

    private final Long id;
    private final Account kakaoAccount;

    public User(Long id, Account kakaoAccount) {
        this.id = id;
        this.kakaoAccount = kakaoAccount;
    }

    public Long getId() {
        return id;
    }

    public Account getKakaoAccount() {
        return kakaoAccount;
    }
}
