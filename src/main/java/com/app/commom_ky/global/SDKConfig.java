/*
 * Compile-time constants shared across the SDK: a version string, two fixed TD identifiers and a
 * default timeout of 30000 ms, which is 30 seconds.
 */
package com.app.commom_ky.global;

public class SDKConfig {
    /**
     * 版本号
     */
    public static final String sdk_version = "3.0.0_0624";

    public static final String TD_PARTNERCODE = "examplegames";
    public static final String TD_APPNAME = "examplegames_and";


    /**
     * 超时设置, ms
     */
    public static final long DEFAULT_MILLISECONDS = 30000;
}
