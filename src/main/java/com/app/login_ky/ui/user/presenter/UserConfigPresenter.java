/*
 * Posts the module-list request. On success it indexes the returned modules by their type, so the
 * view gets one argument per known login way.
 */
package com.app.login_ky.ui.user.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.ui.user.view.UserConfigView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user-centre module list (which login ways exist and which are bound).
 */
public class UserConfigPresenter extends BasePresenter<UserConfigView> {

    public UserConfigPresenter(UserConfigView view) {
        super(view);
    }

    /**
     * Posts Http_Tag_Get_ModuleList without own parameters; the answer's data is a UserModuleBean.
     */
    public void getModuleList() {
        new AppCompatRepository().doPostRequestData(new HashMap<String, String>(),
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_ModuleList, UserModuleBean.class, this);
    }

    /**
     * Splits the modules by type ("kakao", "apple", "google", "facebook", "naver", "line",
     * "twitter", "account"); a type the server did not list is passed as null. The list carries
     * no log address, so logUrl is null.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        // Other tags and a detached view end here, so the view is never called after it detaches.
        if (tag != HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_ModuleList || !isViewAttached()) {
            return;
        }
        // Keyed by type, so when the server lists a type twice the later module wins; types
        // outside the eight read below are ignored.
        Map<String, UserModuleBean.FbUserModulesBean> byType = new HashMap<>();
        Object data = response.getData();
        // A response whose data is not a UserModuleBean still reaches the view, with every module
        // null.
        if (data instanceof UserModuleBean) {
            for (UserModuleBean.FbUserModulesBean module : ((UserModuleBean) data).getFb_user_modules()) {
                if (module != null) {
                    byType.put(module.getType(), module);
                }
            }
        }
        getMvpView().doneUserCenterList(byType.get("kakao"), byType.get("apple"), byType.get("google"),
                byType.get("facebook"), byType.get("naver"), byType.get("line"), byType.get("twitter"),
                byType.get("account"), null);
    }
}
