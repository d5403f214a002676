/*
 * Callback interface for the result of a payment request, with failure codes passed as strings.
 */
package com.app.common_mg.inters;

/**
 * Pay result. Codes are strings: "100001"-"100007" for a rejected KyPayInfo, "20001" not
 * initialised, "20004" not logged in.
 */
public interface KyPayCallback {
    void onPaySuccess();

    void onPayFailure(String code, String msg);
}
