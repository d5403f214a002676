/*
 * Opens login-module screens on the activity currently on top of ActivityStack, through a lazily
 * created shared instance. Each method reads the top activity at call time.
 */
package com.app.login_ky.utils;

import android.app.Activity;

import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.view.FsUserCenterActivity;

/**
 * ClassName: LaunchUtils
 * PackAge com.app.login_ky.utils
 */
public class LaunchUtils {
    public static LaunchUtils instance;

    public static LaunchUtils getInstance() {
        if (instance == null)
            instance = new LaunchUtils();
        return instance;
    }

    /**
     * 启动个人中心页面，布局存在则启动
     */
    public void startUserCenter() {
        Activity activity = ActivityStack.getTopActivity();
        // A layout id of zero is taken to mean the user-center layout is absent, and then nothing
        // is launched.
        if (ResourceUtils.getLayoutId("fs_user_center_activity_vertical") != 0) {
            FsUserCenterActivity.launch(activity, 0);
        }
    }

    public void startBindPhoneHint() {
        Activity activity = ActivityStack.getTopActivity();
        // When no top activity exists, the failure is only logged.
        if (null == activity) {
            KyLog.e("获取栈顶Activity失败");
        }
    }

    /**
     * 玩家实名认证
     */
    public void startAuthName() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            LoginHomeActivity loginHomeActivity = new LoginHomeActivity(activity, LoginHomeActivity.KY_START_AUTH_NAME_CODE);
        }
    }

    /**
     * 启动指定起始页页面
     */
    public void startPageByTag(int tag) {
        // The tag selects the start page of LoginHomeActivity, for example
        // KY_START_AUTH_NAME_CODE. Nothing opens when there is no top activity.
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            LoginHomeActivity loginHomeActivity = new LoginHomeActivity(activity, tag);
            loginHomeActivity.show();
        }
    }
}
