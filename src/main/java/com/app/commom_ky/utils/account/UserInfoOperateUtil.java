/*
 * Keeps the signed-in account and its side data as JSON or plain strings in AppSharedPreferences,
 * each under its own key, and reads them back through one shared Gson instance. There is no
 * in-memory copy of the account: every write goes through saveCurrent and every read through
 * getLoginUserInfo, which parses the stored JSON again. The failed-login records form one JSON
 * list that is read, changed and written back whole, so those methods are synchronized to keep the
 * read-modify-write steps from interleaving. The role fields SERVERID, ROLEID and ROLENAME are
 * plain statics that the feedback form reads and that are never persisted.
 */
package com.app.commom_ky.utils.account;

import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Store of the signed-in account and what belongs to it, kept as JSON in AppSharedPreferences:
 * the current account, failed-login records, the guest device id, the user detail and the
 * new-message flag. The current role lives in the static fields only.
 */
public class UserInfoOperateUtil {

    private static final String KEY_LOGIN_USER = "ky_login_user_info";
    private static final String KEY_ERROR_LOGIN = "ky_error_login_history";
    private static final String KEY_QUICK_LOGIN_EQUIP = "ky_quick_login_equip";
    private static final String KEY_APP_EQUIP = "ky_app_equip";
    private static final String KEY_USER_DETAIL = "ky_user_info_detail";
    private static final String KEY_HAS_NEW_MSG = "ky_has_new_msg";

    /**
     * Account type value that isUpgrade treats as a guest account.
     */
    private static final String ACCOUNT_TYPE_GUEST = "30";

    /**
     * Current role of the game, public and unsynchronized, and lost when the process ends. They
     * start as "" rather than null, though postFeedBack still checks ROLEID and ROLENAME for null
     * before sending them.
     */
    public static String SERVERID = "";
    public static String ROLEID = "";
    public static String ROLENAME = "";

    private static final Gson gson = new Gson();

    /**
     * The signed-in account, or null when signed out.
     */
    public static synchronized LoginInfoBean getLoginUserInfo() {
        // With no initialised context the method reports signed-out instead of reading the
        // preferences.
        if (CommonPartyInit.mContext == null) {
            return null;
        }
        // An empty string, as written by deleteLoginUser, and JSON that Gson cannot parse both
        // come back as null.
        return fromJson(AppSharedPreferences.getString(KEY_LOGIN_USER), LoginInfoBean.class);
    }

    /**
     * Makes the answer of a login the current account.
     */
    public static synchronized void loginSuccess(LoginBean bean) {
        if (bean == null) {
            return;
        }
        LoginInfoBean info = new LoginInfoBean();
        // A fresh bean is filled and saved, so the previously stored account is replaced whole
        // rather than merged.
        info.syncLogin(bean);
        saveCurrent(info);
    }

    /**
     * Signs the current account out.
     */
    public static synchronized void deleteLoginUser() {
        // Stores the empty string instead of removing the key; getLoginUserInfo treats empty as
        // signed out.
        saveCurrent(null);
    }

    /**
     * Reads the stored account, changes upgraded and writes it back; does nothing when signed out.
     */
    public static synchronized void updateUpgrade(String upgraded) {
        LoginInfoBean info = getLoginUserInfo();
        if (info == null) {
            return;
        }
        info.setUpgraded(upgraded);
        saveCurrent(info);
    }

    /**
     * True while the current account is a guest account that has not been upgraded.
     */
    public static boolean isUpgrade() {
        LoginInfoBean info = getLoginUserInfo();
        // Example: account_type "30" with upgraded 0 gives true; upgraded 1, or any other account
        // type, gives false.
        return info != null && ACCOUNT_TYPE_GUEST.equals(info.getAccount_type()) && info.getUpgraded() != 1;
    }

    public static String getToken() {
        LoginInfoBean info = getLoginUserInfo();
        // Signed out gives "" rather than null; otherwise the stored token is returned unchanged.
        return info == null ? "" : info.getToken();
    }

