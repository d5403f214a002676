/*
 * Static entry point the game calls into. Both init and login load the SDK config through
 * CommonPartyInit; on success they create the shared login anchor and a pay anchor chosen by the
 * config's payermax flag, then register the activity-lifecycle and foreground listeners once per
 * application. Later calls such as pay, showFloatBall, checkReward and onActivityResult read those
 * static anchors, and while the anchors are null they report an error, log, or return early. Login
 * results come from the login anchor, and the stored login info is turned into a KyUserInfo. Role
 * events write the shared role fields in UserInfoOperateUtil and report to SDKDanaClient and the
 * server.
 */
package com.app.common_mg;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.config.ReportPresenter;
import com.app.commom_ky.dana.KyEventCallBack;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.CrashHandler;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.FSharkEventListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.app.login_ky.BaseAnchor;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.ui.dialog.KyUpgradeActivityDialog;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.view.FsUserCenterActivity;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.ui.adapter.PayWayAdapter;
import com.app.pay_ky.ui.view.MyCardPayActivity;
import com.app.pay_ky.web.WebviewAnchor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.kingnet.pay.DeterminePayAnchor;
import com.kingnet.pay.PayCenterActivity;

import java.util.HashMap;

public class KingNetSdk {
    /**
     * Receives every event SDKDanaClient passes to the callback installed in init; while it is
     * null, those events are dropped.
     */
    public static FSharkEventListener eventListener;

    /**
     * Holds the dialog most recently shown by isAccountUpgrade; each qualifying call replaces it
     * with a new dialog.
     */
    static KyUpgradeActivityDialog kyUpgradeActivityDialog;
    /**
     * Shared login anchor, created by whichever config-success callback runs first, in init or
     * login. While it is null, the SDK has no config yet.
     */
    private static BaseAnchor mBaseAnchor;
    /**
     * Pay anchor chosen once: WebviewAnchor with the config's H5 pay URL when payermax is 1,
     * otherwise DeterminePayAnchor. The null checks keep this first choice even if the config
     * loads again.
     */
    private static PayAnchor mPayAnchor;
    /**
     * Activity passed to init; in this class, only PayDialog reads it to build its dialog.
     */
    public static Activity mContext;
    // Time of the last switch between foreground and background
    private static long stayTimeStamp;
    // The application whose activities the SDK listens to
    private static Application hookedApplication;

