/*
 * Drives the SDK session lifecycle for the host game. init resets the login flag and starts
 * background crash and advertising threads. login stores the caller's callback in Delegate,
 * reports activation, and then either opens the login dialog or auto-logs in with saved
 * credentials. logout reverses the login state and notifies the server. Login state is shared
 * through CommonPartyInit.isLoginSuccess and Delegate.mLoginCallBack, which showFloatBall and
 * logout read. As a BasePresenter, it receives network results in onLoadDataSuccess, where a
 * createRole response may reveal the float view.
 */
package com.app.login_ky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.AdvertisingThread;
import com.app.commom_ky.dana.CrashListThread;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.HasNewMsgBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.view.FloatView;

import java.util.HashMap;
import java.util.Map;

public class BaseAnchor extends BasePresenter {
    /**
     * Replaced on each auto-login; holds the presenter whose view callbacks are defined inline in
     * login.
     */
    private LoginPresenter loginPresenter;
    private String FireBase_Token = ("");


    /**
     * Clears isLoginSuccess so the float ball stays hidden until a login succeeds, then starts
     * each thread without waiting for it.
     */
    public void init() {
        CommonPartyInit.isLoginSuccess = false;
        CrashListThread crashThread = new CrashListThread();
        crashThread.start();

        AdvertisingThread advertisingThread = new AdvertisingThread();
        advertisingThread.start();
    }

    /**
     * Holds the most recent login dialog; both the no-credentials path and the loginFail callback
     * overwrite it with a fresh instance.
     */
    LoginHomeActivity loginHomeActivity;

    /**
     * Needs an activity on ActivityStack. If there is none, it only logs an error, and neither the
     * callback nor activation is recorded.
     */
    public void login(BaseLoginCallBack mLoginCallBack) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            Delegate.mLoginCallBack = mLoginCallBack;
            SDKDanaClient.sdkActivation();
            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
            // Saved credentials count only when the bean exists and both the login code and the
            // user id are non-empty; otherwise the user must log in through the dialog.
            if (loginInfoBean == null || loginInfoBean.getLogin_code().isEmpty() || loginInfoBean.getUser_id().isEmpty()) {
                loginHomeActivity = new LoginHomeActivity(activity, LoginHomeActivity.KY_START_LOGIN_CODE);
                loginHomeActivity.show();
            } else {
                // The view callbacks act on the captured top activity; showToast(int),
                // loadDataFail and deleteComplete do nothing here.
                loginPresenter = new LoginPresenter(new LoginView() {
                    @Override
                    public void showToast(String msg) {
                        ToastUtils.showShortToast(activity, msg);
                    }

                    @Override
                    public void showToast(int resoureId) {

                    }

                    @Override
                    public void loginComplete(String userName, String accountType) {
                        KyEnterGameToast.showShortToast(activity, userName, accountType);
                    }

                    @Override
                    public void loginFail() {
                        // A failed auto-login falls back to the same login dialog as the
                        // no-credentials path.
                        loginHomeActivity = new LoginHomeActivity(activity, LoginHomeActivity.KY_START_LOGIN_CODE);
                        loginHomeActivity.show();
                    }

                    @Override
                    public void loadDataFail(String message) {

                    }

                    @Override
                    public void deleteComplete() {


                    }

                    @Override
                    public void showLoadingView() {
                        LoadingUtils.getInstance().showLoading(activity);

                    }

                    @Override
                    public void dismissLoadView() {
                        LoadingUtils.getInstance().dismissLoading();
                    }
                });
                loginPresenter.autoLogin(loginInfoBean.getUser_id(), loginInfoBean.getLogin_code(), loginInfoBean.getAccount_type());
            }
            return;
        }
        KyLog.e("获取栈顶Activity失败");
    }

    public void showFloatBall(Context context) {
        // The float ball appears only after a successful login and while no BaseDialog is showing,
        // so it does not sit over an open SDK dialog.
        if (CommonPartyInit.isLoginSuccess && !BaseDialog.showDialog) {
            FloatUtil.getInstance().showFloatView(context, new FloatView.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClicked() {
                    SDKDanaClient.postClickBall();
                }
            });
        }
    }


    public void hideFloatBall(Context context) {
        FloatUtil.getInstance().hideFloatView(context);
    }

    /**
     * Local state is cleared and the game callback is told before the server request is sent, so
     * the game sees the logout whatever the request returns.
     */
    public void logout(Context context) {
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        SDKDanaClient.postEventLogout();
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        hideFloatBall(context);
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        Map<String, String> param = new HashMap<>();
        // Sends an empty parameter map. The result reaches onLoadDataSuccess, which has no case
        // for the logout tag, so the response is not acted on.
        appCompatRepository.doGetRequestData(param, HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut, SDKConfigBean.class, this);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KyLoginApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        // Only create-role responses are handled. With is_new above 0 (e.g. 1), the new-message
        // flag is saved as true and the float view is shown if an activity is on top and the app
        // is in the foreground. With is_new 0, false is stored and nothing is shown.
        switch (tag) {
            case Http_Tag_Create_Role:
                if (data.getData() != null && data.getData() instanceof HasNewMsgBean) {
                    HasNewMsgBean hasNewMsgBean = (HasNewMsgBean) data.getData();
                    UserInfoOperateUtil.setIsHasNewMsg(hasNewMsgBean.getIs_new() > 0);
                    Activity activity = ActivityStack.getTopActivity();
                    if (hasNewMsgBean.getIs_new() > 0 && activity != null && ActivityStack.isAppForeground()) {
                        FloatUtil.getInstance().showFloatView(activity);
                    }
                }
                break;
        }
    }

    /**
     * create role report
     */
    public void createRole(HashMap<String, String> param) {
        // Posts the caller's map unchanged; the parsed HasNewMsgBean arrives in onLoadDataSuccess.
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(param, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Create_Role, HasNewMsgBean.class, this);
    }


}
