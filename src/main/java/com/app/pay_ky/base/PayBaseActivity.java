/*
 * Base activity for the payment screens that holds at most one instance of each of two loading
 * dialogs and offers short toast helpers. Each show method creates its dialog on first use and
 * reuses it until the matching dismiss method clears the field. Only the send dialog is shown
 * through runOnUiThread, and it is skipped once the activity is finishing or destroyed.
 */
package com.app.pay_ky.base;

import android.app.Activity;

import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;
import com.app.commom_ky.view.SendLoadingDailog;

public class PayBaseActivity extends Activity{

    private LoadingDailog mLoadingDialog;
    private SendLoadingDailog mSendLoadingDialog;

    /**
     * Builds a cancelable loading dialog with no message on the first call. Later calls show the
     * same instance again until dismissLoadView resets the field.
     */
    public void showLoadingView() {
        if (mLoadingDialog == null) {
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true);
            mLoadingDialog = loadBuilder.create();
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void showSendLoadingDailog() {
        // This is checked before posting and again inside the runnable, because the activity may
        // start finishing between the post and the run.
        if(!isFinishing() && !isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!isFinishing() && !isDestroyed()) {
                        if (mSendLoadingDialog == null) {
                            SendLoadingDailog.Builder builder = new SendLoadingDailog.Builder(PayBaseActivity.this)
                                    .setShowMessage(true)
                                    .setCancelable(true);
                            mSendLoadingDialog = builder.create();
                            mSendLoadingDialog.show();
                        } else {
                            mSendLoadingDialog.show();
                        }
                    }
                }
            });
        }
    }
    public void dismissSendLoadingDialog() {
        if (mSendLoadingDialog != null) {
            mSendLoadingDialog.dismiss();
            mSendLoadingDialog = null;
        }
    }

    public void showToast(int resid) {
        ToastUtils.showShortToast(this, getString(resid));
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