    /**
     * Only after the config succeeds are the anchors built and onInitSuccess called. The crash
     * handler, the order remedy, event forwarding, the start-app event and the notification
     * request run whether or not the config succeeds.
     */
    public static void init(Activity context, KyInitCallBack initCallBack) {
        mContext = context;
        CommonPartyInit.init(context.getApplication(), new OnSDKConfigCallback() {
            @Override
             public void onConfigSuccess(SDKConfigBean bean) {
                // The guard stops a later config success from replacing an anchor that login
                // already built.
                if (mBaseAnchor == null) {
                    mBaseAnchor = new BaseAnchor();
                    mBaseAnchor.init();
                }
                if (mPayAnchor == null) {
                    if (bean.getPayermax() == 1) {
                        mPayAnchor = new WebviewAnchor(bean.getH5_pay_url());
                    } else {
                        mPayAnchor = new DeterminePayAnchor();
                    }
                }
                // Hooking is skipped when login already hooked the same application.
                KingNetSdk.hookApplication(context.getApplication());
                // The anchors are built first, so pay or showFloatBall work inside onInitSuccess.
                initCallBack.onInitSuccess();

            }

            @Override
            public void onConfigFail(int errorCode) {
                // After a failure the anchors stay null, so pay reports 20001 and the float-ball
                // calls only log until a later config succeeds.
                initCallBack.onInitFailure(errorCode);
                KyLog.e("sdk init fail");
            }
        });
        CrashHandler.getInstance().init(context);
        OrderCheckUtil.remedyOrder();
        // The callback reads eventListener on each event, so a listener set after init still
        // receives later events.
        SDKDanaClient.setEventCall(new KyEventCallBack() {
            @Override
            public void onEevntCallBack(String event, String data) {
                if (eventListener != null) {
                    eventListener.onEvent(event, data);
                }
            }
        });
        SDKDanaClient.startApp();

        askNotificationPermission(context);

    }
    /**
     * On Android 13 and later, requests POST_NOTIFICATIONS with request code 10000 if it is not
     * granted; the result arrives through the activity's permission-result callback. The cast
     * needs an Activity, which init passes in.
     */
    private static void askNotificationPermission(Context context){
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // The app can already post notifications.
            } else {
                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.POST_NOTIFICATIONS},10000);
            }
        }

    }

    /**
     * Registers the float ball's lifecycle listener and the foreground listener once per
     * application, whichever of init and login has its config first.
     */
    private static void hookApplication(Application application) {
        // Comparing by reference makes the second call, from the other of init and login, a no-op.
        // Without it, the float ball would be hidden twice per pause and every foreground change
        // would be reported twice.
        if (hookedApplication == application) {
            return;
        }
        hookedApplication = application;
        floatBallInit(application);
        sendDanaForeground(application);
    }

    /**
     * Each switch reports the time spent in the previous state and then resets the stamp. For
     * example, coming to the foreground at 10,000 ms and going to the background at 25,000 ms
     * posts 15,000 ms with the background event. The first report measures from registration.
     */
    private static void sendDanaForeground(Application application) {
        stayTimeStamp = System.currentTimeMillis();
        ForegroundCallbacks.init(application).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                SDKDanaClient.postEventEnterFront(System.currentTimeMillis()-stayTimeStamp);
                stayTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onBecameBackground() {
                SDKDanaClient.postEventEnterBackground(System.currentTimeMillis()-stayTimeStamp);
                stayTimeStamp=System.currentTimeMillis();
            }
        });
    }

    /**
     * 浮球不显示
     */
    private static void floatBallInit(Application application) {
        // PayCenterActivity is added to the float ball's no-display list before the lifecycle
        // listener is registered.
        FloatNoDisplayUtil.getInstance().addNoDiaplayActivity(PayCenterActivity.class);
        //添加activit生命周期监听
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            // Hiding on every pause takes the float ball off the activity being left. The null
            // check covers pauses that happen before the anchor exists.
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (null != mBaseAnchor) {
                    mBaseAnchor.hideFloatBall(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Starts a Remote Config fetch whose result does not affect login. If the anchor exists, login
     * runs at once; otherwise a loading view is shown, the config is loaded, and login runs from
     * its success callback.
     */
    public static void login(KyLoginCallBack callBack, Activity activity) {

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                // activate applies any values fetched earlier, so reads made before the new fetch
                // completes see them.
                mFirebaseRemoteConfig.activate();
                mFirebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {
                                // Each of the two flags that reads true is reported to
                                // SDKDanaClient under its own key; a failed fetch reports neither.
                                if (task.isSuccessful()) {
                                    String payermax75Key="payer75_100";
                                    Boolean payermax75=mFirebaseRemoteConfig.getBoolean(payermax75Key);
                                    if (payermax75) {
                                        SDKDanaClient.remote_config(payermax75Key);
                                    }
                                    String payermax50Key="payer50";
                                    Boolean payermax50=mFirebaseRemoteConfig.getBoolean(payermax50Key);
                                    if (payermax50) {
                                        SDKDanaClient.remote_config(payermax50Key);
                                    }

                                }
                            }
                        });
                if (mBaseAnchor == null) {
            // With no anchor and a null activity, nothing happens and the callback is never
            // called.
            if (activity != null) {
                        LoadingUtils.getInstance().showLoading(activity);

                        CommonPartyInit.init(activity.getApplication(),
                                new OnSDKConfigCallback() {
                                    @Override
                                    public void onConfigSuccess(SDKConfigBean bean) {
                                        // The loading view is dismissed on both success and
                                        // failure, before the game's callback runs.
                                        LoadingUtils.getInstance().dismissLoading();
                                        if (mBaseAnchor == null) {
                                            mBaseAnchor = new BaseAnchor();
                                            mBaseAnchor.init();
                                        }
                                        if (mPayAnchor == null) {
                                            if (bean.getPayermax() == 1) {
                                                mPayAnchor = new WebviewAnchor(bean.getH5_pay_url());
                                            } else {
                                                mPayAnchor = new DeterminePayAnchor();
                                            }
                                        }
                                        // Here loginIn runs before hookApplication, the reverse of
                                        // init, where the application is hooked before the
                                        // callback fires.
                                        KingNetSdk.loginIn(callBack, activity);
                                        KingNetSdk.hookApplication(activity.getApplication());
                                    }

                                    @Override
                                    public void onConfigFail(int errorCode) {
                                        LoadingUtils.getInstance().dismissLoading();
                                        if (null != callBack) {
                                            // A config failure reaches the game as login failure
                                            // 20005.
                                            callBack.onLoginFailure(20005, "SDK initialization failed");
                                        }
                                    }
                                });
                        // The crash handler and order remedy start here too, so they run when
                        // login comes before init.
                        CrashHandler.getInstance().init(activity);
                        OrderCheckUtil.remedyOrder();
                    }
        } else {
                    loginIn(callBack, activity);
                }
        
    }

    /**
     * Requires mBaseAnchor to be set, and both callers ensure it. Maps each login-anchor event
     * onto the game's KyLoginCallBack, skipping it when callBack is null.
     */
    private static void loginIn(KyLoginCallBack callBack, Activity activity) {
        mBaseAnchor.login(new BaseLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                if (null != callBack) {
                    LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
                    if (info != null) {
                        // The user-info URL is the config entry's SDK base URL with
                        // /open/auth/userInfo appended. The float ball is then shown on whichever
                        // activity is on top.
                        callBack.onLoginSuccess(new KyUserInfo(info.getUsername(), info.getUser_id(), info.getAccess_token(),SDKSetUtils.getEntry().getUrl().getSdk()+"/open/auth/userInfo"));
                        KingNetSdk.showFloatBall(ActivityStack.getTopActivity());
                    } else {
                        // A login success with no stored login info is reported as failure 20003.
                        callBack.onLoginFailure(20003, " login fail, Server exception");
                    }
                }
                // The announcement check runs after every login success, even when callBack is
                // null.
                CommonPartyInit.checkAnnouncement(activity);
            }

            @Override
            public void onLoginFailure(int code, String message) {
                if (null != callBack) {
                    callBack.onLoginFailure(code, message);
                }
            }

            @Override
            public void onLoginChange() {
                if (callBack != null) {
                    callBack.onLogout();
                }
            }

            @Override
            public void customerCommitSuccess() {
                if (callBack != null) {
                    callBack.customerCommitSuccess();
                }
            }
        });

    }

    /**
     * 显示浮球
     *
     * @param context -on
     */
    public static void showFloatBall(Context context) {

        // Before any config success the anchor is null, and the call only logs.
        if (mBaseAnchor != null) {
            mBaseAnchor.showFloatBall(context);
        } else {
            KyLog.e("sdk init fail");
        }
    }

    /**
     * 隐藏浮球
     *
     * @param context -on
     */
    public static void hideFloatBall(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.hideFloatBall(context);
        } else {
            KyLog.e("sdk init fail");
        }
    }

    /**
     * Spreads out the float view.
     */
    public static void dispatchTouchEvent() {
        // Works on the FloatUtil singleton directly, so it does not depend on init having
        // succeeded.
        FloatUtil.getInstance().spreadFloatView();
    }

    /**
     * Checks run in this order: pay anchor and info present (20001), then CheckPayUtil, which
     * reports its own failures through callback, then a logged-in user (20004). The order is
     * copied from kyPayInfo, except the open uid, which comes from the stored login rather than
     * from the caller.
     */
    public static void pay(KyPayInfo kyPayInfo, final KyPayCallback callback) {
        if (mPayAnchor == null || kyPayInfo == null) {
            if (null != callback) {
                callback.onPayFailure("20001", "Sdk has not init");
            }
            return;
        }
        boolean isPassCheckPayInfo = CheckPayUtil.checkPayInfo(kyPayInfo, callback);
        if (!isPassCheckPayInfo) {
            return;
        }

        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();

        if (loginInfoBean == null) {
            if (null != callback) {
                callback.onPayFailure("20004", "Not logged in");
            }
            return;
        }
        OrderPayInfo orderInfo = new OrderPayInfo();
        orderInfo.setProduct_id(kyPayInfo.product_id);
        orderInfo.setProduct_name(kyPayInfo.product_name);
        orderInfo.setGoogle_pay_id(kyPayInfo.pay_id);
        orderInfo.setPay_amount(kyPayInfo.pay_amount);
        orderInfo.setNotify_url(kyPayInfo.notify_url);
        orderInfo.setApp_name(kyPayInfo.app_name);
        orderInfo.setRole_id(kyPayInfo.role_id);
        orderInfo.setRole_name(kyPayInfo.role_name);
        orderInfo.setOpenuid(loginInfoBean.getUser_id());
        orderInfo.setServer_id(kyPayInfo.server_id);
        orderInfo.setApp_order_id(kyPayInfo.app_order_id);
        orderInfo.setApp_extra1(kyPayInfo.app_extra1);
        orderInfo.setApp_extra2(kyPayInfo.app_extra2);
        orderInfo.setCurrency(kyPayInfo.currency);
        orderInfo.setServer_name(kyPayInfo.server_name);

        Activity activity = ActivityStack.getTopActivity();
        // The payment always opens on the top activity with the default MyCard channel and an
        // empty pay type.
        MyCardPayActivity.launch(activity,orderInfo, "MYCARD_DEFALT","");

    }
    /**
     * Shows a one-column list of pay ways in a transparent dialog built on mContext. Picking an
     * item dismisses the dialog and opens MyCardPayActivity on the top activity with that way and
     * type.
     */
    private static void PayDialog(OrderPayInfo orderInfo){
        final Dialog  payDialog = new Dialog(mContext, ResourceUtils.getStyleId("dialog_activity"));
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_dialog_selectpay"), null);
        RecyclerView recyclerViewPayWay = view.findViewById(ResourceUtils.getViewId("ky_recyclerView_pay_way"));
        PayWayAdapter payWayAdapter = new PayWayAdapter(new PayWayAdapter.OnPayWayClickListener() {
            @Override
            public void onPayWayItemClicked(String payWay,String payType) {
                if (payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                Activity activity = ActivityStack.getTopActivity();
                MyCardPayActivity.launch(activity,orderInfo, payWay,payType);
            }
        });
        recyclerViewPayWay.setLayoutManager(new GridLayoutManager(mContext, 1));
        recyclerViewPayWay.setAdapter(payWayAdapter);
        payDialog.setContentView(view);
        payDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.show();
    }



    public static void isAccountUpgrade() {
        // The dialog is shown only when the upgrade switch is the string "1" and
        // UserInfoOperateUtil.isUpgrade() is true; with no top activity, nothing is shown.
        if (SDKSetUtils.getUpgradeSwitch().equals("1") && UserInfoOperateUtil.isUpgrade()) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                kyUpgradeActivityDialog = new KyUpgradeActivityDialog(activity);
                kyUpgradeActivityDialog.show();
            }
        }
    }

    public static void sendHotUpdateStartEvent() {
        SDKDanaClient.hotStart();
    }

    public static void sendHotUpdateEndEvent() {
        SDKDanaClient.hotEnd();
    }

    /**
     * The shared role fields and the Dana createRole event are set before the login check, so they
     * change even when no user is logged in; only the server report needs a login.
     */
    public static void sendCreateRoleEvent(String roleId, String roleName, String serverId, String level) {
        UserInfoOperateUtil.SERVERID = serverId;
        UserInfoOperateUtil.ROLEID = roleId;
        UserInfoOperateUtil.ROLENAME = roleName;
        SDKDanaClient.createRole(roleId, roleName, serverId);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("server_id", serverId);
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) return;
        hashMap.put("user_id", loginInfoBean.getUser_id());
        hashMap.put("appid", SDKSetUtils.getAppId());
        hashMap.put("role_name", roleName);
        hashMap.put("lv", level);
        hashMap.put("role_id", roleId);
        // This marker sets the create-role report apart from the role-login map, which lacks it.
        hashMap.put("registRole","regist");
        // scene_id falls back to "0" when the config entry is missing.
        if (SDKSetUtils.getEntry() != null) {
            hashMap.put("scene_id", "" + SDKSetUtils.getEntry().getScene_id());
        } else {
            hashMap.put("scene_id", "0");
        }
        new ReportPresenter().createRole(hashMap);
    }

    /**
     * Same shared-field update and Dana event as sendCreateRoleEvent, but the server report goes
     * through the login anchor with the Firebase token added. It is skipped when there is no login
     * or no anchor.
     */
    public static void sendRoleLoginEvent(String roleId, String roleName, String serverId, String level, String vip) {
        UserInfoOperateUtil.SERVERID = serverId;
        UserInfoOperateUtil.ROLEID = roleId;
        UserInfoOperateUtil.ROLENAME = roleName;
        SDKDanaClient.roleLogin(roleId, roleName, serverId, level, vip);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) return;
        hashMap.put("server_id", serverId);
        hashMap.put("user_id", loginInfoBean.getUser_id());
        hashMap.put("appid", SDKSetUtils.getAppId());
        hashMap.put("role_name", roleName);
        hashMap.put("lv", level);
        hashMap.put("role_id", roleId);
        hashMap.put("firebase_token", DeviceInfo.FIREBASE_TOKEN);
        if (SDKSetUtils.getEntry() != null) {
            hashMap.put("scene_id", "" + SDKSetUtils.getEntry().getScene_id());
        } else {
            hashMap.put("scene_id", "0");
        }
        if(mBaseAnchor != null){
            mBaseAnchor.createRole(hashMap);
        }
    }

    public static void sendLv2Event(String eventName, String values, String messages) {
        SDKDanaClient.postLV2(eventName, values, messages);
    }

   public static void getEntrance() {
    }

    public static void logout(Context context) {
        // The user center opens only when the layout name resolves to a non-zero id; otherwise the
        // call does nothing.
        if (ResourceUtils.getLayoutId("fs_user_center_activity_vertical") != 0) {
            FsUserCenterActivity.launch(context, 0);
        }
    }


    /**
     * With no pay anchor, this returns without calling callBack. Otherwise it passes the anchor's
     * status and message through unchanged.
     */
    public static void checkReward(String tranId, final KySdkCallBack callBack) {
        if (mPayAnchor == null) {
            return;
        }
        mPayAnchor.checkReward(tranId, new CheckCallBack() {
            @Override
            public void onCallBack(int status, String msg) {
                callBack.onCallBack(status, msg);

            }
        });
    }

    /**
     * Builds the order like pay, but without currency or server name. A missing login is reported
     * as 10000, while a missing pay anchor returns without calling callBack.
     */
    public static void sendReward(KyPayInfo kyPayInfo, final KySdkCallBack callBack) {
        OrderPayInfo orderInfo = new OrderPayInfo();
        orderInfo.setProduct_id(kyPayInfo.product_id);
        orderInfo.setProduct_name(kyPayInfo.product_name);
        orderInfo.setGoogle_pay_id(kyPayInfo.pay_id);
        orderInfo.setPay_amount(kyPayInfo.pay_amount);
        orderInfo.setNotify_url(kyPayInfo.notify_url);
        orderInfo.setApp_name(kyPayInfo.app_name);
        orderInfo.setRole_id(kyPayInfo.role_id);
        orderInfo.setRole_name(kyPayInfo.role_name);
        orderInfo.setServer_id(kyPayInfo.server_id);
        orderInfo.setApp_order_id(kyPayInfo.app_order_id);
        orderInfo.setApp_extra1(kyPayInfo.app_extra1);
        orderInfo.setApp_extra2(kyPayInfo.app_extra2);
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) {
            //A callback to tell us that you are not signed in
            callBack.onCallBack(10000, "You haven't signed in yet");
            return;
        }
        orderInfo.setOpenuid(loginInfoBean.getUser_id());
        if (mPayAnchor == null) {
            return;
        }
        mPayAnchor.sendReward(orderInfo, new CheckCallBack() {
            @Override
            public void onCallBack(int status, String msg) {
                callBack.onCallBack(status, msg);

            }
        });


    }

    /**
     * Forwards the host activity's results to the login anchor; before any config success they are
     * ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mBaseAnchor) {
            mBaseAnchor.onActivityResult(requestCode, resultCode, data);
        }
    }


    public static void userCenter(Context context) {

        if (ResourceUtils.getLayoutId("fs_user_center_activity_vertical") != 0) {
            FsUserCenterActivity.launch(context, 0);
        }
    }

    public static void sendGameEvent(String eventName, HashMap<String, Object> hashmap) {
        SDKDanaClient.sendGameEvent(eventName, hashmap);
    }
    /**
     * init's forwarding callback reads this field on every event, so a replacement takes effect
     * from the next event.
     */
    public static void setEventListener(FSharkEventListener eventListener) {
        KingNetSdk.eventListener = eventListener;
    }

    /**
     * Uses the same SDKDanaClient call as sendGameEvent, so ad events and game events take one
     * path.
     */
    public static void reportAdEvent(String eventName, HashMap<String, Object> params) {
        SDKDanaClient.sendGameEvent(eventName, params);
    }
    /**
     * 上报游戏角色创建事件
     * 
     * @param roleId 角色ID
     * @param roleName 角色名称
     * @param serverId 服务器ID
     * @param level 角色等级
     */
    public static void reportGameCreateRoleEntryEvent(String roleId, String roleName, int serverId, int level) {
        // Converts the int server id and level to strings and delegates, so the same shared role
        // fields are updated.
        Log.i("sklog","reportGameCreateRoleEntryEvent roleId:"+roleId+" roleName:"+roleName+" serverId:"+serverId+" lv:"+level);
        sendCreateRoleEvent(roleId, roleName, String.valueOf(serverId), String.valueOf(level));
    }

    /**
     * 上报游戏角色登录事件
     * 
     * @param roleId 角色ID
     * @param roleName 角色名称
     * @param serverId 服务器ID
     * @param level 角色等级
     * @param vip VIP等级（字符串）
     */
    public static void reportGameRoleEntryEvent(String roleId, String roleName, int serverId, int level,
                                               String vip, HashMap<String, Object> params) {

        Log.i("sklog","reportGameRoleEntryEvent roleId:"+roleId+" roleName:"+roleName+" serverId:"+serverId+" lv:"+level+" vip:"+vip);
        // Converts the server id and level to strings and delegates to sendRoleLoginEvent.
        sendRoleLoginEvent(roleId, roleName, String.valueOf(serverId), String.valueOf(level), vip);
    }
}
