/*
 * Drives the login screen's account flows: validates user input, posts login, register, password
 * reset, account deletion and identity submission requests, and turns each server reply into view
 * updates and stored login state. Every request passes this presenter as its callback and is told
 * apart by an HttpHelperTag, so the replies come back to onLoadDataSuccess or one of the
 * loadDataFail overloads, where a switch on that tag decides the handling. Methods that call
 * showLoadingView rely on the matching success or failure case to call dismissLoadView. Login
 * replies share one order: check the returned LoginBean, fix show_name and account_type, store it
 * through UserInfoOperateUtil, notify the view, post tracking events and KyLoginCallBackUtils.
 */
package com.app.login_ky.ui.login.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.CitationBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.entity.user.UserPlayedGameBean;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.TimeUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.R;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.dialog.AuthNameDialog;
import com.app.login_ky.ui.dialog.ResetPwdTipsDialog;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The view is reached only through getMvpView, and every request names this presenter as the
 * receiver of its result, so each new request tag needs a case in the result handlers below.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView mvpView) {
        super(mvpView);
    }


    /**
     * 密匙登录
     */
    public void citationLogin(String citation, String passCitation) {
        // Unlike the email flow, no loading view is shown here, although both result handlers for
        // this tag still call dismissLoadView.
        HashMap<String, String> params = new HashMap<>();
        params.put("citation", citation);
        params.put("passCitation", passCitation);
        // The reply is parsed as a LoginBean and handled under Http_Tag_Citation_Login, where its
        // account_type is set to "90".
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Citation_Login, LoginBean.class, this);
    }

    /**
     * 密匙创建
     */
    public void citationCreate(String passCitation) {
        HashMap<String, String> params = new HashMap<>();
        params.put("passCitation", passCitation);
        // On success the created citation string is passed to loginComplete as the first argument,
        // with null as the account type.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Citation_Create, CitationBean.class, this);
    }

    /**
     * 邮箱登录
     */
    public void login(String email, String password) {
        // Validation stops at the first failed check and returns before showLoadingView, so no
        // loading view is left open when input is rejected.
        if (TextUtils.isEmpty(email) || (!ToolUtils.checkEmail(email))) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        // The bounds are inclusive: a 5-character password is rejected, while 6 and 20 characters
        // pass.
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        // Only the MD5 digest of the password is put in the request body.
        params.put("pass", MD5Utils.MD5(password));
        // The tracking IDs are sent as one nested JSON string under "af_info", not as separate
        // fields; the same block is built again in doThirdLogin, quickLogin and emailRegister.
        HashMap<String, String> af_info = new HashMap<>();
        af_info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        af_info.put("advertising_id", DeviceInfo.GAID);
        af_info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);
        String infoJson = new Gson().toJson(af_info);
        params.put("af_info", infoJson);
        // The email stays in the request body, and the failure handler reads it back through
        // body.get("email") to key the stored error-login record.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login, LoginBean.class, this);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(Activity activity, KyLoginApi.ThirdLoginType type) {
        // The platform SDK result is handed on: a code from a successful sign-in starts the server
        // login in doThirdLogin, while cancel or failure ends the attempt through loginFail and a
        // toast.
        KyLoginApi.getInstance().thirdLogin(activity, type, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String code, KyLoginApi.ThirdLoginType loginType) {
                doThirdLogin(code, loginType);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().loginFail();
                getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
            }

            @Override
            public void onLoginFailure(String msg) {
                getMvpView().loginFail();
                getMvpView().showToast(msg);
            }
        });
    }

    /**
     * Same flow as the two-argument overload, but on success it first posts an "sdk_login" event,
     * closes the given dialog and the loading view, and only then starts the server request, which
     * shows the loading view again.
     */
    public void thirdLogin(Activity activity, KyLoginApi.ThirdLoginType type, ISupportDialog mSupportDialog) {
        KyLoginApi.getInstance().thirdLogin(activity, type, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String code, KyLoginApi.ThirdLoginType loginType) {
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login", "1");
                mSupportDialog.onDialogDismiss();
                getMvpView().dismissLoadView();
                doThirdLogin(code, loginType);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().loginFail();
                getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
            }

            @Override
            public void onLoginFailure(String msg) {
                getMvpView().loginFail();
                getMvpView().showToast(msg);
            }
        });
    }

    /**
     * The channel, code, auth_info and redirect_uri of a third-party account, for its login here
     * and for its bind in ThirdBindPresenter.
     */
    public static void putThirdParams(HashMap<String, String> params, String code, KyLoginApi.ThirdLoginType type) {
        // Types with no case leave the map unchanged. Naver, Twitter and kakao send no
        // redirect_uri. The channel string written here is read back from the request body in
        // onLoadDataSuccess to choose the account type, so a channel value changed here must be
        // changed there as well.
        switch (type) {
            case Login_Tag_Google:
                params.put("channel", "6");
                params.put("code", "google");
                params.put("auth_info", code);
                params.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                break;
            case Login_Tag_FaceBook:
                params.put("channel", "7");
                params.put("code", "facebook");
                params.put("auth_info", code);
                params.put("redirect_uri", SDKSetUtils.getFacebookCallBack());
                break;

            case Login_Tag_Naver:
                params.put("channel", "9");
                params.put("code", "naver");
                params.put("auth_info", code);
                break;
            case Login_Tag_Line:
                params.put("channel", "10");
                params.put("code", "line");
                params.put("auth_info", code);
                params.put("redirect_uri", SDKSetUtils.getLineCallBack());
                break;
            case Login_Tag_Twitter:
                params.put("channel", "11");
                params.put("code", "twitter");
                params.put("auth_info", code);
                break;
            case Login_Tag_kakao:
                params.put("channel", "13");
                params.put("code", "kakao");
                params.put("auth_info", code);
                break;
        }
    }

    /**
     * Builds the server login request from the platform code. plat and client_type are fixed
     * strings, and the reply is handled under Http_Tag_Third_Login.
     */
    private void doThirdLogin(String code, KyLoginApi.ThirdLoginType type) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        putThirdParams(params, code, type);
        params.put("plat", "0");
        params.put("client_type", "4");
        HashMap<String, String> af_info = new HashMap<>();
        af_info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        af_info.put("advertising_id", DeviceInfo.GAID);
        af_info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);
        String infoJson = new Gson().toJson(af_info);
        params.put("af_info", infoJson);
        // LoginPresenter.this is named explicitly because this method is reached from inside the
        // anonymous listener.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Third_Login, LoginBean.class, LoginPresenter.this);
    }

    /**
     * 一键登录
     */
    public void quickLogin() {
        // The request carries no credentials of its own, only the af_info JSON. On success the
        // account type is set to "30".
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> af_info = new HashMap<>();
        af_info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        af_info.put("advertising_id", DeviceInfo.GAID);
        af_info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);
        String infoJson = new Gson().toJson(af_info);
        params.put("af_info", infoJson);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login, LoginBean.class, this);
    }

    /**
     * 找回密码
     */
    public void resetPwd(String email, String password, String code, String passConfirm) {
        // All four arguments must be non-null, because isEmpty is called on them directly, whereas
        // login uses TextUtils.isEmpty.
        if (email.isEmpty() || (!ToolUtils.checkEmail(email))) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        // The checks run in the order email, code, password presence, length, confirmation, and
        // only the first failure is shown.
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        if (password.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        if (!TextUtils.equals(password, passConfirm)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("pass", MD5Utils.MD5(password));
        // pass2 is the digest of the same password, since equality with passConfirm was already
        // checked; passConfirm itself is never sent.
        params.put("pass2", MD5Utils.MD5(password));
        params.put("code", code);
        params.put("channel", "14");
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Reset_Pwd, BaseApiResponse.class, this);
    }

    /**
     * 注册
     */
    public void emailRegister(Activity activity, String email, String pwd, String passConfirm) {
        // The length check runs after the format check, so an address that is well formed but
        // shorter than 8 characters still gets its own email_length_tip message.
        if (email.isEmpty() || (!ToolUtils.checkEmail(email))) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (email.length() <8) {
            getMvpView().showToast(ResourceUtils.getStringId("email_length_tip"));
            return;
        }
        // passConfirm is checked for emptiness before pwd and gets the same message, so an empty
        // confirmation is reported even when pwd is filled.
        if (passConfirm.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }
        if (pwd.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        if (!TextUtils.equals(pwd, passConfirm)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
            return;
        }
        // The register request is built and sent only from the dialog's comfirm callback, so input
        // that passes validation still sends nothing until the user confirms there.
        new ResetPwdTipsDialog(activity, email, new ComfirmCitationCallBack() {
            @Override
            public void comfirm() {
                getMvpView().showLoadingView();
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("pass", MD5Utils.MD5(pwd));
                params.put("pass2", MD5Utils.MD5(pwd));
                // Registration posts the literal "email" as the code and the same channel "14" as
                // resetPwd, but to the register tag.
                params.put("code", "email");
                params.put("channel", "14");
                HashMap<String, String> af_info = new HashMap<>();
                af_info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
                af_info.put("advertising_id", DeviceInfo.GAID);
                af_info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);
                String infoJson = new Gson().toJson(af_info);
                params.put("af_info", infoJson);
                // Inside the anonymous callback a bare this would be the ComfirmCitationCallBack,
                // so the presenter is named explicitly as the result receiver.
                new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register, LoginBean.class, LoginPresenter.this);
            }
        }).show();
    }

    /**
     * 自动登录
     */
    public void autoLogin(String userId, String loginCode, String accountType) {
        // account_type is sent in the body, and the success handler copies it from the body onto
        // the returned bean, so the caller's value becomes the stored account type.
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("login_code", loginCode);
        params.put("account_type", accountType);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Second_Login, LoginBean.class, this);
    }

    /**
     * 用户详情
     */
    private void getUserInfoDetail() {
        // Sends an empty parameter map. The reply is stored through saveUserDetail and nothing is
        // shown to the user.
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Info_Detail, UserInfoDetailBean.class, this);
    }

    /**
     * 删除账号
     */
    public void deleteAccount() {
        // On success the view's deleteComplete is called. No loading view is shown here, although
        // the success case still dismisses it.
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Delete, BaseApiResponse.class, this);
    }


    /**
     * 正在在使用游戏
     */
    public void getUserAppGameName() {
        // The success case passes the returned game list to the view's startDelete.
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Game, UserPlayedGameBean.class, this);
    }

    /**
     * 取消删除账号
     */
    public void deleteAccountNotice() {
        // Called from the second confirm click in deleteConformDialog. Its result falls to the
        // default cases, so no view update follows.
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Delete_Cancel, BaseApiResponse.class, this);
    }

    public void getAuthState(String userId) {
        Map<String, String> url_params = new HashMap<>();
        url_params.put("appid", SDKSetUtils.getAppId());
        url_params.put("userId", userId);
    }

    /**
     * The user id and username come from the stored login info, and each becomes an empty string
     * when no one is logged in. The fields are sent through doPostRequestDataByBody, not as the
     * form map used elsewhere.
     */
    public void SubmitAuthInfo(String name, String birth, String idCardNum, String email, String address, String dateOfIssue, String phone) {
        HashMap<String, String> params = new HashMap<>();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        params.put("appid", SDKSetUtils.getAppId());
        params.put("userId", loginInfoBean == null ? "" : loginInfoBean.getUser_id());
        params.put("name", name);
        params.put("birth", birth);
        params.put("idCardNum", idCardNum);
        params.put("email", email);
        params.put("address", address);
        params.put("gameLoginName", loginInfoBean == null ? "" : loginInfoBean.getUsername());
        params.put("dateOfIssue", dateOfIssue);
        params.put("phone", phone);
        new AppCompatRepository().doPostRequestDataByBody(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Submit_AUTH, BaseApiResponse.class, LoginPresenter.this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response, Map<String, String> body) {
        // The superclass handler runs first, then the per-tag handling below.
        super.onLoadDataSuccess(tag, response, body);
        switch (tag) {
            case Http_Tag_Citation_Create:
                getMvpView().dismissLoadView();
                // The reply is cast and dereferenced without a null check, unlike the LoginBean
                // cases.
                CitationBean citationBean = (CitationBean) response.getData();
                getMvpView().loginComplete(citationBean.getCitation(), null);
                break;
            case Http_Tag_Citation_Login:
                LoginBean citation = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (citation != null) {
                    citation.setShow_name(citation.getUsername());
                    // Each path fixes its own account type: "90" here, "30" for quick login, "10"
                    // for email login and registration, and a channel-based value for third-party
                    // login.
                    citation.setAccount_type("90");
                    UserInfoOperateUtil.loginSuccess(citation);
                    getMvpView().loginComplete(citation.getShow_name(), citation.getAccount_type());
                    SDKDanaClient.postEventLogin(citation.getAccount_type());
                    // After a successful password login the error-login record for this username
                    // is updated; loadDataFail writes that record when a login fails.
                    UserInfoOperateUtil.updateErrorLoginBean(citation.getUsername());
                    KyLoginCallBackUtils.onNetLoginResult();
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }

                break;
            case Http_Tag_User_Quick_Login:
                LoginBean loginBean = (LoginBean) response.getData();
                // This runs before the null check, which is allowed because deleteConformDialog
                // returns on a null bean. The deletion notice can therefore open while login
                // continues.
                deleteConformDialog(loginBean);
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    loginBean.setShow_name(loginBean.getUsername());
                    loginBean.setAccount_type("30");
                    UserInfoOperateUtil.loginSuccess(loginBean);
                    // getEquip must not be null, since isEmpty is called on it directly; an empty
                    // string leaves the saved quick-login value unchanged.
                    if (!loginBean.getEquip().isEmpty()) {
                        UserInfoOperateUtil.saveQuickLoginEquip(loginBean.getEquip());
                    }
                    getMvpView().loginComplete(loginBean.getShow_name(), loginBean.getAccount_type());
                    // A reply with is_register equal to "true" posts both a register and a login
                    // event; any other value posts only the login event. A null is_register would
                    // throw here.
                    if (loginBean.getIs_register().equals("true")) {
                        SDKDanaClient.postEventRegister(loginBean.getAccount_type());
                        SDKDanaClient.postEventLogin(loginBean.getAccount_type());
                    } else {
                        SDKDanaClient.postEventLogin(loginBean.getAccount_type());
                    }
                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(loginBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Login:
                LoginBean userLoginBean = (LoginBean) response.getData();
                deleteConformDialog(userLoginBean);
                getMvpView().dismissLoadView();
                if (userLoginBean != null) {
                    userLoginBean.setShow_name(userLoginBean.getUsername());
                    userLoginBean.setAccount_type("10");
                    UserInfoOperateUtil.loginSuccess(userLoginBean);
                    getMvpView().loginComplete(userLoginBean.getShow_name(), userLoginBean.getAccount_type());
                    SDKDanaClient.postEventLogin(userLoginBean.getAccount_type());
                    UserInfoOperateUtil.updateErrorLoginBean(userLoginBean.getUsername());
                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(userLoginBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Register:
                LoginBean loginRegisterBean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (loginRegisterBean != null) {
                    // The show name is taken from the email in the request body, because
                    // registration does not set it from the returned username.
                    loginRegisterBean.setShow_name(body.get("email"));
                    loginRegisterBean.setAccount_type("10");
                    UserInfoOperateUtil.loginSuccess(loginRegisterBean);
                    getMvpView().loginComplete(loginRegisterBean.getShow_name(), loginRegisterBean.getAccount_type());
                    SDKDanaClient.postEventRegister("10");
                    SDKDanaClient.postEventLogin("10");
                    getAuthState(loginRegisterBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Info_Detail:
                UserInfoOperateUtil.saveUserDetail((UserInfoDetailBean) response.getData());
                break;
            case Http_Tag_User_Second_Login:
                LoginBean autoLoginBean = (LoginBean) response.getData();
                deleteConformDialog(autoLoginBean);
                getMvpView().dismissLoadView();
                if (autoLoginBean != null) {
                    // The account type is the value passed to autoLogin, read back from the
                    // request body. show_name is not set in this case, so loginComplete receives
                    // the username.
                    autoLoginBean.setAccount_type(body.get("account_type"));
                    UserInfoOperateUtil.loginSuccess(autoLoginBean);
                    getMvpView().loginComplete(autoLoginBean.getUsername(), autoLoginBean.getAccount_type());
                    SDKDanaClient.postEventLogin(autoLoginBean.getAccount_type());
                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(autoLoginBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Third_Login:
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login_complete", "success");
                LoginBean thirdBean = (LoginBean) response.getData();
                deleteConformDialog(thirdBean);
                getMvpView().dismissLoadView();
                if (thirdBean != null) {
                    thirdBean.setShow_name(thirdBean.getUsername());
                    String channel = body.get("channel");
                    // Maps the request channel to an account type; for example, a Google login has
                    // channel "6" set by putThirdParams, which gives account type "40". A channel
                    // not listed leaves whatever account type the server returned.
                    if (TextUtils.equals(channel, "6"))
                        thirdBean.setAccount_type("40");
                    else if (TextUtils.equals(channel, "7"))
                        thirdBean.setAccount_type("50");
                    else if (TextUtils.equals(channel, "9"))
                        thirdBean.setAccount_type("60");
                    else if (TextUtils.equals(channel, "10"))
                        thirdBean.setAccount_type("70");
                    else if (TextUtils.equals(channel, "11"))
                        thirdBean.setAccount_type("80");
                    else if (TextUtils.equals(channel, "13"))
                        thirdBean.setAccount_type("100");
                    UserInfoOperateUtil.loginSuccess(thirdBean);
                    getMvpView().loginComplete(thirdBean.getUsername(), thirdBean.getAccount_type());
                    if (thirdBean.getIs_register().equals("true")) {
                        SDKDanaClient.postEventRegister(thirdBean.getAccount_type());
                        SDKDanaClient.postEventLogin(thirdBean.getAccount_type());
                    } else {
                        SDKDanaClient.postEventLogin(thirdBean.getAccount_type());
                    }
                    // skloginComplete is called only on this third-party path, after the register
                    // and login events.
                    SDKDanaClient.skloginComplete();
                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(thirdBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Delete:
                getMvpView().dismissLoadView();
                getMvpView().deleteComplete();
                break;
            case Http_Tag_User_Game:
                getMvpView().dismissLoadView();
                UserPlayedGameBean bean = (UserPlayedGameBean) response.getData();
                getMvpView().startDelete(bean.getGames());
                break;
            case Http_Tag_Reset_Pwd:
                getMvpView().dismissLoadView();
                getMvpView().showToast(ResourceUtils.getStringId("ky_find_pwd_set_success"));
                getMvpView().resetPwd();
                SDKDanaClient.postFindPwd(2);
                break;
            case Http_Tag_AUTH_STATE:
                // The reply data is cast to Boolean and unboxed; false opens the
                // name-authentication dialog on whatever activity is currently on top.
                Boolean isAuth = (Boolean) response.getData();
                if (isAuth == false) {
                    new AuthNameDialog(ActivityStack.getTopActivity()).show();
                }
                break;
            case Http_Tag_Submit_AUTH:
                // A successful identity submission reports login completion with empty name and
                // account type. Control then reaches default, which only breaks.
                getMvpView().loginComplete("", "");
            default:
                break;
        }
    }

    /**
     * Left empty, so replies that reach this overload cause no view change; all tag handling is in
     * the three-argument version.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {

    }

    /**
     * Sends the tracking IDs as flat fields rather than nested JSON. idfa is always an empty
     * string, and user_id is empty when no login is stored.
     */
    public void AFInfoSubmit() {
        HashMap<String, String> params = new HashMap<>();
        LoginInfoBean userInfo = UserInfoOperateUtil.getLoginUserInfo();
        params.put("bundle_id", SDKSetUtils.getPackageName());
        params.put("user_id", userInfo == null ? "" : userInfo.getUser_id());
        params.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        params.put("advertising_id", DeviceInfo.GAID);
        params.put("idfa", "");
        params.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_AFInfo, BaseApiResponse.class, this);
    }

    /**
     * 账号处于注销期时弹出提醒，可撤销注销
     */
    public void deleteConformDialog(LoginBean loginBean) {
        // The top activity is read before the guard, but it is used only once the bean reports a
        // nonzero unsubscribe value.
        Activity act = ActivityStack.getTopActivity();
        if (loginBean == null || loginBean.getUnsubscribe() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(act, R.style.dialog_activity);
        View dialogView = LayoutInflater.from(act).inflate(R.layout.uh_dialog_delete_notice, null);

        final TextView notice_content = (TextView) dialogView.findViewById(R.id.notice_content);
        // getUnsubscribe is treated as seconds and turned into milliseconds; the long literal
        // makes the product long, so for example 1,700,000,000 becomes 1,700,000,000,000 instead
        // of overflowing an int.
        final String content = String.format(act.getResources()
                .getString(R.string.uh_login_delete_content_notice),
                TimeUtils.timeStampString(loginBean.getUnsubscribe() * 1000L));

        notice_content.setText(content);
        final Button btn_cancle = (Button) dialogView.findViewById(R.id.btn_cancle);
        notice_content.setTextColor(Color.GRAY);
        btn_cancle.setTextColor(Color.BLACK);
        // Cancel only closes the dialog, so the pending deletion stays in place.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View btn_ok = dialogView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is the dialog's only state. The first OK click swaps in the
                // second notice and relabels cancel; the next click finds different text, sends
                // deleteAccountNotice and closes the dialog.
                if (TextUtils.equals(notice_content.getText(), content)) {
                    notice_content.setText(act.getResources().getString(R.string.uh_login_delete_content_notice2));
                    btn_cancle.setText(act.getResources().getString(R.string.ky_cancel));
                } else {
                    //删除重置
                    deleteAccountNotice();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(dialogView);
        // The transparent window background lets the inflated layout draw its own frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed with back or an outside tap, so one of its two buttons
        // must be used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int type, Map<String, String> body, String errMessage, BaseApiResponse response) {
        // This overload also receives the parsed reply, which lets the password-login case read
        // validation data from a failed attempt.
        switch (tag) {
            case Http_Tag_Citation_Create:
                getMvpView().showToast(errMessage);
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_Citation_Login:
                getMvpView().showToast(errMessage);
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_User_Second_Login:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errMessage);
                // A failed auto login calls loginFail in addition to the toast, so the view can
                // fall back from the stored session.
                getMvpView().loginFail();
                break;
            case Http_Tag_User_Game:
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_Reset_Pwd:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errMessage);
                break;
            case Http_Tag_User_Login:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errMessage);
                // The key is the plain email from the request body, matching the username later
                // passed to updateErrorLoginBean on success.
                String username = body.get("email");
                if (response != null) {
                    LoginBean data = (LoginBean) response.getData();
                    if (data != null) {
                        // A first failure for this email creates a new record with the current
                        // time and show_validate flag; later failures refresh both fields on the
                        // existing record, which is then saved either way.
                        ErrorLoginBean errorLoginBean = UserInfoOperateUtil.getErrorLoginBean(username);
                        if (errorLoginBean == null) {
                            errorLoginBean = new ErrorLoginBean(username, System.currentTimeMillis(), data.getShow_validate());
                        } else {
                            errorLoginBean.setLastErrorTime(System.currentTimeMillis());
                            errorLoginBean.setShow_validate(data.getShow_validate());
                        }
                        UserInfoOperateUtil.saveErrorLoginCountHistory(errorLoginBean);
                    }
                }
                break;
            case Http_Tag_User_Register:
            case Http_Tag_User_Quick_Login:
            case Http_Tag_Third_Login:
                // Register, quick and third-party failures post the same "sdk_login_complete" fail
                // event that a third-party success reports as "success".
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login_complete", "fail");
                getMvpView().showToast(errMessage);
                getMvpView().dismissLoadView();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int type, Map<String, String> body, String errMessage) {
        // The superclass handler runs first; the cases below only post the failure event and close
        // the loading view, with no toast or loginFail here.
        super.loadDataFail(tag, type, body, errMessage);
        switch (tag) {
            case Http_Tag_Citation_Create:
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_Citation_Login:
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_User_Second_Login:
            case Http_Tag_User_Login:
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Register:
            case Http_Tag_Third_Login:
                // All five login-type tags, auto and password login included, post the same fail
                // event in this overload.
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login_complete", "fail");
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_User_Game:
                getMvpView().dismissLoadView();
                break;

            default:
                break;
        }
    }
}
