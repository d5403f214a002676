/*
 * Sends report requests as POST calls through AppCompatRepository, with this presenter as the
 * callback for both tags. Successful results are received but not used. This presenter is built
 * without a view, so failures reach a view only if attachView is called.
 */
package com.app.commom_ky.config;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.HasNewMsgBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.HashMap;

public class ReportPresenter extends BasePresenter {

    public ReportPresenter() {
    }


    /**
     * 创建角色
     */
    public void createRole(HashMap<String, String> map) {
        // createRole expects a HasNewMsgBean body and paySuccess a plain BaseApiResponse, and both
        // results are dropped in onLoadDataSuccess.
        new AppCompatRepository().doPostRequestData(map,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Create_Role, HasNewMsgBean.class, this);
    }

    /**
     * 充值成功
     */
    public void paySuccess(HashMap<String, String> map) {
        new AppCompatRepository().doPostRequestData(map,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Pay_Success, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_Create_Role:
                break;
            case Http_Tag_Pay_Success:
                break;
        }
    }

}
