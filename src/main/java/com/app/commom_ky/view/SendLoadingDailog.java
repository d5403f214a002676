/*
 * Creates the loading dialog for sending a request by reusing LoadingDailog's panel and setup, so
 * both spinners look and behave alike and differ only in their text.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Loading dialog shown while a request is being sent; with showMessage it shows the text
 * "ky_send_loading_text".
 */
public class SendLoadingDailog extends Dialog {

    public SendLoadingDailog(Context context) {
        // Uses the same theme as LoadingDailog, so setUp gives the same frameless look.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    public static class Builder {
        private final Context context;
        private boolean showMessage = true;
        private boolean cancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public SendLoadingDailog create() {
            SendLoadingDailog dialog = new SendLoadingDailog(context);
            // With showMessage false the name is null, and the panel holds only the ProgressBar.
            LoadingDailog.setUp(dialog,
                    LoadingDailog.buildContent(context, showMessage ? "ky_send_loading_text" : null), cancelable);
            return dialog;
        }
    }
}
