/*
 * Sends the logout request through AppCompatRepository with this presenter as the listener. When
 * the server accepts it, the attached view is told, and REQUEST_LOGOUT names the operation.
 */
package com.app.login_ky.ui.user.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.ui.user.view.AccountOperateView;

import java.util.HashMap;

/**
 * Account operations of the user centre.
 */
public class AccountOperatePresenter extends BasePresenter<AccountOperateView> {

    /**
     * The value passed to onAccountOperateSuccess, so the view can tell the logout result apart
     * from any other operation.
     */
    public static final int REQUEST_LOGOUT = 1;

    public AccountOperatePresenter(AccountOperateView view) {
        super(view);
    }

    /**
     * Ends the session on the server (GET, no own parameters; the repository adds user_id and
     * token while the account is still stored, so call this before clearing it).
     */
    public void logout() {
        new AppCompatRepository().doGetRequestData(new HashMap<String, String>(),
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        // Answers for other tags, and answers that arrive after the view detached, are dropped, so
        // the view is never called once the screen is gone.
        if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut && isViewAttached()) {
            getMvpView().onAccountOperateSuccess(REQUEST_LOGOUT);
        }
    }
}
