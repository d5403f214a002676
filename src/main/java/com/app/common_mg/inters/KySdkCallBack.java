/*
 * Single callback for the reward calls, giving a numeric status and a message.
 */
package com.app.common_mg.inters;

/**
 * Result of the reward calls. Status 10000 means nobody is signed in; otherwise it is the pay
 * server's ret (0, 4 or 8 for success) or the failure code (-1 network, -2 unreadable answer).
 */
public interface KySdkCallBack {
    void onCallBack(int status, String msg);
}
