/*
 * Shows a one-button invitation over the given activity, reusing the hint layout with upgrade
 * texts. onCreate fills the title, content and button from string resources and makes the button
 * dismiss this dialog before it shows LoginHomeActivity in its account-upgrade mode. show centres
 * and sizes the window after the dialog is shown. The activity passed in serves as the dialog's
 * context, as the owner of the upgrade screen and as the source of the dimension resources.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginHomeActivity;

/**
 * Invites a guest to upgrade the account. The button opens the upgrade screen (LoginHomeActivity
 * with KY_START_ACCOUNT_UPGRADE_CODE); back closes the invitation.
 */
public class KyUpgradeActivityDialog extends Dialog {

    /**
     * Kept after construction because the button hands it to the upgrade screen and show reads the
     * window size from its resources.
     */
    private final Activity activity;

    public KyUpgradeActivityDialog(Activity activity) {
        // The style is looked up by name at run time through ResourceUtils, not through a
        // generated constant.
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_hint"));
        TextView title = (TextView) findViewById(ResourceUtils.getViewId("ky_text_title"));
        TextView content = (TextView) findViewById(ResourceUtils.getViewId("ky_text_content"));
        Button confirm = (Button) findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        title.setText(ResourceUtils.getStringId("ky_float_upgrade"));
        content.setText(ResourceUtils.getStringId("ky_upgrade_tips_content"));
        confirm.setText(ResourceUtils.getStringId("ky_upgrade_now"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the upgrade screen is shown, so the invitation and the upgrade
                // screen are never open together.
                dismiss();
                new LoginHomeActivity(activity, LoginHomeActivity.KY_START_ACCOUNT_UPGRADE_CODE).show();
            }
        });
    }

    @Override
    public void show() {
        // Same size as KyHintActivityDialog, whose layout this dialog shares.
        super.show();
        // The attributes are changed only after super.show(), once the window is set up. Width and
        // height come from dimension resources, so they are pixel sizes for the current screen
        // density.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        attributes.height = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        getWindow().setAttributes(attributes);
    }
}
