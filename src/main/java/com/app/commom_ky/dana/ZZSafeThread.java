/*
 * Base for background tasks: subclasses put their work in deal(), never in run().
 */
package com.app.commom_ky.dana;

import android.util.Log;

/**
 * A task for ZZThreadPool: run() calls deal() and logs whatever it throws, so a failing task never
 * kills the pool thread.
 */
public abstract class ZZSafeThread implements Runnable {

    public ZZSafeThread() {
    }

    public abstract void deal();

    @Override
    public void run() {
        try {
            deal();
        } catch (Throwable t) {
            Log.e("sklog", "background task failed", t);
        }
    }
}
