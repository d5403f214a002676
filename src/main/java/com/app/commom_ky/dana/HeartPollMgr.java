/*
 * Sends a heartbeat every 60 seconds and, on each beat, asks DataReport to resend cached reports.
 * start clears pending beats and schedules the first one; each timeout fires the work and
 * schedules the next, so the cycle repeats until messages are removed.
 */
package com.app.commom_ky.dana;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HeartPollMgr {
    private static final int MSG_TIMEOUT = 1;
    private static final long mCardiacCycle = 60 * 1000L;
    /**
     * Each calling thread gets its own Handler, but all of them run on the main looper. After the
     * first beat, loop is called from the main thread, so later beats go through the main thread's
     * Handler.
     */
    private static final ThreadLocal<Handler> sPrivateHandler = new ThreadLocal<Handler>() {
        protected Handler initialValue() {
            return new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_TIMEOUT: {
                            HeartPollMgr heartPollMgr = (HeartPollMgr) msg.obj;
                            if (heartPollMgr != null) {
                                heartPollMgr.onTimeOut();
                                heartPollMgr.loop();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            };
        }
    };

    public void start() {
        // Removing pending MSG_TIMEOUT messages first keeps repeated start calls on the same
        // thread's Handler from running parallel cycles.
        stop();
        loop();
    }

    private void stop() {
        sPrivateHandler.get().removeMessages(MSG_TIMEOUT);
    }

    private void loop() {
        Message message = sPrivateHandler.get().obtainMessage(MSG_TIMEOUT, this);
        sPrivateHandler.get().sendMessageDelayed(message, mCardiacCycle);
    }

    private void onTimeOut() {
        // The heartbeat is sent before the cache check, and the cache check runs on a pool thread.
        SDKDanaClient.sendHeartBeat();
        DataReport.getInstance().checkCacheLog();
    }
}
