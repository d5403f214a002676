/*
 * Thread that looks up the advertising id once and stores it for the device info.
 */
package com.app.commom_ky.dana;

import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.DeviceInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id off the main thread into DeviceInfo.GAID.
 */
public class AdvertisingThread extends Thread {

    public AdvertisingThread() {
        super("AdvertisingThread");
    }

    @Override
    public void run() {
        try {
            // A blocking lookup, which is why it runs on a thread of its own. It needs
            // CommonPartyInit.mContext to be set.
            String id = AdvertisingIdClient.getAdvertisingIdInfo(CommonPartyInit.mContext).getId();
            // A null id leaves any earlier GAID in place.
            if (id != null) {
                DeviceInfo.GAID = id;
            }
        } catch (Exception e) {
            // Any failure is only logged, and GAID keeps its previous value.
            Log.w("sklog", "advertising id unavailable: " + e);
        }
    }
}
