// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (facebook-common).
// logInWithReadPermissions starts an implicit Intent with action "stub.signin.FACEBOOK" (String list extra
// "permissions") for result with request code LoginManager.REQUEST_CODE (0xFACE). The activity forwards its
// result to the CallbackManager, and the registered FacebookCallback gets the answer the run supplied:
//   - success: resultCode RESULT_OK and String extras "accessToken" and "userId" → the token becomes the current
//              AccessToken and onSuccess(LoginResult) is called (RESULT_OK without both extras → onError);
//   - cancel:  resultCode RESULT_CANCELED (with or without an Intent) → onCancel();
//   - failure: String extra "error" (message) → onError(FacebookException), or String extra
//              "authorizationError" (message) → onError(FacebookAuthorizationException), whatever the resultCode.
// Nothing is built in: the account is what the Intent says.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "stub.signin.FACEBOOK";
    public static final int REQUEST_CODE = 0xFACE;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the current access token is cleared in this stub, while the Facebook SDK's logOut also
     * clears the current profile and authentication token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * A CallbackManager not made by CallbackManager.Factory fails this cast with
     * ClassCastException in this stub, where the Facebook SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                deliver(resultCode, data, callback);
                return true;
            }
        });
    }

    /**
     * Permissions are not checked in this stub, while the Facebook SDK rejects publish permissions
     * passed to a read-permission login.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (data != null && data.hasExtra("authorizationError")) {
            callback.onError(new FacebookAuthorizationException(data.getStringExtra("authorizationError")));
        } else if (data != null && data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            String token = data == null ? null : data.getStringExtra("accessToken");
            String userId = data == null ? null : data.getStringExtra("userId");
            if (token == null || userId == null) {
                callback.onError(new FacebookException("no access token in the login result"));
                return;
            }
            AccessToken accessToken = new AccessToken(token, userId);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
    }
}
