/*
 * Shows a form for email, verification code, password and password confirmation. It is the view
 * for two presenters: VerifyOperatePresenter requests an email code, and ThirdBindPresenter
 * performs the bind with all four fields. A successful code request starts a 60-second countdown
 * that disables the send button. A successful bind marks the stored account with
 * updateUpgrade("1"), dismisses the dialog and calls the caller's ComfirmCitationCallBack. Every
 * dismiss cancels the countdown through onDismiss, and the back key is consumed, so within this
 * class the dialog closes only through ky_button_back or a successful bind.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;
import com.app.login_ky.ui.user.presenter.ThirdBindPresenter;
import com.app.login_ky.ui.user.view.ThirdBindView;

/**
 * @describe 绑定邮箱弹窗
 */

public class BindEmailDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, VerifyOperateView, ThirdBindView {
    /**
     * Called once for each successful bind, after dismiss.
     */
    ComfirmCitationCallBack callBack;
    Activity context;
    /**
     * Each flag records whether its field currently shows plain text, and flips on every tap of
     * its eye icon.
     */
    private boolean isShowPwd = false;//是否显示密码
    private boolean isShowPwd_confirm = false;//是否显示确认密码
    /**
     * Null until the first successful code request; each success creates a new timer and stores it
     * here.
     */
    private CountDownTimer timer;//验证码倒计时
    private Button ky_text_send_code;
    private EditText ky_edit_email_input, ky_edit_code_input, ky_edit_pwd_input, ky_edit_pwd_input_confirm;
    private ImageView ky_image_show_hidden_pwd, ky_image_show_hidden_pwd_confirm;
    private VerifyOperatePresenter operatePresenter;
    private ThirdBindPresenter thirdBindPresenter;
    private TextView ky_title;

    /**
     * Registering itself as the dismiss listener makes onDismiss run the timer cleanup on every
     * dismiss.
     */
    public BindEmailDialog(Activity context, ComfirmCitationCallBack callBack) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.callBack = callBack;
        this.context = context;
        this.setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the ky_fragment_findpwd_new layout, which initView retitles with
        // ky_upgrade_bind_account.
        setContentView(ResourceUtils.getLayoutId("ky_fragment_findpwd_new"));
        initView();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        int width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_width"));
        int height = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        attributes.width = width;
        attributes.height = height;
        getWindow().setAttributes(attributes);
    }

    private void initView() {
        // Both presenters exist before any click listener is set, so a click always finds them
        // non-null.
        operatePresenter = new VerifyOperatePresenter(this);
        thirdBindPresenter = new ThirdBindPresenter(this);
        ky_title = (TextView) findViewById(ResourceUtils.getViewId("ky_title"));
        findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("ky_button_login")).setOnClickListener(this);
        ky_text_send_code = (Button) findViewById(ResourceUtils.getViewId("ky_text_send_code"));
        ky_edit_email_input = (EditText) findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        ky_edit_code_input = (EditText) findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        ky_edit_pwd_input = (EditText) findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        ky_edit_pwd_input_confirm = (EditText) findViewById(ResourceUtils.getViewId("ky_edit_pwd_input_confirm"));
        ky_image_show_hidden_pwd = (ImageView) findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));
        ky_image_show_hidden_pwd_confirm = (ImageView) findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm"));
        ky_text_send_code.setOnClickListener(this);
        ky_image_show_hidden_pwd.setOnClickListener(this);
        ky_image_show_hidden_pwd_confirm.setOnClickListener(this);
        ky_title.setText(ResourceUtils.getStringId("ky_upgrade_bind_account"));
    }

    private void startCountDownTimer() {
        // Counts 60000 ms in 1000 ms steps. For example, with 45500 ms left the button shows 45
        // followed by the ky_unit_second text.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ky_text_send_code != null) {
                    String span = (millisUntilFinished / 1000) + context.getString(ResourceUtils.getStringId("ky_unit_second"));
                    ky_text_send_code.setText(span);
                    // Clickability and grey colour are set again on every tick. onFinish restores
                    // the label, clicking and the selector background.
                    ky_text_send_code.setClickable(false);
                    ky_text_send_code.setBackgroundColor(ContextCompat.getColor(context, ResourceUtils.getColorId("ky_color_7b7b7b")));
                }
            }

            @Override
            public void onFinish() {
                if (ky_text_send_code != null) {
                    ky_text_send_code.setText(context.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    ky_text_send_code.setClickable(true);
                    ky_text_send_code.setBackground(ContextCompat.getDrawable(context, ResourceUtils.getDrawableId("ky_drawable_getcode_selector")));
                }
            }
        };
        timer.start();
    }

    @Override
    public void onClick(View view) {
        // Each click compares the view's id with ids looked up by name, in this order.
        if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {
            dismiss();
        } else if (view.getId() == ResourceUtils.getViewId("delete_bt")) {
            ky_edit_email_input.setText("");
        } else if (view.getId() == ResourceUtils.getViewId("ky_text_send_code")) {
            // NoDoubleClickUtils.isDoubleClick drops a repeated tap, so one tap sends one request.
            // The trimmed email is not checked anywhere in this class.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            operatePresenter.getEmailVerificationCode(context, ky_edit_email_input.getText().toString().trim(), 3);
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_login")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // All four fields are trimmed, passwords included, so leading or trailing spaces are
            // never sent. This class does not compare the password with its confirmation.
            thirdBindPresenter.doEmailBind(context, ky_edit_email_input.getText().toString().trim(), ky_edit_code_input.getText().toString().trim(), ky_edit_pwd_input.getText().toString().trim(), ky_edit_pwd_input_confirm.getText().toString().trim());

        } else if (view.getId() == ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {
            //切换密码是否显示
            if (isShowPwd) {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = false;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            } else {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = true;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }
        } else if (view.getId() == ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm")) {
            //切换密码是否显示
            if (isShowPwd_confirm) {
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_pwd_input_confirm.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = false;
                ky_edit_pwd_input_confirm.setSelection(ky_edit_pwd_input_confirm.getText().length());
            } else {
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input_confirm.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = true;
                ky_edit_pwd_input_confirm.setSelection(ky_edit_pwd_input_confirm.getText().length());
            }
        }
    }

    @Override
    public void loadDataFail(String msg) {

    }

    @Override
    public void dismissLoadView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showToast(int msgId) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A running code countdown would keep ticking and hold this dialog until it ends.
        if (timer != null) {
            // Canceling also stops onFinish, so the send button keeps whatever state it last had.
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for back without calling super skips Dialog's default back handling, so
        // back never closes this dialog. Other keys return false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onPhoneOperateSuccess(int type) {
        // VerifyOperatePresenter calls this only after a code request succeeds, so a failed
        // request leaves the send button usable.
        startCountDownTimer();
        showToast(ResourceUtils.getStringId("ky_get_code_success"));
    }

    @Override
    public void onThirdBindSuccess(int type) {
        Log.i("sklog", "onThirdBindSuccess");
        // The upgrade flag is stored first. dismiss then triggers onDismiss, which cancels any
        // countdown, and the caller's callback runs last.
        UserInfoOperateUtil.updateUpgrade("1");
        dismiss();
        callBack.comfirm();
    }

}
