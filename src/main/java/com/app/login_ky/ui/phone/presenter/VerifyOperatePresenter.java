/*
 * Requests an e-mail verification code for a VerifyOperateView and reports the result back to it.
 * getEmailVerificationCode checks the address, shows loading and posts the e-mail and type. The
 * repository calls back into this presenter, which hides loading and then either passes the type
 * to the view or hands the failure to the base class.
 */
package com.app.login_ky.ui.phone.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.login_ky.ui.phone.view.VerifyOperateView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends e-mail verification codes. The type tells the server what the code is for
 * (BindEmailDialog sends 3 for binding, the find-password page 2).
 */
public class VerifyOperatePresenter extends BasePresenter<VerifyOperateView> {

    public VerifyOperatePresenter(VerifyOperateView view) {
        super(view);
    }

    public void getEmailVerificationCode(Activity activity, String email, int type) {
        // An empty or malformed address stops here with a toast, before the loading view is shown,
        // so there is no loading to hide.
        if (TextUtils.isEmpty(email) || !ToolUtils.checkEmail(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        // Sent as a string, for example 2 becomes "2", and read back from the request body on
        // success.
        params.put("type", String.valueOf(type));
        // Passing this presenter makes it the receiver of the onLoadDataSuccess and loadDataFail
        // callbacks below.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response, Map<String, String> body) {
        // Only the code request is handled; answers with any other tag are ignored.
        if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code) {
            getMvpView().dismissLoadView();
            // The type is parsed from the request body, not the response, so the view gets back
            // the value it sent, for example 2 from the find-password page.
            getMvpView().onPhoneOperateSuccess(Integer.parseInt(body.get("type")));
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {

    }

    /**
     * Every failure (server error, network, empty answer) ends here; the view shows the message
     * through loadDataFail(String).
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params, String error) {
        // Loading is hidden before the base class reports the error, so the loading view does not
        // stay up after a failure.
        getMvpView().dismissLoadView();
        super.loadDataFail(tag, code, params, error);
    }
}
