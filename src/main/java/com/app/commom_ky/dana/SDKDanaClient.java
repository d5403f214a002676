/*
 * Static entry points for the SDK's analytics. Each method names one event, builds a new attribute
 * map from its arguments and passes it to DanaClient's sending methods along with the shared
 * context. The class also keeps one heartbeat manager and the static event hook, and
 * CommonPartyInit.init fills in the Firebase instance. Every event depends on
 * CommonPartyInit.mContext, so nothing should be posted before init.
 */
package com.app.commom_ky.dana;

import android.os.Handler;
import android.os.Looper;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's analytics events. Each one builds its attribute map and reports it through
 * DanaClient.sendDataFlush (AppsFlyer, own report, Firebase). Also owns the heartbeat that runs
 * after a login.
 */
public class SDKDanaClient extends DanaClient {

    /**
     * Default hook, so eventCallBack can be called without a null check.
     */
    private static final KyEventCallBack NO_EVENT_CALLBACK = new KyEventCallBack() {
        @Override
        public void onEevntCallBack(String event, String data) {
        }
    };

    /**
     * Set by CommonPartyInit.init.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Never null: a no-op until setEventCall gives one.
     */
    public static KyEventCallBack eventCallBack = NO_EVENT_CALLBACK;

    /**
     * One shared manager: every login calls start on this same instance rather than creating
     * another.
     */
    private static final HeartPollMgr HEART_POLL = new HeartPollMgr();

    /**
     * Receives the heartbeat request's answer, which needs no handling.
     */
    private static final BasePresenter<BaseView> HEART_PRESENTER = new BasePresenter<BaseView>() {
        @Override
        public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        }
    };

    public static void setEventCall(KyEventCallBack callBack) {
        // Passing null puts the no-op hook back.
        eventCallBack = callBack == null ? NO_EVENT_CALLBACK : callBack;
    }

    /**
     * Starts (or restarts) the 60 s heartbeat, on the main thread. Called after a login.
     */
    public static void startHeartBeat() {
        // Posts to the main looper, so start runs on the main thread whichever thread logs in. The
        // call returns before the heartbeat starts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HEART_POLL.start();
            }
        });
    }

    /**
     * One heartbeat: the "heartbeat" event and, while signed in, the heartbeat request.
     */
    public static void sendHeartBeat() {
        // The event goes out on every beat, whether or not anyone is signed in.
        post("heartbeat", new HashMap<>());
        if (UserInfoOperateUtil.getLoginUserInfo() != null) {
            // doPostRequestData still adds app_id, device_id, sdk_version, user_id and token to
            // this empty map.
            new AppCompatRepository().doPostRequestData(new HashMap<>(),
                    HttpInterfaceConfig.HttpHelperTag.Http_Tag_Heart_Beat, BaseApiResponse.class, HEART_PRESENTER);
        }
    }

    public static void startApp() {
        post("app_start", new HashMap<>());
    }

    public static void hotStart() {
        post("hot_update_start", new HashMap<>());
    }

    public static void hotEnd() {
        post("hot_update_end", new HashMap<>());
    }

    public static void createRole(String roleId, String roleName, String serverId) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("role_id", roleId);
        attributes.put("role_name", roleName);
        attributes.put("server_id", serverId);
        post("create_role", attributes);
    }

    public static void roleLogin(String roleId, String roleName, String serverId, String level, String vip) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("role_id", roleId);
        attributes.put("role_name", roleName);
        attributes.put("server_id", serverId);
        // level and vip are sent as the strings the game passed, not as numbers.
        attributes.put("level", level);
        attributes.put("vip", vip);
        post("role_login", attributes);
    }

    public static void postLV2(String eventName, String values, String messages) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("values", values);
        attributes.put("messages", messages);
        post(eventName, attributes);
    }

    /**
     * A game event with the game's own attributes (none when params is null).
     */
    public static void sendGameEvent(String eventName, Map<String, Object> params) {
        // Copies the game's map, so changes the game makes after the call do not alter the report;
        // null gives no attributes.
        post(eventName, params == null ? new HashMap<>() : new HashMap<>(params));
    }

    /**
     * @param stayMillis time spent in the background
     */
    public static void postEventEnterFront(long stayMillis) {
        Map<String, Object> attributes = new HashMap<>();
        // Stored as a long, in whatever unit the caller passes.
        attributes.put("stay_time", stayMillis);
        post("enter_front", attributes);
    }

    /**
     * @param stayMillis time spent in the foreground
     */
    public static void postEventEnterBackground(long stayMillis) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("stay_time", stayMillis);
        post("enter_background", attributes);
    }

    /**
     * @param key remote-config key that is true
     */
    public static void remote_config(String key) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("key", key);
        post("remote_config", attributes);
    }

    public static void sdkActivation() {
        post("sdk_activation", new HashMap<>());
    }

    public static void postEventLogout() {
        post("logout", new HashMap<>());
    }

    public static void postClickBall() {
        post("click_float_ball", new HashMap<>());
    }

    /**
     * @param type login way ("guest", "google", "facebook", ...)
     */
    public static void postEventLoginBtnClick(String type) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("type", type);
        post("click_login_way", attributes);
    }

    public static void postEventLogin(String accountType) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("account_type", accountType);
        post("login", attributes);
    }

    public static void postEventRegister(String accountType) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("account_type", accountType);
        post("register", attributes);
    }

    public static void skloginComplete() {
        post("sdk_login_complete", new HashMap<>());
    }

    public static void postFindPwd(int type) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("type", type);
        // The int is boxed to Integer in the map.
        post("find_password", attributes);
    }

    public static void postThirdLoginComplete(String platform) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("platform", platform);
        post("third_login_complete", attributes);
    }

    /**
     * An event the server asked for, sent to the listed receivers ("Appsflyer", "Firebase").
     */
    public static void remote_report(String event, List<String> reportTo, Map<String, Object> params) {
        // Unlike post, this goes through sendRechargeData with the receiver list. Null params or
        // receivers become empty collections, while a non-null params map is passed on itself, not
        // copied.
        sendRechargeData(CommonPartyInit.mContext, event,
                params == null ? new HashMap<>() : params,
                reportTo == null ? new ArrayList<>() : reportTo);
    }

    private static void post(String event, Map<String, Object> attributes) {
        // Single path for every event above except remote_report, through the three-argument
        // sendDataFlush.
        sendDataFlush(CommonPartyInit.mContext, event, attributes);
    }
}
