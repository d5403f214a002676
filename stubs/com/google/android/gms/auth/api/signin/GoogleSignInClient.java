// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient
// (play-services-auth). getSignInIntent() is an implicit Intent with action "stub.signin.GOOGLE" (extra
// "serverClientId" when an ID token was requested); the caller starts it for result and the answer the run
// supplies is read by Auth.GoogleSignInApi (extras described in auth/api/Auth.java). signOut() holds no session
// in the stand-in and completes at once.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "stub.signin.GOOGLE";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * Play services clears the signed-in account before this task completes, but here nothing is
     * cleared.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (options.getServerClientId() != null) {
            intent.putExtra("serverClientId", options.getServerClientId());
        }
        return intent;
    }
}
