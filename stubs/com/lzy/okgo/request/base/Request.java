// Stand-in for OkGo's com.lzy.okgo.request.base.Request: builds one OkHttp request and sends it
// asynchronously through OkGo's client; the callback runs on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    /**
     * Nothing cancels calls by tag, so the tag is not kept.
     */
    public R tag(Object tag) {
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        for (String name : headers.getNames()) {
            this.headers.put(name, headers.get(name));
        }
        return (R) this;
    }

    /**
     * Form fields (POST) or query parameters (GET). A null value is sent as an empty string.
     */
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return (R) this;
    }

    /**
     * Method, url and body of the request.
     */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    /**
     * Unlike OkGo, no onStart or onFinish is called around the request.
     */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = newRequestBuilder();
            for (String name : headers.getNames()) {
                builder.header(name, headers.get(name));
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // An unusable url fails like a network error.
            okGo.getDelivery().post(() -> callback.onError(Response.<T>error(e)));
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (e instanceof SocketTimeoutException && retried < okGo.getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                okGo.getDelivery().post(() -> callback.onError(Response.<T>error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response raw = response) {
                    // Any non-2xx code is an error here, while OkGo fails only on 404 and codes
                    // from 500 up and passes the rest to convertResponse.
                    if (!raw.isSuccessful()) {
                        IOException e = new IOException("HTTP " + raw.code() + " " + raw.message());
                        okGo.getDelivery().post(() -> callback.onError(Response.<T>error(e)));
                        return;
                    }
                    T body = callback.convertResponse(raw);
                    okGo.getDelivery().post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable t) {
                    okGo.getDelivery().post(() -> callback.onError(Response.<T>error(t)));
                }
            }
        });
    }
}
