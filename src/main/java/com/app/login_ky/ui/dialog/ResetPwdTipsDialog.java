/*
 * Asks the user to confirm a password reset and shows the email passed in as the message text.
 * Confirm dismisses the dialog and then calls the caller's ComfirmCitationCallBack; cancel only
 * dismisses. The back key is consumed, so one of the two buttons must close it.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.callback.ComfirmCitationCallBack;

/**
 * @des 重置密码提示
 */
public class ResetPwdTipsDialog extends Dialog implements DialogInterface.OnDismissListener {
    ComfirmCitationCallBack callBack;
    Activity context;
    /**
     * Set as the content text as given; this class does not check it.
     */
    private String email;

    public ResetPwdTipsDialog(Activity context, String email, ComfirmCitationCallBack callBack) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.callBack = callBack;
        this.context = context;
        this.email = email;
        // The dismiss listener registered here, onDismiss below, has an empty body.
        this.setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_dialog_resetpwd_tips"));
        initView();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        int width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_width"));
        int height = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_button_width"));
        attributes.width = width;
        attributes.height = height;
        getWindow().setAttributes(attributes);
    }

    private void initView() {
        Button ky_button_cancel = (Button) findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        Button ky_button_confirm = (Button) findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        TextView ky_text_content = (TextView) findViewById(ResourceUtils.getViewId("ky_text_content"));
        ky_text_content.setText(email);
        ky_button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before comfirm, so the dialog is already closing when the caller
                // reacts. The callback runs only from this button, never from cancel.
                dismiss();
                callBack.comfirm();
            }
        });
        ky_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for back without calling super stops Dialog's default handling from
        // closing the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
