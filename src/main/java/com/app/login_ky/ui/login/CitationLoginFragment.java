/*
 * Builds the key page of the login dialog on top of LoginPageHolder: initView looks up the key and
 * password fields and wires the back, create and login buttons. Both action buttons drop quick
 * repeat taps, check the trimmed input, show the loading view and hand the request to the page's
 * LoginPresenter. The presenter answers through loginComplete, which tells the two outcomes apart
 * by a null account type. Only a login closes the whole dialog; after a key is created the page
 * stays open with the new key filled in.
 */
package com.app.login_ky.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.KyEnterGameToast;

/**
 * Key ("citation") page: creates a key protected by a password, or logs in with key and password.
 */
public class CitationLoginFragment extends LoginPageHolder {

    /**
     * Set in initView, so they stay null until the page is first filled.
     */
    private EditText citationInput, pwdInput;

    private CitationLoginFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static CitationLoginFragment newInstance(ISupportDialog supportDialog) {
        return new CitationLoginFragment(supportDialog);
    }

    @Override
    protected String layoutName() {
        return "ky_fragment_citation_login";
    }

    @Override
    protected void initView() {
        citationInput = find("ky_citation_input");
        pwdInput = find("ky_citation_pwd_input");
        find("ky_citation_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        find("ky_citation_create").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that NoDoubleClickUtils reports as repeats are dropped, so a quick double
                // tap does not send two create requests.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Creating needs only the password; the key field may be empty because the new key
                // comes back through loginComplete.
                if (TextUtils.isEmpty(textOf(pwdInput))) {
                    showToast(ResourceUtils.getStringId("ky_citation_input_pwd"));
                    return;
                }
                // The page only shows the loading view; on a failed login it is hidden through
                // LoginPageHolder.loginFail.
                showLoadingView();
                loginPresenter.citationCreate(textOf(pwdInput));
            }
        });
        find("ky_citation_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Login needs both fields. An empty or spaces-only key or password shows a toast
                // and sends nothing.
                if (TextUtils.isEmpty(textOf(citationInput)) || TextUtils.isEmpty(textOf(pwdInput))) {
                    showToast(ResourceUtils.getStringId("ky_citation_input_all"));
                    return;
                }
                showLoadingView();
                loginPresenter.citationLogin(textOf(citationInput), textOf(pwdInput));
            }
        });
    }

    /**
     * A created key arrives as (key, null); a login as (name, account type).
     */
    @Override
    public void loginComplete(String userName, String accountType) {
        if (accountType == null) {
            // The created key is written into the key field, so the player can log in with it and
            // the password that is still typed.
            citationInput.setText(userName);
            showToast(ResourceUtils.getStringId("ky_citation_created"));
        } else {
            KyEnterGameToast.showShortToast(mContext, userName, accountType);
            // The toast is shown with the page's context before the whole login dialog is closed.
            closeDialog();
        }
    }
}
