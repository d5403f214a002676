/*
 * A lazily created singleton that gives app information; the volatile field and the double check
 * make exactly one instance across threads.
 */
package com.app.commom_ky.utils;

import android.content.Context;

/**
 * Device and app information.
 */
public class AppPhoneMgr {

    private static volatile AppPhoneMgr instance;

    private AppPhoneMgr() {
    }

    public static AppPhoneMgr getInstance() {
        if (instance == null) {
            synchronized (AppPhoneMgr.class) {
                if (instance == null) {
                    instance = new AppPhoneMgr();
                }
            }
        }
        return instance;
    }

    public String getPackageName(Context context) {
        // A null context yields "" rather than throwing.
        return context == null ? "" : context.getPackageName();
    }
}
