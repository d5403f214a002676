/*
 * Every getter goes through getMetaValue, which reads the meta-data bundle of the app's own
 * package and returns each value as text. The typed getters then turn a missing key into "", or,
 * for the channel, into "null". serverUrl uses the KY_SERVER_URL value to replace the scheme and
 * host of a request URL.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads the application's manifest meta-data. Keys: KY_SERVER_URL, KY_APP_ID, KY_APP_CHANNEL,
 * KY_GOOGLE_SERVER_CLIENT_ID, KY_KAKAO_KEY, KY_LINE_CHANNEL_ID, TEST_TYPE.
 */
public class MetaUtils {

    public static final String KEY_SERVER_URL = "KY_SERVER_URL";
    public static final String KEY_APP_ID = "KY_APP_ID";
    public static final String KEY_APP_CHANNEL = "KY_APP_CHANNEL";
    public static final String KEY_GOOGLE_SERVER_CLIENT_ID = "KY_GOOGLE_SERVER_CLIENT_ID";
    public static final String KEY_KAKAO_KEY = "KY_KAKAO_KEY";
    public static final String KEY_LINE_CHANNEL_ID = "KY_LINE_CHANNEL_ID";

    /**
     * The value as text (numbers and booleans included), or null when the key is absent.
     */
    public static String getMetaValue(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            // Bundle.get returns numbers and booleans boxed, so String.valueOf gives text such as
            // "42" or "true".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("sklog", "meta-data not readable", e);
            return null;
        }
    }

    /**
     * The channel name; the string "null" when none is set (DanaClient then also logs to Firebase).
     */
    public static String getAppChannel(Context context) {
        return String.valueOf(getMetaValue(context, KEY_APP_CHANNEL));
    }

    public static String getGoogleServerClientId(Context context) {
        return orEmpty(getMetaValue(context, KEY_GOOGLE_SERVER_CLIENT_ID));
    }

    public static String getKakaoKey(Context context) {
        return orEmpty(getMetaValue(context, KEY_KAKAO_KEY));
    }

    public static String getLineChannelId(Context context) {
        return orEmpty(getMetaValue(context, KEY_LINE_CHANNEL_ID));
    }

    /**
     * With the KY_SERVER_URL setting present, the setting followed by the path and query of url
     * (kept exactly as written); without it, url unchanged.
     */
    public static String serverUrl(Context context, String url) {
        String server = getMetaValue(context, KEY_SERVER_URL);
        // An empty setting counts as absent, and a null url comes back as null.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            // One trailing slash is dropped, so joining it with a path that starts with "/" gives
            // no double slash.
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        // Without "://", the whole url is read as starting at the host.
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = url.length();
        // The path starts at the first '/', '?' or '#' after the host; when there is none, the
        // path is empty and the result is the setting alone.
        for (int i = hostStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                pathStart = i;
                break;
            }
        }
        int fragment = url.indexOf('#', pathStart);
        String pathAndQuery = fragment < 0 ? url.substring(pathStart) : url.substring(pathStart, fragment);
        return server + pathAndQuery;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
