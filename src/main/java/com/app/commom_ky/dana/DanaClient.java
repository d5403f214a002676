/*
 * Builds analytics events and sends them to up to three places. sendData wraps the caller's
 * attributes with user, device and app fields and posts the JSON through DataReport. Failed sends
 * can be cached for a later resend. sendDataFlush and sendRechargeData first add an ouid to the
 * attributes for non-purchase events, log them to AppsFlyer and send the JSON report. When the app
 * channel read by MetaUtils is the string "null", they also log a Bundle to Firebase. They write
 * ouid into the caller's map, so that map is changed after the call.
 */
package com.app.commom_ky.dana;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.Udid;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.appsflyer.AppsFlyerLib;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据上报
 */
public abstract class DanaClient {

    /**
     * Null attributes or a null context drop the event without notice. Any exception while
     * building the JSON is printed and the event is lost.
     */
    public static void sendData(Context context, String event, Map<String, Object> attributes, boolean retry) {
        if (attributes == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            LoginInfoBean userInfo = UserInfoOperateUtil.getLoginUserInfo();
            JSONObject root = new JSONObject();
            // Without stored entry data, target_id and scene_id are sent as 0.
            if (SDKSetUtils.getEntry() != null) {
                root.put("target_id", SDKSetUtils.getEntry().getTarget_id());
                root.put("scene_id", SDKSetUtils.getEntry().getScene_id());
            } else {
                root.put("target_id", 0);
                root.put("scene_id", 0);
            }

            // A missing login gives an empty ouid here, while the flush methods put "-1" into the
            // attributes.
            root.put("ouid", userInfo == null ? "" : userInfo.getUser_id());
            root.put("did", Udid.getAndriodId(context));
            root.put("project", SDKSetUtils.getAppId());
            root.put("event", event);
            root.put("timestamp", System.currentTimeMillis());
            root.put("platform", "android");

            JSONObject data = new JSONObject();
            // Caller keys are copied first, so the fixed keys below overwrite any attribute with
            // the same name.
            for (String key : attributes.keySet()) {
                data.put(key, attributes.get(key));
            }
            data.put("bundle_name", SDKSetUtils.getAppName());
            data.put("bundle_id", SDKSetUtils.getPackageName());
            data.put("android_id", Udid.getAndriodId(context));
            data.put("advertising_id", DeviceInfo.GAID);
            data.put("lang", HttpContract.getInstance().initCountry(context));
            data.put("model", android.os.Build.MODEL);
            data.put("manufacturer", android.os.Build.BRAND);
            data.put("os_version", android.os.Build.VERSION.RELEASE);
            data.put("sdk_version", "3.0.0_0921");
            data.put("app_version", SDKSetUtils.getAppVersion());
            data.put("device_id", UserInfoOperateUtil.getAppEquip());
            data.put("ip", SDKSetUtils.getIpAddress());
            data.put("firebase_token", DeviceInfo.FIREBASE_TOKEN);
            root.put("properties", data);

            root.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            // When retry is true, a failed post is appended to the cache log and sent again on a
            // later heartbeat.
            DataReport.getInstance().sendData(root, retry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendDataFlush(Context context, String event, Map<String, Object> attributes) {

        // af_purchase skips the ouid, the AppsFlyer log and the JSON report. It can only go to
        // Firebase below.
        if (!"af_purchase".equals(event)) {
            if (null != UserInfoOperateUtil.getLoginUserInfo()) {
                attributes.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            } else {
                attributes.put("ouid", "-1");
            }
            Log.i("sklog", "ToAF:" + event + "\n" + attributes);
            AppsFlyerLib.getInstance().logEvent(CommonPartyInit.mContext, event, attributes);
            // Heartbeats are sent with retry false, so a failed heartbeat is not cached. Every
            // other event is retried.
            sendData(context, event, attributes, !TextUtils.equals(event, "heartbeat"));
        }
        if ("null".equals(MetaUtils.getAppChannel(context))) {
            Bundle bundle = new Bundle();
            Iterator<Map.Entry<String, Object>> iterator = attributes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                // Only the value key is parsed as a double, for example "9.99" becomes 9.99. A
                // non-numeric value throws here, which is not caught. Other entries are stored as
                // strings.
                if (next.getKey().equals("value")) {
                    bundle.putDouble(next.getKey(), Double.valueOf(next.getValue().toString()));
                } else {
                    bundle.putString(next.getKey(), String.valueOf(next.getValue()));
                }
            }
            SDKDanaClient.mFirebaseAnalytics.logEvent(event, bundle);
            // A purchase is logged twice to Firebase, under its own name and as
            // ecommerce_purchase.
            if (event.equals("af_purchase")) {
                SDKDanaClient.mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
            }

        }
    }

    /**
     * This overload only sends the JSON report. It adds no ouid and logs nothing to AppsFlyer or
     * Firebase.
     */
    public static void sendDataFlush(Context context, String event, Map<String, Object> attributes, boolean retry) {
        sendData(context, event, attributes, retry);
    }

    /**
     * Works like sendDataFlush, but reportTo chooses which of "Appsflyer" and "Firebase"
     * receive the event (exact, case-sensitive match). The own report is always sent for
     * non-purchase events. ecommerce_purchase does not depend on the list.
     */
    public static void sendRechargeData(Context context, String event, Map<String, Object> attributes, List<String> reportTo) {

        if (!"af_purchase".equals(event)) {
            if (null != UserInfoOperateUtil.getLoginUserInfo()) {
                attributes.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            } else {
                attributes.put("ouid", "-1");
            }
            // The event is logged once for each matching entry, so a target listed twice logs the
            // event twice.
            for (String target : reportTo) {
                if (TextUtils.equals(target, "Appsflyer")) {
                    Log.i("sklog", "ToAF:" + event + "\n" + attributes);
                    AppsFlyerLib.getInstance().logEvent(CommonPartyInit.mContext, event, attributes);
                }
            }
            sendData(context, event, attributes, !TextUtils.equals(event, "heartbeat"));
        }

        if ("null".equals(MetaUtils.getAppChannel(context))) {
            Bundle bundle = new Bundle();
            Iterator<Map.Entry<String, Object>> iterator = attributes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                if (next.getKey().equals("value")) {
                    bundle.putDouble(next.getKey(), Double.valueOf(next.getValue().toString()));
                } else {
                    bundle.putString(next.getKey(), String.valueOf(next.getValue()));
                }
            }
            for (String target : reportTo) {
                if (TextUtils.equals(target, "Firebase")) {
                    SDKDanaClient.mFirebaseAnalytics.logEvent(event, bundle);
                    Log.i("sklog", "ToFirebase:" + event + "\n" + attributes);
                }
            }
            if (event.equals("af_purchase")) {
                SDKDanaClient.mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
            }
        }
    }

}
