/*
 * Signing helpers that hash the canonical pair string from MD5Utils, with the app key appended.
 */
package com.app.commom_ky.utils;

import java.util.Map;

/**
 * Request signatures (MD5, lower-case hex).
 */
public class SignUtils {

    public static String MD5(String s) {
        return MD5Utils.MD5(s);
    }

    /**
     * MD5 of the sorted "key=value" pairs (see MD5Utils.getPaySignInfo) followed by "&key=" and
     * the app key. appId names the app; the pair string already carries it as appKey.
     */
    public static String buildH5RequestSign(String appId, String appKey, Map<String, String> params) {
        // E.g. params {appKey=K, amount=5} give the MD5 of "amount=5&appKey=K&key=K".
        return MD5Utils.MD5(MD5Utils.sortedPairs(params) + "&key=" + appKey);
    }

    /**
     * Adds "sign" to the MyCard page parameters, signed with the appKey they carry.
     */
    public static void getMycardSignParams(Map<String, String> params) {
        // Any earlier sign entry is left out of the hash, then replaced by the new one.
        params.put("sign", buildH5RequestSign(params.get("appKey"), params.get("appKey"), params));
    }
}
