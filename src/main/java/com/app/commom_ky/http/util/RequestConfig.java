/*
 * Fixed request defaults: no cache, zero cache time and one retry.
 */
package com.app.commom_ky.http.util;

import com.lzy.okgo.cache.CacheMode;

/**
 * Global OkGo defaults read by OkHttpInit. Logins and payments must never be answered from a
 * cache, and a request is sent again at most once, after a timeout.
 */
public class RequestConfig {

    public RequestConfig() {
    }

    public long getCacheTime() {
        return 0L;
    }

    public int getRetryCount() {
        return 1;
    }

    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }
}
