// Stand-in for OkGo's com.lzy.okgo.model.Response: the converted body of a successful request, or the
// exception of a failed one.
package com.lzy.okgo.model;

/**
 * No HTTP code, raw response or cache flag, unlike OkGo's Response.
 */
public final class Response<T> {
    private T body;
    private Throwable exception;

    private Response() {
    }

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
