/*
 * Gives the SDK's activities the BaseView behaviour, so presenters can show and hide a loading
 * dialog and post toasts on them.
 */
package com.app.commom_ky.base;

import android.app.Activity;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

/**
 * Base of the SDK's own activities: the BaseView hooks as a loading dialog and toasts.
 */
public class BaseActivity extends Activity implements BaseView {

    private LoadingDailog mLoadingDialog;

    public BaseActivity() {
    }

    @Override
    public void showLoadingView() {
        // Built lazily on the first show. A dismiss sets the field back to null, so each showing
        // gets a fresh dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadView() {
        // Does nothing when no dialog exists, so it may be called more than once.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showToast(int resId) {
        // Resolves the string resource here, so the toast helper only ever receives text.
        ToastUtils.showShortToast(this, getString(resId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    /**
     * Closes the loading dialog and shows the message.
     */
    @Override
    public void loadDataFail(String msg) {
        // Closes the dialog before showing the message, so a failed load never leaves the loader
        // open.
        dismissLoadView();
        showToast(msg);
    }
}
