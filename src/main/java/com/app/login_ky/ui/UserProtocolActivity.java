/*
 * A dialog that shows the user protocol screen. It reuses the login dialog's layout and loads
 * UserProtocolFragment into its fl_container.
 */
package com.app.login_ky.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.user.presentation.UserProtocolFragment;

public class UserProtocolActivity extends BaseDialog {


    LinearLayout layout;

    public UserProtocolActivity(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
        layout = findViewById(ResourceUtils.getViewId("fl_container"));
        loadRootHolder(layout, UserProtocolFragment.newInstance(this));
    }


    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }


}
