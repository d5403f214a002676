/*
 * Global identifier strings shared through public mutable static fields, which start empty until
 * assigned.
 */
package com.app.commom_ky.utils;

/**
 * Device identifiers sent with reports, logins and payments. AdvertisingThread sets GAID; nothing in this
 * program sets FIREBASE_TOKEN or APP_INSTANCE_ID, so they are sent empty.
 */
public class DeviceInfo {
    public static String GAID = "";
    public static String FIREBASE_TOKEN = "";
    public static String APP_INSTANCE_ID = "";
}
