/*
 * A full-screen dialog that hosts the SDK's login-related screens. The launchCode given to the
 * constructor decides, in onCreate, which fragment is loaded into the fl_container layout: the
 * login screen, the account upgrade screen or the feedback screen. fullScreen hides the navigation
 * bar and keeps the window immersive whenever the system bars change.
 */
package com.app.login_ky.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.custom.SubmitFeedBackFragment;
import com.app.login_ky.ui.login.LoginUpgradeFragment;

public class LoginHomeActivity extends BaseDialog {


    /**
     * Launch codes passed to the constructor and matched by the switch in onCreate.
     */
    public static final int KY_START_LOGIN_CODE = 10001;

    public static final int KY_START_AUTH_NAME_CODE = 10004;

    public static final int KY_START_ACCOUNT_UPGRADE_CODE = 10008;

    public static final int KY_START_CUSTOM_HOME_CODE = 10009;

    public static final String KY_ACCOUNT_REGISTER = "com.ky.account.register";

    LinearLayout layout;

    /**
     * Read only in onCreate, to pick the root fragment.
     */
    int launchCode;

    public LoginHomeActivity(Activity activity, int launchCode) {
        super(activity);
        this.launchCode = launchCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
        layout = findViewById(ResourceUtils.getViewId("fl_container"));
        // KY_START_AUTH_NAME_CODE and any unlisted code match no case, so the container is left
        // empty.
        switch (launchCode) {
            case KY_START_LOGIN_CODE:
                loadRootHolder(layout, LoginUpgradeFragment.newInstance(this, 1001));
                break;
            case KY_START_ACCOUNT_UPGRADE_CODE:
                loadRootHolder(layout, LoginUpgradeFragment.newInstance(this, LoginUpgradeFragment.TYPE_UPGRADE));
                break;
            case KY_START_CUSTOM_HOME_CODE:
                loadRootHolder(layout, SubmitFeedBackFragment.newInstance(this));
                break;
        }
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }

    private void fullScreen() {
        View decorView = getWindow().getDecorView();
        // At first only the navigation bar is hidden; a user touch brings it back, and that
        // visibility change fires the listener below.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Re-enter sticky immersive full screen whenever the system bars change
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });

    }


}
