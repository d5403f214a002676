/*
 * Starts a third-party sign-in (Google, Facebook, Line or Kakao) or shows an email-binding dialog,
 * and reports the outcome to a caller-supplied listener as a JSON string. thirdLogin stores the
 * listener, login type and activity in fields of a single shared instance, then branches by type.
 * The Google and Line flows launch an activity for a result, and Facebook's SDK also answers
 * through activity results. For those three, the host activity must forward its onActivityResult
 * here, where the request code and the stored type pick the handler. Kakao reports through SDK
 * callbacks directly. A new thirdLogin call replaces the stored listener and type of any login
 * still in progress.
 */
package com.app.login_ky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.dialog.BindEmailDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.User;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public class KyLoginApi
{

    /**
     * These request codes route Google and Line results in onActivityResult; any other code is
     * passed to the Facebook CallbackManager when the stored type allows it.
     */
    private static final int Google_Request_Code = 10002;
    private static final int Line_Request_Code = 10003;

    /**
     * The fields below hold the state of the most recent thirdLogin call and are read later by the
     * asynchronous result handlers.
     */
    private static KyLoginApi mLoginApi = null;
    /**
     * A new CallbackManager is created for each Facebook login; onActivityResult forwards to it
     * only once it is non-null.
     */
    private CallbackManager callbackManager;
    private OnThirdLoginListener mListener;
    private ThirdLoginType mLoginType;
    private Activity context;
    /**
     * Read from manifest metadata each time lineLogin runs.
     */
    private String lineChannelID = "";

    /**
     * Only getInstance creates instances.
     */
    private KyLoginApi() {

    }

    /**
     * method name getInstance
     * method call  获取单例实例对象
     */
    public static KyLoginApi getInstance() {
        if (mLoginApi == null) {
            synchronized (KyLoginApi.class) {
                // The second check inside the lock keeps two threads racing on first use from each
                // creating an instance.
                if (mLoginApi == null) {
                    mLoginApi = new KyLoginApi();
                }
            }
        }
        return mLoginApi;
    }

    /**
     * Registered with LoginManager on each Facebook login. It reports a JSON object with
     * accessToken and userID to mListener, tagged with the mLoginType stored by thirdLogin.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("accessToken", loginResult.getAccessToken().getToken());
                    json.put("userID", loginResult.getAccessToken().getUserId());
                    mListener.onLoginSuccess(json.toString(), mLoginType);
                    // On success an analytics event is sent and the completion is posted with the
                    // platform name "facebook"; the failure paths send only the "fail" event.
                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "success");
                    SDKDanaClient.postThirdLoginComplete("facebook");
                } catch (JSONException e) {
                    mListener.onLoginFailure("facebook login fail");
                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                    e.printStackTrace();
                }
            } else {
                mListener.onLoginFailure("facebook login fail");
                SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
            }
        }

        @Override
        public void onCancel() {
            // A cancel is still reported as a success when a current, unexpired token exists;
            // otherwise the listener gets onLoginCancel.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && !accessToken.isExpired()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("accessToken", accessToken.getToken());
                    json.put("userID", accessToken.getUserId());
                    mListener.onLoginSuccess(json.toString(), mLoginType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.onLoginCancel();
                }
            } else if (mListener != null) {
                mListener.onLoginCancel();
            }
        }

        @Override
        public void onError(FacebookException error) {
            // On an authorization error, any current token is logged out before the failure is
            // reported, so the next attempt does not start from that token.
            if (error instanceof FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
            }
            if (mListener != null) {
                mListener.onLoginFailure(error.toString());
            }
        }
    };

    /**
     * method name thirdLogin
     * method call  第三方登录入口
     *
     * @param activity :登录当前页面
     * @param type     :登录方式类型区分
     * @param listener 第三方登录回调
     */
    public void thirdLogin(Activity activity, ThirdLoginType type, OnThirdLoginListener listener) {
        mListener = listener;
        mLoginType = type;
        this.context = activity;
        // The event value is the enum constant's name, for example "Login_Tag_Google", because the
        // enum does not override toString.
        SDKDanaClient.eventCallBack.onEevntCallBack("click_third_login", type + "");
        switch (type) {
            case Login_Tag_Google:
                // Without a server client id, no ID token can be requested, so the method returns
                // early and the listener is never called.
                String server_client_id = MetaUtils.getGoogleServerClientId(activity);
                if (server_client_id.isEmpty()) {
                    Log.e("KyLoginApi", "请设置google登录requestIdToken所需要的server_client_id,否则无法获取用户的Id_Token");
                    return;
                }
                GoogleSignInOptions mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestId()
                        .requestIdToken(server_client_id)
                        .build();
                GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, mGoogleSignInOptions);
                // Clears any previously signed-in Google account before the sign-in intent is
                // built and launched.
                signInClient.signOut();
                Intent intent = signInClient.getSignInIntent();
                // The result returns through the host activity's onActivityResult with
                // Google_Request_Code, which must be forwarded to this object.
                activity.startActivityForResult(intent, Google_Request_Code);
                break;
            case Login_Tag_FaceBook:
                // The current token and session are cleared first. A fresh CallbackManager is
                // registered, so the callback sees only this attempt.
                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logOut();
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "gaming_profile"));
                break;
            case Login_Tag_Naver:
                break;
            case Login_Tag_Line:
                // lineLogin reads the context field assigned just above, so the assignment must
                // come first.
                lineLogin();
                break;
            case Login_Tag_Twitter:
                loginTwitter(activity);
                break;
            case Login_Tag_kakao:
                loginKakaoPre(activity);
                break;
            case Bind_Tag_Email:
                // Email binding never calls the listener; confirming the dialog finishes whatever
                // activity is on top of ActivityStack.
                BindEmailDialog bindEmailDialog = new BindEmailDialog(activity, new ComfirmCitationCallBack() {
                    @Override
                    public void comfirm() {
                        Log.i("sklog", "comfirm");
                        ActivityStack.getTopActivity().finish();
                    }
                });
                bindEmailDialog.show();
                break;
        }
    }

    /**
     * method name kakao登录预处理
     * method call
     * return void
     */
    private void loginKakaoPre(final Activity context) {
        // As with Google, a missing key logs an error and returns without notifying the listener.
        String kakao_key = MetaUtils.getKakaoKey(context);
        if (kakao_key.isEmpty()) {
            Log.e("KyLoginApi", "请设置kakao登录所需要的KAKAO_KEY,否则无法使用");
            return;
        }
        KakaoSdk.init(context, kakao_key);
        // The logout result is ignored, and login proceeds whether or not the logout failed. This
        // gives each attempt a fresh Kakao session.
        UserApiClient.getInstance().logout(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                loginKakao(context);
                return null;
            }
        });
    }

    /**
     * method name loginKakao
     * method call  执行kakao登录
     * return void
     */
    private void loginKakao(final Activity activity) {
        // One callback serves both the app-based and the account login. After a token arrives, it
        // fetches the user with me() and reports userId, plus nickname fields when a profile
        // exists.
        Function2<OAuthToken, Throwable, Unit> callback = new Function2<OAuthToken, Throwable, Unit>() {
            @Override
            public Unit invoke(OAuthToken oAuthToken, Throwable error) {
                if (error != null) {
                    Log.e("KyLoginApi", error.toString());
                    mListener.onLoginFailure(error.toString());
                } else {
                    UserApiClient.getInstance().me(new Function2<User, Throwable, Unit>() {
                        @Override
                        public Unit invoke(User user, Throwable userError) {
                            if (userError != null) {
                                Log.e("KyLoginApi", userError.toString());
                                mListener.onLoginFailure(userError.toString());
                                SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                            } else {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("userId", user.getId());
                                    if (user.getKakaoAccount() != null && user.getKakaoAccount().getProfile() != null) {
                                        json.put("nickname", user.getKakaoAccount().getProfile().getNickname());
                                        json.put("avatar", user.getKakaoAccount().getProfile().getNickname());
                                    }
                                    mListener.onLoginSuccess(json.toString(), mLoginType);
                                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "success");
                                    SDKDanaClient.postThirdLoginComplete("kakao");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("KyLoginApi", e.toString());
                                    mListener.onLoginFailure("kakao user fail");
                                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                                }
                            }
                            return null;
                        }
                    });
                }
                return null;
            }
        };
        // Login through the KakaoTalk app is preferred when available; otherwise Kakao account
        // login is used.
        if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(activity)) {
            UserApiClient.getInstance().loginWithKakaoTalk(activity, callback);
        } else {
            UserApiClient.getInstance().loginWithKakaoAccount(activity, callback);
        }
    }

    /**
     * method name lineLogin
     * method call  执行line登录
     * return void
     */
    private void lineLogin() {
        // Relies on context having been set by thirdLogin; calling this before thirdLogin would
        // pass a null activity.
        lineChannelID = MetaUtils.getLineChannelId(context);
        Intent loginIntent = null;
        // When the LINE app is installed, the intent authenticates through it; otherwise the
        // intent skips app authentication. Both request only the PROFILE scope.
        if (checkApkExist(context, "jp.naver.line.android")) {
            loginIntent = LineLoginApi.getLoginIntent(
                    context,
                    lineChannelID,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        } else {
            loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(
                    context,
                    lineChannelID,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        }
        // The result comes back with Line_Request_Code and is parsed by handleLineResult.
        context.startActivityForResult(loginIntent, Line_Request_Code);
    }

    /**
     * method name checkApkExist
     * method call  校验apk包是否存在
     *
     * @param context     :
     * @param packageName :
     * @return boolean
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null name counts as not installed. Any exception from the lookup, such as an unknown
        // package, also returns false. With GET_UNINSTALLED_PACKAGES, an uninstalled package whose
        // data was kept also counts as present.
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * method name onActivityResult
     * method call  用于处理Google、Line和Facebook登录回调结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless the stored type is one of these four, so Kakao and email
        // flows never reach the handlers below.
        if (mLoginType == ThirdLoginType.Login_Tag_Google
                || mLoginType == ThirdLoginType.Login_Tag_FaceBook
                || mLoginType == ThirdLoginType.Login_Tag_Line
                || mLoginType == ThirdLoginType.Login_Tag_Twitter) {
            if (requestCode == Google_Request_Code) {
                // A null intent is dropped silently, and the listener receives no callback for
                // that attempt.
                if (data != null) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleGoogleResult(result);
                }

            } else if (requestCode == Line_Request_Code) {
                handleLineResult(data);
            } else if (mLoginType == ThirdLoginType.Login_Tag_Twitter) {

            } else {
                // Any request code other than the Google and Line ones is given to the Facebook
                // SDK here.
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * method name handleGoogleResult
     * method call  处理Google回调event
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        // On success the JSON holds userID and idToken. The ID token was requested in thirdLogin
        // through requestIdToken.
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userID", acct.getId());
                    json.put("idToken", acct.getIdToken());
                    mListener.onLoginSuccess(json.toString(), mLoginType);
                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "success");
                    SDKDanaClient.postThirdLoginComplete("google");
                } catch (JSONException e) {
                    mListener.onLoginFailure("google login fail");
                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                    e.printStackTrace();
                }
            } else {
                mListener.onLoginFailure("google login fail");
                SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
            }
        } else {
            // Cancellation is recognised either by equality with RESULT_CANCELED or by status code
            // 12501. Every other failure is reported with a fixed message that carries no status
            // detail.
            if (result.getStatus() == Status.RESULT_CANCELED || result.getStatus().getStatusCode() == 12501) {
                mListener.onLoginCancel();
            } else {
                mListener.onLoginFailure("google login fail");
            }

        }
    }

    /**
     * method name handleLineResult
     * method call  处理Line回调
     *
     * @return void
     */
    private void handleLineResult(Intent data) {
        LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
        // A success reports only the access token string. CANCEL maps to onLoginCancel, and any
        // other response code maps to a fixed failure message.
        if (loginResult.getResponseCode() == LineApiResponseCode.SUCCESS) {
            JSONObject json = new JSONObject();
            String accessToken = loginResult.getLineCredential().getAccessToken().getTokenString();
            try {
                json.put("accessToken", accessToken);
                mListener.onLoginSuccess(json.toString(), mLoginType);
            } catch (JSONException e) {
                mListener.onLoginFailure(e.toString());
                e.printStackTrace();
            }
        } else if (loginResult.getResponseCode() == LineApiResponseCode.CANCEL) {
            mListener.onLoginCancel();
        } else {
            mListener.onLoginFailure("line login fail");
        }
    }

    public void loginTwitter(Activity context) {

    }

    /**
     * description: Login Event Callback Function
     * ClassName: OnThirdLoginListener
     */
    public interface OnThirdLoginListener {
        /**
         * result is a JSON string whose keys depend on loginType. Google sends userID and idToken,
         * Facebook sends accessToken and userID, and Line sends accessToken. Kakao sends userId,
         * plus nickname and avatar when a profile exists.
         */
        void onLoginSuccess(String result, ThirdLoginType loginType);

        void onLoginCancel();

        void onLoginFailure(String error);
    }


    /**
     * description: 登录方式
     * ClassName: ThirdLoginType
     * PackAge com.app.login_ky.utils
     */
    public enum ThirdLoginType {
        /**
         * The constant names are sent as the click_third_login event value, so renaming a constant
         * changes the reported data.
         */
        Login_Tag_Naver,
        Login_Tag_FaceBook,
        Login_Tag_Google,
        Login_Tag_Line,
        Login_Tag_Twitter,
        Login_Tag_kakao,
        Bind_Tag_Email,
    }
}
