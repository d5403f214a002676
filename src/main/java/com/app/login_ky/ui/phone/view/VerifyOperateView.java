package com.app.login_ky.ui.phone.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * View side of VerifyOperatePresenter.
 */
public interface VerifyOperateView extends BaseView {

    /**
     * The verification code was sent; type is the one passed to the request.
     */
    void onPhoneOperateSuccess(int type);
}
