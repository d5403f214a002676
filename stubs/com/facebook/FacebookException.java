// Stand-in for the Facebook SDK's com.facebook.FacebookException (facebook-core): a failed login answer
// (result Intent extra "error", see com/facebook/login/LoginManager.java).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
