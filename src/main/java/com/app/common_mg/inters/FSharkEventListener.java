/*
 * Callback interface that receives SDK events as an event name and a data string.
 */
package com.app.common_mg.inters;

/**
 * Receives every internal SDK event (set with KingNetSdk.setEventListener).
 */
public interface FSharkEventListener {
    void onEvent(String event, String data);
}
