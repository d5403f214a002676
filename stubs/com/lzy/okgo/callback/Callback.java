// Stand-in for OkGo's com.lzy.okgo.callback.Callback. convertResponse runs on the network thread,
// onSuccess/onError on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Lacks OkGo's onStart, onFinish and progress methods.
 */
public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
