package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * View side of ThirdBindPresenter.
 */
public interface ThirdBindView extends BaseView {

    /**
     * A binding succeeded. bindType is the login channel that was bound (6 Google, 7 Facebook,
     * 9 Naver, 10 LINE, 11 Twitter, 13 Kakao, 14 e-mail).
     */
    void onThirdBindSuccess(int bindType);
}
