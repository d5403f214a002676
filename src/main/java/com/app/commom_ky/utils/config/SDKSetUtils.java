/*
 * Answers SDK setting queries from two sources: the running app (package manager, resources,
 * meta-data, network interfaces) and strings kept in AppSharedPreferences. Context lookups go
 * through context(), and stored values go through stored(), which turns a missing context or value
 * into "" instead of an exception. Writers and readers share one Gson instance and the same keys,
 * so a value saved by saveSupportLoginType or saveEntry must be read back with the matching type.
 */
package com.app.commom_ky.utils.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.config.SDKEntranceBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MetaUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Read side of the SDK settings: the app itself (id from the KY_APP_ID meta-data, package,
 * name, version), the gate answer, and the config that SDKConfigPresenter stored in
 * AppSharedPreferences.
 */
public class SDKSetUtils {

    /**
     * Keys for config parts this class both writes and reads; the string keys in the getters
     * further down are only read here.
     */
    private static final String KEY_NOTICE = "ky_sdk_notice";
    private static final String KEY_SUPPORT_LOGIN_TYPE = "ky_sdk_support_login_type";
    private static final String KEY_ENTRY = "ky_sdk_entry";

    private static final Gson gson = new Gson();

    /**
     * May be null before CommonPartyInit has a context; every caller except getAppId checks for
     * null before using it.
     */
    private static Context context() {
        return CommonPartyInit.mContext;
    }

    private static String stored(String key) {
        // Maps both a missing context and a missing value to "", so callers only need
        // TextUtils.isEmpty.
        String value = context() == null ? null : AppSharedPreferences.getString(key);
        return value == null ? "" : value;
    }

    public static void saveNotice(SDKConfigBean.NoticeBean notice) {
        // There is no null check: a null notice is written as Gson's JSON text for null.
        AppSharedPreferences.saveString(KEY_NOTICE, gson.toJson(notice));
    }

    public static void saveSupportLoginType(List<SDKConfigBean.SupportLoginBean> list) {
        AppSharedPreferences.saveString(KEY_SUPPORT_LOGIN_TYPE, gson.toJson(list));
    }

    /**
     * A new list on every call (callers modify it); null when the config has not arrived.
     */
    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginType() {
        String json = stored(KEY_SUPPORT_LOGIN_TYPE);
        // Empty means nothing is stored yet; returning null then tells the caller there is no
        // config, which differs from an empty list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so the items come
            // back as SupportLoginBean.
            return gson.fromJson(json, new TypeToken<List<SDKConfigBean.SupportLoginBean>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void saveEntry(SDKEntranceBean bean) {
        // Null stores "", which getEntry reads back as null, so passing null clears the gate
        // answer.
        AppSharedPreferences.saveString(KEY_ENTRY, bean == null ? "" : gson.toJson(bean));
    }

    /**
     * The gate answer, or null before any gate answer was stored.
     */
    public static SDKEntranceBean getEntry() {
        String json = stored(KEY_ENTRY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, SDKEntranceBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The KY_APP_ID meta-data; "" when not set.
     */
    public static String getAppId() {
        String id = MetaUtils.getMetaValue(context(), MetaUtils.KEY_APP_ID);
        return id == null ? "" : id;
    }

    public static String getAppName() {
        Context context = context();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package data; versionName may be null when the manifest
            // sets none, which becomes "".
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The first IPv4 address of an active, non-loopback interface; "" when there is none.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces.
            if (interfaces == null) {
                return "";
            }
            // Interfaces that are down or loopback are skipped, and the first match in the
            // system's enumeration order is returned, so with several active interfaces the code
            // does not choose which one wins.
            for (NetworkInterface nif : Collections.list(interfaces)) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an interface with only IPv6 yields nothing
                    // and the loop moves on to the next interface.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    /**
     * "widthxheight" of the screen in pixels.
     */
    public static String getScreenRatio() {
        Context context = context();
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a display of 1080 by 2340 pixels gives "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getUpgradeSwitch() {
        return stored("ky_sdk_switch_upgrade_account");
    }

    public static String getGoogleCallBack() {
        return stored("ky_sdk_google_callback");
    }

    public static String getFacebookCallBack() {
        return stored("ky_facebook_wechat_callback");
    }

    public static String getLineCallBack() {
        return stored("ky_sdk_line_callback");
    }

    /**
     * The pay page base URL of the config (ratio_py_url, stored as KY_PAY_BASE_URL).
     */
    public static String getPayUrl() {
        return stored("KY_PAY_BASE_URL");
    }
}
