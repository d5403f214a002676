/*
 * Loads the build's version settings into ConfigInfo when the process starts, so they are in place
 * before any activity reads them.
 */
package com.mu;

import android.app.Application;

import com.mu.update.ConfigInfo;

/**
 * Process-level start of the game shell: loads the game settings before the first activity.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigInfo.load(this);
    }
}
