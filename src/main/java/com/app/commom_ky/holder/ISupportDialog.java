/*
 * Contract between a dialog that hosts holders and the pages it shows.
 */
package com.app.commom_ky.holder;

import android.app.Activity;

/**
 * A dialog that hosts page holders (SupportLayoutHolder) through a TransactionDelegate.
 */
public interface ISupportDialog {
    /**
     * The activity that hosts the dialog.
     */
    Activity getMContext();

    TransactionDelegate getTransactionDelegate();

    /**
     * Closes the dialog.
     */
    void onDialogDismiss();
}
