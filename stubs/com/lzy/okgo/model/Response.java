// Stand-in for OkGo's com.lzy.okgo.model.Response: the converted body of a successful request, or the
// exception of a failed one.
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    private Response() {
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * HTTP status code, or -1 when no answer arrived.
     */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }
}
