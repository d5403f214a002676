/*
 * Builds the protocol page: inflates its layout into the parent, gives the WebView a plain
 * WebViewClient, makes the close button dismiss the support dialog and binds the two tabs to the
 * two stored addresses. Each fill inflates a new view and replaces the WebView field, and every
 * load goes into that latest WebView.
 */
package com.app.login_ky.ui.user.presentation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * Page of UserProtocolActivity: shows the user agreement (KY_USER_PROTOCOL) or the privacy policy
 * (KY_USER_PRIVATE_PROTOCOL), the addresses the SDK config stored, in a WebView. The user
 * agreement is shown first, or the privacy policy when the config gave no agreement address.
 */
public class UserProtocolFragment extends SupportLayoutHolder {

    private WebView webView;

    private UserProtocolFragment(ISupportDialog dialog) {
        super(dialog);
    }

    public static UserProtocolFragment newInstance(ISupportDialog dialog) {
        return new UserProtocolFragment(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(ResourceUtils.getLayoutId("ky_uc_fragment_protocol"), parent, false);
        parent.addView(view);
        webView = view.findViewById(ResourceUtils.getViewId("ky_uc_protocol_web"));
        // With a default WebViewClient, links that are followed load inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        view.findViewById(ResourceUtils.getViewId("ky_uc_protocol_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSupportDialog.onDialogDismiss();
            }
        });
        String user = AppSharedPreferences.getString("KY_USER_PROTOCOL");
        String privacy = AppSharedPreferences.getString("KY_USER_PRIVATE_PROTOCOL");
        // Each tab captures its address when the page is filled; a value stored later is picked up
        // only on the next fill.
        bindTab(view.findViewById(ResourceUtils.getViewId("ky_uc_protocol_user")), user);
        bindTab(view.findViewById(ResourceUtils.getViewId("ky_uc_protocol_privacy")), privacy);
        // TextUtils.isEmpty treats null as empty too, so a missing agreement address also falls
        // back to the privacy address.
        load(TextUtils.isEmpty(user) ? privacy : user);
    }

    private void bindTab(View tab, final String url) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(url);
            }
        });
    }

    private void load(String url) {
        // The tabs call this on every tap, so tapping the tab already shown reloads its page.
        webView.loadUrl(url);
    }
}
