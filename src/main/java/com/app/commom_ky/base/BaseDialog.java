/*
 * Tracks in a static flag whether an SDK dialog is open, and brings the float ball back when one
 * closes.
 */
package com.app.commom_ky.base;

import android.app.Activity;

import com.app.commom_ky.holder.SupportDialog;
import com.app.common_mg.KingNetSdk;

/**
 * Full-screen SDK dialog hosting page holders. showDialog is true while one is shown, which keeps
 * the float ball hidden; when it closes, the ball comes back (if signed in).
 */
public class BaseDialog extends SupportDialog {
    public static boolean showDialog = false;

    public BaseDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        showDialog = true;
        super.show();
    }

    @Override
    public void onDismissDialog() {
        showDialog = false;
        // Clears the flag first, then asks KingNetSdk to show the ball again for this dialog's
        // activity.
        KingNetSdk.showFloatBall(getMContext());
    }
}
