// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult
// (play-services-auth): the answer of a sign-in, built by Auth.GoogleSignInApi from the result Intent.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /**
     * Only code 0 succeeds, while Play services accepts every code at or below 0.
     */
    public boolean isSuccess() {
        return status.getStatusCode() == Status.RESULT_SUCCESS.getStatusCode();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
