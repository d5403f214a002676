// Stand-in for the Facebook SDK's com.facebook.FacebookAuthorizationException (facebook-core): a login refused
// by authorization (result Intent extra "authorizationError", see com/facebook/login/LoginManager.java).
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
