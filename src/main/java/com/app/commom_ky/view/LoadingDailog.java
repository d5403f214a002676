/*
 * Builds the loading dialog in code, with no layout file: buildContent makes the panel and setUp
 * puts it into a dialog with a transparent window. Both helpers are package-private and shared
 * with SendLoadingDailog, whose Builder differs only in the text resource. Callers create the
 * dialog through Builder, which applies setUp, and then show it.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * Loading spinner dialog; with showMessage it also shows the text "ky_loading_text".
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        // A framework dialog theme without an action bar, so only the panel built below is drawn.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    /**
     * The spinner box shared with SendLoadingDailog: a rounded dark panel with a ProgressBar and,
     * when messageName names a string, that text below it.
     */
    static View buildContent(Context context, String messageName) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels; for example, density 2.0 gives 32 px of padding and a 16 px
        // margin above the text.
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80 percent opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(context));

        // A null name, or a name for which getStringId gives 0, leaves only the spinner.
        int messageId = messageName == null ? 0 : ResourceUtils.getStringId(messageName);
        if (messageId != 0) {
            TextView message = new TextView(context);
            message.setText(messageId);
            message.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = padding / 2;
            box.addView(message, params);
        }
        return box;
    }

    static void setUp(Dialog dialog, View content, boolean cancelable) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is made transparent so only the rounded panel shows, not the
            // theme's dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back cancels the dialog only when the builder asked for it; touches outside never
        // dismiss the spinner.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: the text is shown and the dialog is not cancelable.
         */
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

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context);
            setUp(dialog, buildContent(context, showMessage ? "ky_loading_text" : null), cancelable);
            return dialog;
        }
    }
}
