/*
 * Shows the account center for the logged-in user: the user ID, and buttons to bind accounts,
 * switch account, open the feedback page and delete the account. onCreate closes at once if the
 * layout id is zero or no stored login exists. The startType extra can jump straight to the bind
 * screen (1) or into the delete flow (2). Deletion runs getUserAppGameName, then startDelete with
 * the game names, then a dialog that requires typing DELETE, then deleteAccount, and finally a
 * deleteComplete toast. onResume toggles the upgrade badge.
 */
package com.app.login_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseActivity;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.R;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;

import java.util.List;
import java.util.Locale;

public class FsUserCenterActivity extends BaseActivity implements LoginView {

    private LoginPresenter loginPresenter;
    private TextView fs_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceUtils.getLayoutId("fs_user_center_activity_vertical");
        // A zero id is treated as no layout, so the activity closes before any view lookup.
        if (layoutId == 0) {
            finish();
            return;
        }
        setContentView(layoutId);
        ToolUtils.fullScreen(FsUserCenterActivity.this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout fs_user_center_bg = findViewById(ResourceUtils.getViewId("fs_user_center_bg"));
        fs_user_id = findViewById(ResourceUtils.getViewId("fs_user_id"));
        ImageView imgView=findViewById(ResourceUtils.getViewId("img_usercenter_bg"));
        imgView.setImageResource(ResourceUtils.getDrawableId("user_center_bg"));
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        loginPresenter = new LoginPresenter(this);

        // Without stored login info the screen closes before the start type is read, so neither
        // the bind jump nor the delete flow can run.
        if (loginInfoBean == null) {
            finish();
            return;
        } else {
            fs_user_id.setText("ID:" + loginInfoBean.getUser_id());
        }

        // 1 opens the bind screen on top of this one, 2 starts the same delete flow as the delete
        // button, and 0 (default) or any other value does nothing extra.
        int type = getIntent().getIntExtra(STARTTYPEKEY, 0);
        if (type == 1) {
            FsBindAndChangeAccountActivity.launch(this, FsBindAndChangeAccountActivity.KY_TYPE_BIND);

        } else if (type == 2) {
            showLoadingView();
            loginPresenter.getUserAppGameName();
        }

        findViewById(ResourceUtils.getViewId("fs_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(ResourceUtils.getViewId("fs_btn_bind_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FsBindAndChangeAccountActivity.launch(FsUserCenterActivity.this, FsBindAndChangeAccountActivity.KY_TYPE_BIND);

            }
        });

        findViewById(ResourceUtils.getViewId("fs_btn_change_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching account here only clears the local session through logout below; no
                // presenter call is made.
                logout();
            }
        });

        findViewById(ResourceUtils.getViewId("fs_btn_custom_center")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FsUserCenterActivity.this, WebViewFeedbackActivity.class);
                startActivity(intent);
            }
        });

        findViewById(ResourceUtils.getViewId("fs_btn_delete_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                loginPresenter.getUserAppGameName();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ToolUtils.fullScreen(FsUserCenterActivity.this);
        }
    }

    /**
     * Extra key shared by launch and onCreate.
     */
    private static final String STARTTYPEKEY = "startType";


    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, FsUserCenterActivity.class);
        intent.putExtra(STARTTYPEKEY, type);
        context.startActivity(intent);
    }

    @Override
    public void startDelete(List<String> list) {
        StringBuilder deleteList = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                deleteList.append(".").append(s).append("\r\n");
            }
        }
        deleteConformDialog(deleteList.toString());
    }

    public void deleteConformDialog(String deletegames) {
        final Dialog dialog = new Dialog(FsUserCenterActivity.this, R.style.dialog_activity);
        View deleteview = LayoutInflater.from(FsUserCenterActivity.this).inflate(ResourceUtils.getLayoutId("uh_dialog_delete"), null);
        deleteview.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView useGames = deleteview.findViewById(R.id.tx_delete_games);
        useGames.setText(deletegames);
        deleteview.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Upper-cased with Locale.ROOT and trimmed, so " delete " matches; any other input
                // shows the notice and keeps the dialog open.
                String input = ((EditText) deleteview.findViewById(R.id.tx_delete)).getText().toString().toUpperCase(Locale.ROOT).trim();
                if (TextUtils.equals(input, "DELETE")) {
                    // The request is sent before dismissing; its outcome arrives through
                    // deleteComplete.
                    loginPresenter.deleteAccount();
                    dialog.dismiss();
                } else {
                    deleteview.findViewById(R.id.tx_delete_notice).setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.setContentView(deleteview);
        // The window background is made transparent so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel and outside-touch disabled, only the cancel and ok buttons can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Local-only logout: stored user removed, login flag cleared, callback notified, logout event
     * posted, screen closed, in that order.
     */
    private void logout() {
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;

        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the badge reflects the current upgrade state when the user
        // returns from another screen such as the bind screen.
        if (UserInfoOperateUtil.isUpgrade()) {
            findViewById(ResourceUtils.getViewId("user_center_isupgrade")).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceUtils.getViewId("user_center_isupgrade")).setVisibility(View.GONE);
        }
    }

    @Override
    public void loginComplete(String name, String accountType) {

    }

    @Override
    public void deleteComplete() {
        // Only a success toast is shown here; the stored session is left as is.
        ToastUtils.showShortToast(this, getResources().getString(ResourceUtils.getStringId("uh_op_success")));
    }

    @Override
    public void loginFail() {

    }
}
