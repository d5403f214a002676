/*
 * Shows a result message with a title, content and button text supplied by the caller. The type
 * code given to the constructor decides what the button does: TYPE_FIND_PWD opens
 * LoginHomeActivity at KY_START_LOGIN_CODE, TYPE_THIRD_BIND only closes the dialog, and four other
 * types report through KyLoginCallBackUtils.onNetLoginResult before closing. The back key is
 * consumed, so the button is the only way out this class provides.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.utils.KyLoginCallBackUtils;

public class KyHintActivityDialog extends Dialog {
    /**
     * The click handler has no branch for TYPE_PAY_UPGRADE or for unlisted values, so for those
     * the button does nothing.
     */
    public static final int TYPE_FIND_PWD = 1;//已成功找回 跳转登陆
    public static final int TYPE_UPDATE_PWD = 2;//已成功更换密码
    public static final int TYPE_BIND_PHONE = 3;//已成功绑定账号
    public static final int TYPE_REGISTER = 4;//已成功更换注册账号
    public static final int TYPE_UPGRADE = 5;//您已升级成功
    public static final int TYPE_SUBMIT_REQUEST = 6;//已成功提交申请
    public static final int TYPE_PAY_UPGRADE = 7;//充值升级
    public static final int TYPE_THIRD_BIND = 8;//第三方绑定账号
    Activity context;
    int type;
    String title, content, buttonText;

    public KyHintActivityDialog(Activity context, int type, String title, String content, String buttonText) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.context = context;
        this.type = type;
        this.content = content;
        this.buttonText = buttonText;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_hint"));
        initView();
    }

    private void initView() {
        TextView ky_text_title = (TextView) findViewById(ResourceUtils.getViewId("ky_text_title"));
        TextView ky_text_content = (TextView) findViewById(ResourceUtils.getViewId("ky_text_content"));
        Button ky_button_confirm = (Button) findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        ky_text_title.setText(title);
        ky_text_content.setText(content);
        ky_button_confirm.setText(buttonText);
        ky_button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == TYPE_FIND_PWD) {
                    // The login screen is shown before this dialog is dismissed.
                    new LoginHomeActivity(context, LoginHomeActivity.KY_START_LOGIN_CODE).show();
                    dismiss();
                } else if (type == TYPE_THIRD_BIND) {//第三方绑定账号
                    dismiss();
                } else if (type == TYPE_SUBMIT_REQUEST) {
                    // For TYPE_SUBMIT_REQUEST the button leaves the dialog open.
                    return;
                } else if (type == TYPE_REGISTER || type == TYPE_UPDATE_PWD || type == TYPE_BIND_PHONE || type == TYPE_UPGRADE) {
                    // The login result is reported before the dialog closes.
                    KyLoginCallBackUtils.onNetLoginResult();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The window is centred and sized from the ky_small_dialog_width and ky_dialog_width
        // dimensions after super.show().
        int width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        int height = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        attributes.width = width;
        attributes.height = height;
        getWindow().setAttributes(attributes);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for back without calling super skips Dialog's default back handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
