// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount: the account
// taken from the extras "id" and "idToken" of the sign-in result Intent (see auth/api/Auth.java).
package com.google.android.gms.auth.api.signin;

/**
 * Holds only the id and ID token, unlike Play services' account, which also carries email and
 * display name.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String idToken;

    public GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
