/*
 * Lets the user either switch to another account through a third-party login or bind a third-party
 * account to the current user, with the mode taken from the "type" intent extra. In onCreate,
 * login mode shows the customer-center button, while bind mode asks UserConfigPresenter for the
 * module list. That result arrives in doneUserCenterList, which fills the shared map and asks
 * FsLoginWayPresenter to reload. FsLoginWayPresenter receives the same map instance and the mode.
 * toLoginType takes a provider key and sends it to LoginPresenter, ThirdBindPresenter or logout,
 * and the success callbacks close the screen.
 */
package com.app.login_ky.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseActivity;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.login.presenter.FsLoginWayPresenter;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.login.view.LoginWayView;
import com.app.login_ky.ui.user.presenter.AccountOperatePresenter;
import com.app.login_ky.ui.user.presenter.ThirdBindPresenter;
import com.app.login_ky.ui.user.presenter.UserConfigPresenter;
import com.app.login_ky.ui.user.view.AccountOperateView;
import com.app.login_ky.ui.user.view.ThirdBindView;
import com.app.login_ky.ui.user.view.UserConfigView;
import com.app.login_ky.utils.KyLoginApi;

import java.util.HashMap;

public class FsBindAndChangeAccountActivity extends BaseActivity implements LoginView, LoginWayView, ThirdBindView, AccountOperateView, UserConfigView {

    /**
     * Mode values carried in the "type" extra; toLoginType treats any value other than
     * KY_TYPE_LOGIN as bind mode.
     */
    public static final int KY_TYPE_LOGIN = 1001;
    public static final int KY_TYPE_BIND = 1002;
    private FsLoginWayPresenter fsLoginWayPresenter;
    private LoginPresenter loginPresenter;
    private ThirdBindPresenter thirdBindPresenter;

    private AccountOperatePresenter accountOperatePresenter;
    /**
     * Provider key to module bean; this exact instance is passed to FsLoginWayPresenter in
     * onCreate, so entries added later with put are visible through that shared reference, while
     * assigning a new map to the field would leave the presenter holding the old one; in login
     * mode it stays empty because the module list is only requested in bind mode.
     */
    private HashMap<String, UserModuleBean.FbUserModulesBean> map = new HashMap<>();
    /**
     * Mode read from the intent in onCreate, KY_TYPE_LOGIN when the extra is absent.
     */
    private int type;


    /**
     * Result of getModuleList (bind mode only); beans are stored under the lowercase keys that
     * toLoginType looks up, and the apple bean and logUrl are not kept.
     */
    @Override
    public void doneUserCenterList(UserModuleBean.FbUserModulesBean kakao, UserModuleBean.FbUserModulesBean apple, UserModuleBean.FbUserModulesBean google, UserModuleBean.FbUserModulesBean facebook, UserModuleBean.FbUserModulesBean naver, UserModuleBean.FbUserModulesBean line, UserModuleBean.FbUserModulesBean twitter, UserModuleBean.FbUserModulesBean account, String logUrl) {
        map.put("naver", naver);
        map.put("twitter", twitter);
        map.put("google", google);
        map.put("facebook", facebook);
        map.put("line", line);
        map.put("kakao", kakao);
        map.put("account", account);
        // Runs after all puts so the presenter rebuilds from the filled map.
        fsLoginWayPresenter.reloadData();
    }

    @Override
    public void loadDataFail(String msg) {

    }

