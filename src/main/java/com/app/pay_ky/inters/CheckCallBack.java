/*
 * Callback that receives one status code and message for each reward request.
 */
package com.app.pay_ky.inters;

/**
 * Answer of a PayAnchor reward call.
 */
public interface CheckCallBack {
    void onCallBack(int status, String msg);
}
