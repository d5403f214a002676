/*
 * One static flag, false from class load until the config step sets it.
 */
package com.app.commom_ky;

/**
 * Set by SDKConfigPresenter once the sdkInit config has arrived.
 */
public class SDKSetInit {
    public static boolean isConfig = false;
}
