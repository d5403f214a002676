/*
 * Callback interface that reports whether SDK initialisation succeeded, or failed with a numeric
 * code.
 */
package com.app.common_mg.inters;

/**
 * Result of KingNetSdk.init.
 */
public interface KyInitCallBack {
    void onInitSuccess();

    /**
     * @param code -1 when the config answer carried no config, -2 for any other failure
     */
    void onInitFailure(int code);
}
