// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (play-services-auth):
// the type of Auth.GoogleSignInApi, whose result parser is described in auth/api/Auth.java.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Only the result parser is declared, while Play services' interface also has sign-in and sign-out
 * calls.
 */
public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
