/*
 * Single callback with no arguments that a dialog calls once its action is confirmed.
 */
package com.app.login_ky.callback;

/**
 * Confirmation from a dialog (ResetPwdTipsDialog confirm, BindEmailDialog bind success).
 */
public interface ComfirmCitationCallBack {

    void comfirm();
}
