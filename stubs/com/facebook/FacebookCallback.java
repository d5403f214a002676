// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (facebook-core): receives the login answer
// (see com/facebook/login/LoginManager.java).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