    /**
     * Example: launch(ctx, KY_TYPE_BIND) shows the bind title and starts the module request;
     * KY_TYPE_LOGIN shows the change-account title and the custom-center button.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, FsBindAndChangeAccountActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("fs_user_bind_change_activity"));
        ToolUtils.fullScreen(FsBindAndChangeAccountActivity.this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(ResourceUtils.getViewId("fs_user_bind_change_bg")).setBackgroundResource(ResourceUtils.getMipmapId("user_center_bg"));

        TextView fs_text_title = findViewById(ResourceUtils.getViewId("fs_text_title"));
        // Read before the branch and before setBottomLoginWay, which receives it.
        type = getIntent().getIntExtra("type", KY_TYPE_LOGIN);


        if (type == KY_TYPE_LOGIN) {
            fs_text_title.setText(ResourceUtils.getStringId("change_account_content"));

            findViewById(ResourceUtils.getViewId("fs_btn_custom_center")).setVisibility(View.VISIBLE);
        } else {//绑定
            fs_text_title.setText(ResourceUtils.getStringId("ky_upgrade_bind_account"));
            // The presenter is created inline and reports back through doneUserCenterList, which
            // may arrive after the list below is set up with a still-empty map.
            new UserConfigPresenter(this).getModuleList();
        }

        RecyclerView recyclerViewLoginWay = findViewById(ResourceUtils.getViewId("fs_recyclerView_login_way"));


        loginPresenter = new LoginPresenter(this);
        accountOperatePresenter = new AccountOperatePresenter(this);
        thirdBindPresenter = new ThirdBindPresenter(this);

        fsLoginWayPresenter = new FsLoginWayPresenter(this);
        // All presenters are built before this point, so any row tap already has loginPresenter
        // and thirdBindPresenter available.
        fsLoginWayPresenter.setBottomLoginWay(this, recyclerViewLoginWay, map, type);

        findViewById(ResourceUtils.getViewId("fs_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen mode is reapplied on every focus gain, not only once in onCreate.
        if (hasFocus) {
            ToolUtils.fullScreen(FsBindAndChangeAccountActivity.this);
        }
    }


    @Override
    public void toLoginType(String type) {
        if (TextUtils.equals(type, "naver")) {
            //用户中心使用不同的判断
            UserModuleBean.FbUserModulesBean naver = map.get("naver");
            // The parameter type shadows the mode field, hence this.type for the mode check.
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
            } else if (naver != null && !naver.is_bind()) {
                thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
            }
        } else if (TextUtils.equals(type, "facebook")) {
            //用户中心使用不同的判断
            UserModuleBean.FbUserModulesBean facebook = map.get("facebook");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
            } else if (facebook != null && !facebook.is_bind()) {
                thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
            }
        } else if (TextUtils.equals(type, "google")) {
            //用户中心使用不同的判断
            UserModuleBean.FbUserModulesBean google = map.get("google");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Google);
            } else if (google != null && !google.is_bind()) {
                thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Google);
            }
        } else if (TextUtils.equals(type, "line")) {
            //用户中心使用不同的判断
            UserModuleBean.FbUserModulesBean line = map.get("line");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Line);
            } else if (line != null && !line.is_bind()) {
                thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Line);
            }
        } else if (TextUtils.equals(type, "twitter")) {
            //用户中心使用不同的判断
            UserModuleBean.FbUserModulesBean twitter = map.get("twitter");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
            } else if (twitter != null && !twitter.is_bind()) {
                thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
            }
        } else if (TextUtils.equals(type, "logout")) {
            //退出登录
            logout();
        } else if (TextUtils.equals(type, "citation")) {
            // nothing to do for citation
        } else if (TextUtils.equals(type, "kakao")) {
            //用户中心使用不同的判断
            UserModuleBean.FbUserModulesBean kakao = map.get("kakao");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_kakao);
            } else if (kakao != null && !kakao.is_bind()) {
                thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_kakao);
            }

        } else if (TextUtils.equals(type, "account")) {
            //用户中心使用不同的判断
            UserModuleBean.FbUserModulesBean account = map.get("account");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_kakao);
            } else if (account != null && !account.is_bind()) {
                // In bind mode the account row uses the email bind tag.
                thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Bind_Tag_Email);
            }
        }
    }

    /**
     * Steps in order: presenter logout, stored user deleted, login flag cleared, callback
     * notified, logout event posted, screen closed; the callback therefore already sees
     * isLoginSuccess as false.
     */
    private void logout() {
        accountOperatePresenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        // The static callback may be unset, so it is null-checked.
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        finish();
    }

    /**
     * third party bind success
     */
    @Override
    public void onThirdBindSuccess(int bindType) {
        // The success dialog is shown with this activity as its context, and the activity finishes
        // right after, whatever bindType is.
        new KyHintActivityDialog(FsBindAndChangeAccountActivity.this, KyHintActivityDialog.TYPE_THIRD_BIND, getString(ResourceUtils.getStringId("ky_float_upgrade")), getString(ResourceUtils.getStringId("ky_upgrade_success")), getString(ResourceUtils.getStringId("ky_play_game"))).show();
        finish();

    }

    @Override
    public void onAccountOperateSuccess(int requestType) {

    }

    @Override
    public void loginFail() {
    }

    @Override
    public void loginComplete(String name, String accountType) {
        // Shows the entered-game toast with the account name and type, then closes this screen.
        KyEnterGameToast.showShortToast(FsBindAndChangeAccountActivity.this, name, accountType);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the KyLoginApi singleton after the default handling.
        KyLoginApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void deleteComplete() {

    }

}
