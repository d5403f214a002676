/*
 * Callbacks a presenter uses to drive its screen: failure messages, toasts and a loading
 * indicator.
 */
package com.app.commom_ky.base.mvp;

/**
 * UI hooks every view of a BasePresenter offers.
 */
public interface BaseView {
    void loadDataFail(String msg);

    /**
     * @param resId string resource id
     */
    void showToast(int resId);

    void showToast(String msg);

    void showLoadingView();

    void dismissLoadView();
}
