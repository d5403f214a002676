/*
 * Builds a welcome text after a login and shows it as a short toast; without a context nothing is
 * shown.
 */
package com.app.commom_ky.view;

import android.content.Context;
import android.text.TextUtils;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;

/**
 * The "welcome" toast after a login. Only the user name is shown.
 */
public class KyEnterGameToast {

    public static void showShortToast(Context context, String userName, String accountType) {
        if (context == null) {
            return;
        }
        String text;
        // An empty name uses the text without a placeholder; otherwise the name is passed as the
        // format argument of ky_enter_game_welcome_name.
        if (TextUtils.isEmpty(userName)) {
            text = context.getString(ResourceUtils.getStringId("ky_enter_game_welcome"));
        } else {
            text = context.getString(ResourceUtils.getStringId("ky_enter_game_welcome_name"), userName);
        }
        ToastUtils.showShortToast(context, text);
    }
}
