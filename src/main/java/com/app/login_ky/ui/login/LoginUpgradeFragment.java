/*
 * Runs the login-way list in one of two modes, fixed by the type given to newInstance. initView
 * sets the title, and in upgrade mode it also creates a ThirdBindPresenter and shows a close
 * button. It then lets LoginWayPresenter fill the list, which reports taps through toLoginType. In
 * login mode a tap starts guest, e-mail or key login, or a third-party login through
 * LoginPresenter whose success arrives in loginComplete. In upgrade mode a tap binds e-mail
 * through BindEmailDialog or a third-party account through ThirdBindPresenter, and both paths end
 * in upgradeDone.
 */
package com.app.login_ky.ui.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.dialog.BindEmailDialog;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.login.presenter.LoginWayPresenter;
import com.app.login_ky.ui.login.view.LoginWayView;
import com.app.login_ky.ui.user.presenter.ThirdBindPresenter;
import com.app.login_ky.ui.user.view.ThirdBindView;
import com.app.login_ky.utils.KyLoginApi;

/**
 * Root page of LoginHomeActivity: the list of login ways. Type 1001 logs in with the tapped way;
 * type 1002 upgrades the current (guest) account by binding the tapped way to it.
 */
public class LoginUpgradeFragment extends LoginPageHolder implements LoginWayView, ThirdBindView {

    /**
     * Only this value turns on upgrade mode; any other type, such as 1001, gives the login list.
     */
    public static final int TYPE_UPGRADE = 1002;

    private final int type;
    /**
     * Created only in upgrade mode, so it stays null in login mode; only upgrade uses it, and
     * upgrade is reached only when type is TYPE_UPGRADE.
     */
    private ThirdBindPresenter thirdBindPresenter;

    private LoginUpgradeFragment(ISupportDialog supportDialog, int type) {
        super(supportDialog);
        this.type = type;
    }

    public static LoginUpgradeFragment newInstance(ISupportDialog supportDialog, int type) {
        return new LoginUpgradeFragment(supportDialog, type);
    }

    @Override
    protected String layoutName() {
        return "ky_fragment_login_way";
    }

    @Override
    protected void initView() {
        TextView title = find("ky_login_way_title");
        RecyclerView list = find("ky_login_way_list");
        if (type == TYPE_UPGRADE) {
            title.setText(ResourceUtils.getStringId("ky_upgrade_bind_account"));
            thirdBindPresenter = new ThirdBindPresenter(this);
            // The login screen cannot be left without logging in; the upgrade offer can.
            View close = find("ky_login_way_close");
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                }
            });
        } else {
            title.setText(ResourceUtils.getStringId("ky_login_way_title"));
        }
        // The type is passed to the presenter along with the list. The presenter object is not
        // kept; its results arrive through toLoginType on this page.
        new LoginWayPresenter(this).setBottomLoginWay(this, mContext, list, type);
    }

    @Override
    public void toLoginType(String way) {
        // Upgrade mode is checked first, so in that mode "guest" and "citation" reach the
        // unknown-way log in upgrade instead of starting a login.
        if (type == TYPE_UPGRADE) {
            upgrade(way);
        } else if (TextUtils.equals(way, "guest")) {
            loginPresenter.quickLogin();
        } else if (TextUtils.equals(way, "account")) {
            start(EmailLoginFragment.newInstance(mSupportDialog, false));
        } else if (TextUtils.equals(way, "citation")) {
            start(CitationLoginFragment.newInstance(mSupportDialog));
        } else if (thirdType(way) != null) {
            // thirdType maps the way to its login type, for example "google" to Login_Tag_Google.
            // mSupportDialog is handed to the presenter together with the activity context.
            loginPresenter.thirdLogin(mContext, thirdType(way), mSupportDialog);
        } else {
            // A way with no match is only logged, and the tap does nothing else.
            Log.i("sklog", "no login for way " + way);
        }
    }

    private void upgrade(String way) {
        if (TextUtils.equals(way, "account")) {
            // BindEmailDialog stores the upgrade itself before it confirms.
            new BindEmailDialog(mContext, new ComfirmCitationCallBack() {
                @Override
                public void comfirm() {
                    upgradeDone();
                }
            }).show();
        } else if (thirdType(way) != null) {
            // Success comes back later, in onThirdBindSuccess.
            thirdBindPresenter.thirdBind(mContext, thirdType(way));
        } else {
            Log.i("sklog", "no upgrade for way " + way);
        }
    }

    @Override
    public void onThirdBindSuccess(int bindType) {
        // ThirdBindPresenter has stored the upgrade.
        upgradeDone();
    }

    /**
     * Same notice as the bind screen's (FsBindAndChangeAccountActivity.onThirdBindSuccess).
     */
    private void upgradeDone() {
        // The login dialog is closed before the notice is shown. TYPE_THIRD_BIND is used for both
        // e-mail and third-party upgrades.
        closeDialog();
        new KyHintActivityDialog(mContext, KyHintActivityDialog.TYPE_THIRD_BIND,
                mContext.getString(ResourceUtils.getStringId("ky_float_upgrade")),
                mContext.getString(ResourceUtils.getStringId("ky_upgrade_success")),
                mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
    }

    @Override
    public void loginComplete(String userName, String accountType) {
        // Reached only by guest and third-party logins started here. The e-mail and key pages have
        // their own presenters and report their own results.
        KyEnterGameToast.showShortToast(mContext, userName, accountType);
        closeDialog();
    }

    /**
     * Compares with TextUtils.equals, so a null way is accepted and gives null. Any other string,
     * including "guest" or "account", also gives null, which callers treat as not a third-party
     * way.
     */
    private static KyLoginApi.ThirdLoginType thirdType(String way) {
        if (TextUtils.equals(way, "google")) {
            return KyLoginApi.ThirdLoginType.Login_Tag_Google;
        } else if (TextUtils.equals(way, "facebook")) {
            return KyLoginApi.ThirdLoginType.Login_Tag_FaceBook;
        } else if (TextUtils.equals(way, "naver")) {
            return KyLoginApi.ThirdLoginType.Login_Tag_Naver;
        } else if (TextUtils.equals(way, "line")) {
            return KyLoginApi.ThirdLoginType.Login_Tag_Line;
        } else if (TextUtils.equals(way, "twitter")) {
            return KyLoginApi.ThirdLoginType.Login_Tag_Twitter;
        } else if (TextUtils.equals(way, "kakao")) {
            return KyLoginApi.ThirdLoginType.Login_Tag_kakao;
        }
        return null;
    }
}
