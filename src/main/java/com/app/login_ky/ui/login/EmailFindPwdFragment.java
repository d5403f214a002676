/*
 * Builds the forgot-password page with two presenters: VerifyOperatePresenter requests the e-mail
 * code, and the LoginPresenter inherited from LoginPageHolder submits the reset. Sending a code
 * leaves the address check to the presenter, and on success onPhoneOperateSuccess locks the send
 * button behind a 60-second countdown. Submitting passes the trimmed e-mail, new password, code
 * and confirmation to LoginPresenter.resetPwd, and when the presenter reports success through
 * resetPwd the page pops back. Both buttons drop quick repeat taps.
 */
package com.app.login_ky.ui.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;

/**
 * Forgot-password page: sends a code to the e-mail address, then sets a new password with it.
 * Uses the same layout as BindEmailDialog.
 */
public class EmailFindPwdFragment extends LoginPageHolder implements VerifyOperateView {

    /**
     * Verification-code purpose sent with the request (BindEmailDialog sends 3 for binding).
     */
    private static final int CODE_TYPE_FIND_PWD = 2;

    /**
     * Created in the constructor with this page as its view, so its loading, toast and
     * onPhoneOperateSuccess callbacks arrive here.
     */
    private final VerifyOperatePresenter verifyPresenter;
    private EditText emailInput, codeInput, pwdInput, pwdConfirmInput;
    private Button sendCode;

    private EmailFindPwdFragment(ISupportDialog supportDialog) {
        super(supportDialog);
        verifyPresenter = new VerifyOperatePresenter(this);
    }

    public static EmailFindPwdFragment newInstance(ISupportDialog supportDialog) {
        return new EmailFindPwdFragment(supportDialog);
    }

    @Override
    protected String layoutName() {
        return "ky_fragment_findpwd_new";
    }

    @Override
    protected void initView() {
        TextView title = find("ky_title");
        title.setText(ResourceUtils.getStringId("ky_find_pwd_title"));
        emailInput = find("ky_edit_email_input");
        codeInput = find("ky_edit_code_input");
        pwdInput = find("ky_edit_pwd_input");
        pwdConfirmInput = find("ky_edit_pwd_input_confirm");
        // Kept as a field because the countdown changes its text and enabled state long after
        // initView has returned.
        sendCode = find("ky_text_send_code");
        find("ky_button_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        find("delete_bt").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the e-mail field; the code and password fields keep what was typed.
                emailInput.setText("");
            }
        });
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // No check here: VerifyOperatePresenter rejects an empty or malformed address
                    // with a toast before any request is sent.
                    verifyPresenter.getEmailVerificationCode(mContext, textOf(emailInput), CODE_TYPE_FIND_PWD);
                }
            }
        });
        find("ky_button_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // The order is e-mail, password, code, confirmation. All four are strings, so
                    // swapping two of them would still compile.
                    loginPresenter.resetPwd(textOf(emailInput), textOf(pwdInput), textOf(codeInput), textOf(pwdConfirmInput));
                }
            }
        });
    }

    @Override
    public void onPhoneOperateSuccess(int type) {
        showToast(ResourceUtils.getStringId("ky_get_code_success"));
        // Disabled at once so no second code can be requested while the countdown runs.
        sendCode.setEnabled(false);
        // 60000 ms in 1000 ms steps. Each tick shows the whole seconds left followed by the
        // ky_unit_second text; for example, 45900 ms left gives 45900 / 1000 = 45. onFinish
        // restores the send label and enables the button again.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setText((millisUntilFinished / 1000) + mContext.getString(ResourceUtils.getStringId("ky_unit_second")));
            }

            @Override
            public void onFinish() {
                sendCode.setText(ResourceUtils.getStringId("ky_login_second_code_send"));
                sendCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * The new password is set: back to the e-mail login page.
     */
    @Override
    public void resetPwd() {
        // Pops only this page, so the dialog stays open on the page that started it.
        pop();
    }

    @Override
    public void loginComplete(String userName, String accountType) {

    }
}
