// Stand-in for OkGo's com.lzy.okgo.interceptor.HttpLoggingInterceptor: logs requests and answers through
// java.util.logging under the given tag, at the colour level, when the print level is BODY.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    private static final long MAX_LOGGED_BODY = 64 * 1024L;

    /**
     * OkGo also has BASIC and HEADERS levels; this interceptor never logs headers.
     */
    public enum Level {
        NONE, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel != Level.BODY) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            out.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, out.toString());
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + ' ' + request.url() + '\n'
                + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
