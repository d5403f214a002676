// Stand-in for OkGo (com.lzy.net:okgo 3.x): a small working replacement on the real OkHttp. Requests go out
// through the OkHttpClient installed with setOkHttpClient; callbacks arrive on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;
    /**
     * Starts at 0, so timeouts are not retried unless set; OkGo's own default is 3 retries.
     */
    private int retryCount;

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /**
     * The replacement needs no application context; kept for the caller's chain.
     */
    public OkGo init(Application application) {
        // OkGo keeps the Application for getContext; here it is dropped.
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    /**
     * The replacement keeps no response cache, so the cache time is not used.
     */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /**
     * Times a request is sent again after a socket timeout.
     */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * The replacement keeps no response cache: every request goes to the network (NO_CACHE).
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * The installed client, or a default one when none was installed.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Handler of the main thread, on which all callbacks run.
     */
    public Handler getDelivery() {
        return delivery;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /**
     * Cancels the queued and running calls of the given client (as OkGo does). Cancelled calls get
     * no callback.
     */
    public static void cancelAll(OkHttpClient client) {
        if (client == null) {
            return;
        }
        client.dispatcher().cancelAll();
    }
}
