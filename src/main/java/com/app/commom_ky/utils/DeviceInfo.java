package com.app.commom_ky.utils;

/**
 * Device identifiers sent with reports, logins and payments. Empty until a producer sets them
 * (AdvertisingThread for GAID, Firebase for the token and the app instance id).
 */
public class DeviceInfo {
    public static String GAID = "";
    public static String FIREBASE_TOKEN = "";
    public static String APP_INSTANCE_ID = "";
}
