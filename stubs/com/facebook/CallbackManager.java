// Stand-in for the Facebook SDK's com.facebook.CallbackManager (facebook-core): the activity's onActivityResult
// is forwarded to it, and it hands the result to the callback that LoginManager registered for its request code.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
