// Stand-in for Google Play services' com.google.android.gms.tasks.Task (play-services-tasks).
// Every task handed out by the stand-ins in stubs/ is already complete and successful; a listener added to it
// runs right away on the main thread (posted to the main thread when it is added from another thread). Nothing
// reads a task's result, so it is not kept.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    Task() {
    }

    public boolean isSuccessful() {
        return true;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    private static void runOnMainThread(Runnable runnable) {
        // The listener runs inline on the main thread, while Play services always posts it, so
        // there it runs after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
