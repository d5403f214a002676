/*
 * Shows short toasts from any thread, switching to the main looper when needed.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Short toast; posted to the main thread when called from another thread. Empty text shows
     * nothing.
     */
    public static void showShortToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // A Handler on the main looper is made for each call; the toast appears after the
            // current main-thread work, using the captured context and msg.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
