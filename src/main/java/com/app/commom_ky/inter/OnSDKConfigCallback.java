/*
 * Callback that receives the outcome of the SDK config load, with the config bean on success.
 */
package com.app.commom_ky.inter;

import com.app.commom_ky.entity.config.SDKConfigBean;

/**
 * Result of the SDK config load (SDKConfigPresenter.SDKInit). onConfigFail gets -1 for an answer
 * without a config and -2 for any other failure.
 */
public interface OnSDKConfigCallback {
    void onConfigSuccess(SDKConfigBean bean);

    void onConfigFail(int errorCode);
}
