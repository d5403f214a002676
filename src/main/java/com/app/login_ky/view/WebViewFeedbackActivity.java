/*
 * Builds the feedback address from the gate config, the stored login and the current role, then
 * loads it in a WebView with JavaScript and DOM storage on and no cache. When no address exists,
 * the activity shows a toast and closes. The loading indicator shown before the load is dismissed
 * when a page finishes, when the page asks to hide it, or when the activity is destroyed. JS
 * bridge methods arrive off the UI thread, so each one posts its view or callback work through
 * runOnUiThread.
 */
package com.app.login_ky.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.commom_ky.base.BaseActivity;
import com.app.commom_ky.entity.config.SDKEntranceBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.callback.Delegate;

/**
 * Customer-service web page at the gate's feedback address (SDKSetUtils.getEntry().getUrl()
 * .getFeedback()), opened with the account, app, language and current role as query parameters.
 * Uses the layout of the pay web page (fs_mycardpay) and the same "android" JS bridge:
 * setTitle(title, isHasNewMsg, showMine), showLoading(show) and customerCommitSuccess(),
 * which reaches the game's KyLoginCallBack.customerCommitSuccess(). The layout's "myques" button
 * is hidden and showMine ignored: this page has no list of the player's own requests.
 */
public class WebViewFeedbackActivity extends BaseActivity {

    private WebView mWeb;
    private TextView mTitle;
    private View mRedPoint;
    private String feedbackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("fs_mycardpay"));
        // Applied here and applied again in onWindowFocusChanged each time the window regains
        // focus.
        ToolUtils.fullScreen(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWeb = findViewById(ResourceUtils.getViewId("host_webview"));
        mTitle = findViewById(ResourceUtils.getViewId("title"));
        mRedPoint = findViewById(ResourceUtils.getViewId("red_point"));
        findViewById(ResourceUtils.getViewId("myques")).setVisibility(View.GONE);
        mTitle.setText(ResourceUtils.getStringId("ky_uc_feedback_title"));
        // The red dot starts from the stored flag; the page updates it later through setTitle.
        mRedPoint.setVisibility(UserInfoOperateUtil.isHasNewMsg() ? View.VISIBLE : View.GONE);
        findViewById(ResourceUtils.getViewId("feedback_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first walks back through the page history and closes the
                // activity only at the first page.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }
        });

        feedbackUrl = buildUrl();
        // Returns before initWeb, so no WebView setup or load happens without an address.
        if (feedbackUrl == null) {
            ToastUtils.showShortToast(this, getString(ResourceUtils.getStringId("ky_uc_feedback_unavailable")));
            finish();
            return;
        }
        initWeb();
    }

    /**
     * Null when the gate gave no feedback address.
     */
    private String buildUrl() {
        SDKEntranceBean entry = SDKSetUtils.getEntry();
        // A missing entry, URL block or feedback value all give null, so the activity closes
        // instead of loading.
        String base = entry == null || entry.getUrl() == null ? null : entry.getUrl().getFeedback();
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        // Missing account and role values are sent as empty strings, so those keys are always
        // present.
        LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("app_id", SDKSetUtils.getAppId())
                .appendQueryParameter("user_id", info == null ? "" : emptyIfNull(info.getUser_id()))
                .appendQueryParameter("token", emptyIfNull(UserInfoOperateUtil.getToken()))
                .appendQueryParameter("language", HttpContract.getInstance().initCountry(this).replace("/", ""))
                .appendQueryParameter("server_id", emptyIfNull(UserInfoOperateUtil.SERVERID))
                .appendQueryParameter("role_id", emptyIfNull(UserInfoOperateUtil.ROLEID))
                .appendQueryParameter("role_name", emptyIfNull(UserInfoOperateUtil.ROLENAME));
        return builder.toString();
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private void initWeb() {
        WebSettings settings = mWeb.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each visit fetch the page fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page calls the bridge methods below as window.android followed by the method name.
        mWeb.addJavascriptInterface(new FeedbackJavascriptInterface(), "android");
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for each finished page, including pages reached later inside the web view.
                LoadingUtils.getInstance().dismissLoading();
            }
        });
        Log.i("sklog", "feedback url:" + feedbackUrl);
        LoadingUtils.getInstance().showLoading(this);
        mWeb.loadUrl(feedbackUrl);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ToolUtils.fullScreen(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back behaves like the title-bar back button: it walks the history first, then
        // falls to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb != null && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Called here too, so an indicator still up when the activity closes is taken down.
        LoadingUtils.getInstance().dismissLoading();
        super.onDestroy();
    }

    public class FeedbackJavascriptInterface {

        @JavascriptInterface
        public void customerCommitSuccess() {
            Log.i("sklog", "customerCommitSuccess");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a registered game callback, the commit is dropped.
                    if (Delegate.mLoginCallBack != null) {
                        Delegate.mLoginCallBack.customerCommitSuccess();
                    }
                }
            });
        }

        /**
         * title is a string resource name (shown as given when no such string exists).
         */
        @JavascriptInterface
        public void setTitle(final String title, final boolean isHasNewMsg, final boolean showMine) {
            // Stored at once on the bridge thread, so later readers of the flag, such as the float
            // ball's red dot, see the page's state.
            UserInfoOperateUtil.setIsHasNewMsg(isHasNewMsg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (title != null) {
                        int id = ResourceUtils.getStringId(title);
                        if (id != 0) {
                            mTitle.setText(id);
                        } else {
                            mTitle.setText(title);
                        }
                    }
                    mRedPoint.setVisibility(isHasNewMsg ? View.VISIBLE : View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void showLoading(final boolean show) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a hide request acts; a show request does nothing here.
                    if (!show) {
                        LoadingUtils.getInstance().dismissLoading();
                    }
                }
            });
        }
    }
}
