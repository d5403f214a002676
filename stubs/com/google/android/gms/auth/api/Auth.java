// Stand-in for Google Play services' com.google.android.gms.auth.api.Auth (play-services-auth).
// Auth.GoogleSignInApi.getSignInResultFromIntent(data) reads the result Intent that answers the sign-in
// activity started with GoogleSignInClient.getSignInIntent() (action "stub.signin.GOOGLE"). A run supplies it:
//   - success: String extras "id" (Google user id) and "idToken" (the ID token; may be absent → null);
//   - cancel:  int extra "statusCode" = 12501 (sign-in cancelled) or 16 (answers Status.RESULT_CANCELED),
//              or an Intent with neither "id" nor "statusCode" (the user left the chooser);
//   - failure: int extra "statusCode" with any other code, e.g. 12500 (sign-in failed) or 7 (network error).
// A "statusCode" extra wins over "id". Nothing is built in: the account is what the Intent says.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    private static final int SIGN_IN_CANCELLED = 12501;

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data.hasExtra("statusCode")) {
                int code = data.getIntExtra("statusCode", SIGN_IN_CANCELLED);
                Status status = code == Status.RESULT_CANCELED.getStatusCode() ? Status.RESULT_CANCELED : new Status(code);
                return new GoogleSignInResult(null, status);
            }
            String id = data.getStringExtra("id");
            if (id == null) {
                return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
            }
            GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra("idToken"));
            return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
        }
    };

    private Auth() {
    }
}
