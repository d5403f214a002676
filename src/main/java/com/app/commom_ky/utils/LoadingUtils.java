/*
 * A lazily created singleton that holds at most one LoadingDailog and the activity it belongs to.
 * showLoading replaces any earlier dialog through dismissLoading, so the two fields always name
 * the same pair or are both null.
 */
package com.app.commom_ky.utils;

import android.app.Activity;

import com.app.commom_ky.view.LoadingDailog;

/**
 * One loading dialog for the whole SDK. Call on the UI thread.
 */
public class LoadingUtils {

    private static volatile LoadingUtils instance;

    private LoadingDailog mDialog;
    private Activity mActivity;

    private LoadingUtils() {
    }

    public static LoadingUtils getInstance() {
        if (instance == null) {
            synchronized (LoadingUtils.class) {
                if (instance == null) {
                    instance = new LoadingUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the dialog over the activity; a dialog already showing there is reused.
     */
    public void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Repeated calls for the same activity while the dialog is showing do nothing, so dialogs
        // never stack.
        if (mDialog != null && mActivity == activity && mDialog.isShowing()) {
            return;
        }
        dismissLoading();
        mActivity = activity;
        mDialog = new LoadingDailog.Builder(activity)
                .setShowMessage(false)
                .setCancelable(false)
                .create();
        mDialog.show();
    }

    public void dismissLoading() {
        if (mDialog != null) {
            // A destroyed activity's window is gone, so dismiss is skipped then; the fields are
            // cleared either way.
            if (mDialog.isShowing() && mActivity != null && !mActivity.isDestroyed()) {
                mDialog.dismiss();
            }
            mDialog = null;
            mActivity = null;
        }
    }
}
