// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth):
// hands out the sign-in client (see GoogleSignInClient and auth/api/Auth.java).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    /**
     * The activity is ignored, which Play services uses to build the client.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
