// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback: onError only logs the failure.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

/**
 * Lacks OkGo's onStart, onFinish and progress hooks.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
        Log.w("sklog", "request failed", response.getException());
    }
}
