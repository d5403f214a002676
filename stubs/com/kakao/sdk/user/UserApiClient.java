// Stand-in for the Kakao SDK's com.kakao.sdk.user.UserApiClient (v2-user).
// Kakao has no activity result: a run sets the account the user signs in with by calling
// UserApiClient.setAccount(Long id, String nickname) (nickname null → account without profile;
// id null → no account). loginWithKakaoTalk / loginWithKakaoAccount then sign that account in and answer a fresh
// random OAuthToken; with no account set they answer an error (the sign-in fails). me() answers the signed-in
// user or an error; logout() ends the session (error when none). KakaoTalk counts as available when the package
// com.kakao.talk is installed; both logins behave the same. Callbacks are called at once, on the caller's thread.
// Nothing is built in.
package com.kakao.sdk.user;

import android.content.Context;
import android.content.pm.PackageManager;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UserApiClient {

    private static final UserApiClient INSTANCE = new UserApiClient();

    private static volatile User account;

    /**
     * The session is kept only in memory, so a new process starts signed out, while the Kakao SDK
     * stores the token and stays signed in.
     */
    private User signedIn;

    private UserApiClient() {
    }

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    public static void setAccount(Long id, String nickname) {
        account = id == null ? null : new User(id, new Account(nickname == null ? null : new Profile(nickname)));
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    public void me(Function2<? super User, ? super Throwable, Unit> callback) {
        User user = signedIn;
        if (user == null) {
            callback.invoke(null, new IllegalStateException("Kakao: not signed in"));
        } else {
            callback.invoke(user, null);
        }
    }

    public void logout(Function1<? super Throwable, Unit> callback) {
        if (signedIn == null) {
            callback.invoke(new IllegalStateException("Kakao: not signed in"));
        } else {
            signedIn = null;
            callback.invoke(null);
        }
    }

    private void login(Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        User user = account;
        if (user == null) {
            callback.invoke(null, new IllegalStateException("Kakao: no account to sign in"));
            return;
        }
        signedIn = user;
        callback.invoke(new OAuthToken(UUID.randomUUID().toString()), null);
    }
}
