package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean;

/**
 * View side of UserConfigPresenter.
 */
public interface UserConfigView extends BaseView {

    /**
     * The module list arrived. Each entry is the module of that type, or null when the server did
     * not list it.
     */
    void doneUserCenterList(UserModuleBean.FbUserModulesBean kakao, UserModuleBean.FbUserModulesBean apple,
                            UserModuleBean.FbUserModulesBean google, UserModuleBean.FbUserModulesBean facebook,
                            UserModuleBean.FbUserModulesBean naver, UserModuleBean.FbUserModulesBean line,
                            UserModuleBean.FbUserModulesBean twitter, UserModuleBean.FbUserModulesBean account,
                            String logUrl);
}
