package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * View side of AccountOperatePresenter.
 */
public interface AccountOperateView extends BaseView {

    /**
     * The server accepted the operation; requestType names it (AccountOperatePresenter.REQUEST_LOGOUT).
     */
    void onAccountOperateSuccess(int requestType);
}
