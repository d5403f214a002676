/*
 * Generic answer envelope that all of the SDK's response beans extend.
 */
package com.app.commom_ky.entity;

/**
 * JSON envelope of an SDK API answer: {"ret":0,"msg":"","code":0,"data":...}. ret 0, 4 and 8 mean
 * success; the pay server answers with code. data is typed by the bean class of the request.
 */
public class BaseApiResponse<T> {
    /**
     * Filled by Gson through reflection. With no setters, an answer that lacks ret or code reads
     * as 0.
     */
    private int ret;
    private String msg;
    private int code;
    /**
     * Null when the answer has no data field.
     */
    private T data;

    public BaseApiResponse() {
    }

    public int getRet() {
        return ret;
    }

    /**
     * Never null: an answer without msg gives "".
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
