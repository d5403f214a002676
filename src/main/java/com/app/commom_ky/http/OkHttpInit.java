/*
 * Builds the OkHttp client that OkGo is given and registers it with OkGo together with cache and
 * retry settings. init creates a builder, adds a logging interceptor whose level depends on a
 * manifest meta-data entry, and applies one shared timeout. It then attaches an SSL socket factory
 * built around the platform's default X509 trust manager. Any exception along the way is printed
 * and swallowed, and the OkGo.getInstance().init chain is then never reached.
 */
package com.app.commom_ky.http;

import android.app.Application;

import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.util.RequestConfig;
import com.app.commom_ky.http.util.SSLSocketFactoryCompat;
import com.app.commom_ky.utils.MetaUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpInit {

    public static void init(Application application){
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("sklog");
            // Body-level logging is switched on whenever the TEST_TYPE meta-data key has any
            // non-null value. Without the key nothing is printed, though the interceptor stays
            // installed.
            if (MetaUtils.getMetaValue(application,"TEST_TYPE") != null){
                httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            }else {
                httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
            httpLoggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(httpLoggingInterceptor);

            // All three timeouts share SDKConfig.DEFAULT_MILLISECONDS, so changing that constant
            // changes connect, read and write together.
            builder.readTimeout(SDKConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(SDKConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            builder.connectTimeout(SDKConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            // The same instance goes to the socket factory and to the builder. OkHttp uses the
            // second argument to clean certificate chains, so it has to match the manager the
            // factory checks with.
            X509TrustManager trustManager = systemTrustManager();
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
            RequestConfig requestConfig = new RequestConfig();
            // Cache time, retry count and cache mode come from a freshly built RequestConfig, so
            // its values become OkGo's global settings.
            OkGo.getInstance().init(application)
                    .setOkHttpClient(builder.build())
                    .setCacheTime(requestConfig.getCacheTime())
                    .setRetryCount(requestConfig.getRetryCount())
                    .setCacheMode(requestConfig.getCacheMode());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Platform default trust manager, so server certificates are actually verified
    private static X509TrustManager systemTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted CA certificates.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        // Reached only when the factory offers no X509 manager. init's catch block then receives
        // it, and the whole OkGo setup is skipped.
        throw new IllegalStateException("No X509TrustManager available");
    }
}
