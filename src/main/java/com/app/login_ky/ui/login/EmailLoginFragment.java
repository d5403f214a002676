/*
 * Builds one of two pages from the same layout, chosen by the register flag given to newInstance.
 * In login mode it wires links that start a register instance of this class or the find-password
 * page. In register mode it shows the confirmation field and hides those links. The submit button
 * sends the trimmed fields to LoginPresenter as a registration or a login. loginComplete then
 * closes the whole dialog and shows either the registration notice or the enter-game toast.
 */
package com.app.login_ky.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;

/**
 * E-mail login page, or with register = true the e-mail register page (password entered twice).
 */
public class EmailLoginFragment extends LoginPageHolder {

    /**
     * Fixed per instance and read by initView, the submit handler and loginComplete, so one
     * instance never switches between login and register.
     */
    private final boolean register;
    private EditText emailInput, pwdInput, pwdConfirmInput;

    private EmailLoginFragment(ISupportDialog supportDialog, boolean register) {
        super(supportDialog);
        this.register = register;
    }

    public static EmailLoginFragment newInstance(ISupportDialog supportDialog, boolean register) {
        return new EmailLoginFragment(supportDialog, register);
    }

    @Override
    protected String layoutName() {
        return "ky_fragment_email_login";
    }

    @Override
    protected void initView() {
        TextView title = find("ky_email_title");
        Button submit = find("ky_email_submit");
        emailInput = find("ky_email_input");
        pwdInput = find("ky_email_pwd_input");
        // Looked up in both modes but shown only when registering; in login mode its text is never
        // read.
        pwdConfirmInput = find("ky_email_pwd_confirm_input");
        View toRegister = find("ky_email_to_register");
        View toFindPwd = find("ky_email_to_find_pwd");
        find("ky_email_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        if (register) {
            title.setText(ResourceUtils.getStringId("ky_email_register_title"));
            submit.setText(ResourceUtils.getStringId("ky_email_register_button"));
            pwdConfirmInput.setVisibility(View.VISIBLE);
            // The links are hidden and get no listeners, so a register page cannot start another
            // register page or the find-password page.
            toRegister.setVisibility(View.GONE);
            toFindPwd.setVisibility(View.GONE);
        } else {
            title.setText(ResourceUtils.getStringId("ky_email_login_title"));
            submit.setText(ResourceUtils.getStringId("ky_email_login_button"));
            toRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts a new page instance. mSupportDialog is passed on so the new
                    // page closes the same dialog.
                    start(EmailLoginFragment.newInstance(mSupportDialog, true));
                }
            });
            toFindPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(EmailFindPwdFragment.newInstance(mSupportDialog));
                }
            });
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The same flag chosen at construction decides which request is sent.
                if (register) {
                    // LoginPresenter asks for confirmation (ResetPwdTipsDialog) before it registers.
                    loginPresenter.emailRegister(mContext, textOf(emailInput), textOf(pwdInput), textOf(pwdConfirmInput));
                } else {
                    // Login sends only the trimmed e-mail and password; empty values are not
                    // stopped on this page.
                    loginPresenter.login(textOf(emailInput), textOf(pwdInput));
                }
            }
        });
    }

    @Override
    public void loginComplete(String userName, String accountType) {
        // The dialog is closed first, so the notice or toast that follows is not shown on top of
        // the login pages.
        closeDialog();
        if (register) {
            // A registration is reported to the game when the player confirms this notice.
            new KyHintActivityDialog(mContext, KyHintActivityDialog.TYPE_REGISTER,
                    mContext.getString(ResourceUtils.getStringId("ky_email_register_success_title")),
                    mContext.getString(ResourceUtils.getStringId("ky_email_register_success_content")),
                    mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
        } else {
            KyEnterGameToast.showShortToast(mContext, userName, accountType);
        }
    }
}
