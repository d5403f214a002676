/*
 * Gives every login page the same plumbing: a LoginPresenter created with the page as its view,
 * one inflated view reused across fills, lookups by resource name, and the LoginView callbacks
 * that are the same on every page. Subclasses supply layoutName and initView. The base class calls
 * initView only after the view exists, so find works inside it. Loading, toasts and failures go to
 * the shared LoadingUtils and ToastUtils with the page's context.
 */
package com.app.login_ky.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;

/**
 * Common part of the pages of the login dialog: inflates the page once (the view is kept, so a
 * page shown again after pop keeps what was typed) and shows LoginPresenter's loading and
 * messages over the activity.
 */
abstract class LoginPageHolder extends SupportLayoutHolder implements LoginView {

    /**
     * One presenter per page, bound to this page as its view, so each page receives the answers to
     * its own requests.
     */
    protected final LoginPresenter loginPresenter;
    private View mView;

    LoginPageHolder(ISupportDialog supportDialog) {
        super(supportDialog);
        loginPresenter = new LoginPresenter(this);
    }

    /**
     * Name of the page's layout.
     */
    protected abstract String layoutName();

    /**
     * Looks up the views and sets the listeners; runs once, on the first fill.
     */
    protected abstract void initView();

    @Override
    public void fillViewHolder(ViewGroup parent) {
        // Inflation and initView happen only on the first fill. Later fills add the same view
        // again, with its listeners and typed text kept.
        if (mView == null) {
            // Inflated with attachToRoot false so it can be added explicitly below, both now and
            // on every later fill.
            mView = mInflater.inflate(ResourceUtils.getLayoutId(layoutName()), parent, false);
            initView();
        }
        parent.addView(mView);
    }

    /**
     * Usable only after the first fill, because mView is null before that. The return type is
     * inferred from the caller, so asking for the wrong view type fails at run time with a
     * ClassCastException.
     */
    protected <V extends View> V find(String idName) {
        return mView.findViewById(ResourceUtils.getViewId(idName));
    }

    protected static String textOf(EditText editText) {
        // Trimmed, so input made only of spaces reads as empty to the TextUtils.isEmpty checks on
        // the pages.
        return editText.getText().toString().trim();
    }

    /**
     * Closes the whole login dialog.
     */
    protected void closeDialog() {
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void showLoadingView() {
        LoadingUtils.getInstance().showLoading(mContext);
    }

    @Override
    public void dismissLoadView() {
        LoadingUtils.getInstance().dismissLoading();
    }

    @Override
    public void showToast(int resId) {
        // A resId of 0 shows nothing instead of being looked up.
        if (resId != 0) {
            ToastUtils.showShortToast(mContext, mContext.getString(resId));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void loginFail() {
        // A failed login only hides the loading view; any message arrives separately through
        // loadDataFail or showToast.
        dismissLoadView();
    }

    @Override
    public void deleteComplete() {

    }
}
