/*
 * Binds a new login to the signed-in account along two paths. thirdBind runs the provider sign-in
 * through KyLoginApi and posts its answer as a bind or guest-upgrade request. doEmailBind
 * validates the form input and posts an e-mail bind. Both requests come back to this presenter:
 * its params-aware success handler clears the loading view and reports the bound channel, read
 * back from the sent parameters, and a failure clears the loading view after the base handling.
 */
package com.app.login_ky.ui.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.user.view.ThirdBindView;
import com.app.login_ky.utils.KyLoginApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a third-party account or an e-mail address to the signed-in account.
 */
public class ThirdBindPresenter extends BasePresenter<ThirdBindView> {

    /**
     * Channel value sent with an e-mail bind; channelOf reads it back, so the view receives 14 for
     * an e-mail bind.
     */
    private static final String EMAIL_CHANNEL = "14";

    public ThirdBindPresenter(ThirdBindView view) {
        super(view);
    }

    /**
     * Signs in with the provider and binds its answer to the current account. For Bind_Tag_Email
     * KyLoginApi opens BindEmailDialog itself, which then calls doEmailBind.
     */
    public void thirdBind(Activity activity, KyLoginApi.ThirdLoginType type) {
        KyLoginApi.getInstance().thirdLogin(activity, type, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String result, KyLoginApi.ThirdLoginType loginType) {
                // Only this path sends a request and shows the loading view, so cancel and failure
                // need nothing more than a toast.
                doThirdBind(result, loginType);
            }

            @Override
            public void onLoginCancel() {
                if (isViewAttached()) {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
                }
            }

            @Override
            public void onLoginFailure(String error) {
                if (isViewAttached()) {
                    getMvpView().showToast(error);
                }
            }
        });
    }

    /**
     * Same params as the third-party login. A guest that still needs upgrading is upgraded to the
     * third-party account, any other account gets it bound.
     */
    private void doThirdBind(String authInfo, KyLoginApi.ThirdLoginType type) {
        HashMap<String, String> params = new HashMap<>();
        // The provider's answer is turned into the same fields the login request uses. plat and
        // client_type are added afterwards, so they replace any same-named values.
        LoginPresenter.putThirdParams(params, authInfo, type);
        params.put("plat", "0");
        params.put("client_type", "4");
        // The tag is chosen from the stored upgrade state at send time; the success handler treats
        // both tags alike.
        HttpInterfaceConfig.HttpHelperTag tag = UserInfoOperateUtil.isUpgrade()
                ? HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade
                : HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third;
        if (isViewAttached()) {
            getMvpView().showLoadingView();
        }
        new AppCompatRepository().doPostRequestData(params, tag, BaseApiResponse.class, this);
    }

    /**
     * Checks what BindEmailDialog leaves unchecked (same messages as the password reset), then
     * posts Http_Tag_Email_Bind with the e-mail, the code and the MD5 of the password.
     */
    public void doEmailBind(Activity activity, String email, String code, String pwd, String pwdConfirm) {
        // Without a view there is nothing to show errors or loading on, so nothing is validated or
        // sent.
        if (!isViewAttached()) {
            return;
        }
        ThirdBindView view = getMvpView();
        if (TextUtils.isEmpty(email) || !ToolUtils.checkEmail(email)) {
            view.showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            view.showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }
        // Length is counted in chars and 6 to 20 pass, so "abc123" (6) is accepted and a 21-char
        // password is refused.
        if (pwd.length() < 6 || pwd.length() > 20) {
            view.showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        if (!TextUtils.equals(pwd, pwdConfirm)) {
            view.showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
            return;
        }
        view.showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        // Both the password and its confirmation are sent as MD5 hashes; they are equal here
        // because the check above passed.
        params.put("pass", MD5Utils.MD5(pwd));
        params.put("pass2", MD5Utils.MD5(pwdConfirm));
        params.put("channel", EMAIL_CHANNEL);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Bind, BaseApiResponse.class, this);
    }

    /**
     * Left empty: results are handled by the overload that also receives the sent parameters,
     * which channelOf needs.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response, Map<String, String> params) {
        // With the view detached, the answer is dropped together with the loading state.
        if (!isViewAttached()) {
            return;
        }
        switch (tag) {
            case Http_Tag_Account_Bind_Third:
            case Http_Tag_Account_Bind_Third_Upgrade:
                // The account now has a third-party login, so it no longer needs upgrading
                // (BindEmailDialog stores the same flag itself after an e-mail bind).
                UserInfoOperateUtil.updateUpgrade("1");
                getMvpView().dismissLoadView();
                getMvpView().onThirdBindSuccess(channelOf(params));
                break;
            case Http_Tag_Email_Bind:
                getMvpView().dismissLoadView();
                getMvpView().onThirdBindSuccess(channelOf(params));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params, String error) {
        super.loadDataFail(tag, code, params, error);
        if (isViewAttached()) {
            getMvpView().dismissLoadView();
        }
    }

    /**
     * Reads back the channel sent with the request. A missing value makes parseInt throw on null,
     * and so does a non-number; both give 0. For example "14" gives 14 and an absent key gives 0.
     */
    private static int channelOf(Map<String, String> params) {
        try {
            return Integer.parseInt(params.get("channel"));
        } catch (Exception e) {
            return 0;
        }
    }
}