    /**
     * The device id sent to the servers: the guest-login equip when one was saved, else the
     * Android id, else an id generated once for this install.
     */
    public static synchronized String getAppEquip() {
        // Order matters: an equip saved by saveQuickLoginEquip always wins over the install id, so
        // saving one changes the id sent from then on.
        String equip = AppSharedPreferences.getString(KEY_QUICK_LOGIN_EQUIP);
        if (!TextUtils.isEmpty(equip)) {
            return equip;
        }
        equip = AppSharedPreferences.getString(KEY_APP_EQUIP);
        if (!TextUtils.isEmpty(equip)) {
            return equip;
        }
        // The chosen id is saved under KEY_APP_EQUIP, so later calls return it from the second
        // lookup without asking the system again. A random UUID with its dashes stripped (32 hex
        // characters) is used only when no Android id is available.
        equip = Udid.getAndriodId(CommonPartyInit.mContext);
        if (TextUtils.isEmpty(equip)) {
            equip = UUID.randomUUID().toString().replace("-", "");
        }
        AppSharedPreferences.saveString(KEY_APP_EQUIP, equip);
        return equip;
    }

    /**
     * Saving an empty string makes getAppEquip fall back to the install id again, because it tests
     * with TextUtils.isEmpty.
     */
    public static synchronized void saveQuickLoginEquip(String equip) {
        AppSharedPreferences.saveString(KEY_QUICK_LOGIN_EQUIP, equip);
    }

    /**
     * A null bean is ignored, so the detail stored earlier stays in place.
     */
    public static synchronized void saveUserDetail(UserInfoDetailBean bean) {
        if (bean != null) {
            AppSharedPreferences.saveString(KEY_USER_DETAIL, gson.toJson(bean));
        }
    }

    /**
     * Stored as "1" or "0"; isHasNewMsg treats anything but "1", including a missing value, as
     * false.
     */
    public static void setIsHasNewMsg(boolean hasNewMsg) {
        AppSharedPreferences.saveString(KEY_HAS_NEW_MSG, hasNewMsg ? "1" : "0");
    }

    /**
     * The new customer-service message flag (float ball red dot).
     */
    public static boolean isHasNewMsg() {
        return "1".equals(AppSharedPreferences.getString(KEY_HAS_NEW_MSG));
    }

    /**
     * The failed-login record of the user name, or null.
     */
    public static synchronized ErrorLoginBean getErrorLoginBean(String username) {
        List<ErrorLoginBean> records = getErrorLoginHistory();
        // The probe carries only the user name with zero counts; indexOf relies on
        // ErrorLoginBean.equals to match it against the stored records.
        int index = records.indexOf(new ErrorLoginBean(username, 0, 0));
        return index < 0 ? null : records.get(index);
    }

    public static synchronized void saveErrorLoginCountHistory(ErrorLoginBean bean) {
        if (bean == null) {
            return;
        }
        List<ErrorLoginBean> records = getErrorLoginHistory();
        // Removing first and then appending keeps one record per equal bean and moves the updated
        // record to the end of the list.
        records.remove(bean);
        records.add(bean);
        AppSharedPreferences.saveString(KEY_ERROR_LOGIN, gson.toJson(records));
    }

    /**
     * Forgets the failed-login record of the user name after a successful login.
     */
    public static synchronized void updateErrorLoginBean(String username) {
        List<ErrorLoginBean> records = getErrorLoginHistory();
        // Writes back only when a record was removed, so a user with no record causes no write.
        if (records.remove(new ErrorLoginBean(username, 0, 0))) {
            AppSharedPreferences.saveString(KEY_ERROR_LOGIN, gson.toJson(records));
        }
    }

    private static void saveCurrent(LoginInfoBean info) {
        // Null becomes the empty string, which fromJson reads back as null.
        AppSharedPreferences.saveString(KEY_LOGIN_USER, info == null ? "" : gson.toJson(info));
    }

    private static List<ErrorLoginBean> getErrorLoginHistory() {
        // The TypeToken keeps the generic element type, so Gson builds ErrorLoginBean objects
        // rather than maps.
        Type type = new TypeToken<List<ErrorLoginBean>>() {
        }.getType();
        List<ErrorLoginBean> list = fromJson(AppSharedPreferences.getString(KEY_ERROR_LOGIN), type);
        // A missing or unreadable list starts a new empty one, which the callers then change and
        // save.
        return list == null ? new ArrayList<ErrorLoginBean>() : list;
    }

    /**
     * Shared parser for the stored values: null or empty input and malformed JSON both give null,
     * so a corrupt entry behaves like an absent one instead of throwing.
     */
    private static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
