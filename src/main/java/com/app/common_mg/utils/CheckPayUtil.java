/*
 * Validates a KyPayInfo before payment. It stops at the first missing required field, reports it
 * through payCallback.onPayFailure with a code and message, and returns false; true means every
 * checked field is non-empty.
 */
package com.app.common_mg.utils;

import android.text.TextUtils;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;

public class CheckPayUtil {
    /**
     * Checks run in a fixed order, so with both product_id and app_order_id empty only code 100001
     * is reported. TextUtils.isEmpty treats null and "" alike. payInfo must be non-null;
     * payCallback is used only when a check fails. server_name, currency, notify_url, pay_id and
     * the extra fields are never checked.
     */
    public static boolean checkPayInfo(KyPayInfo payInfo, KyPayCallback payCallback) {
        if (TextUtils.isEmpty(payInfo.product_id) || TextUtils.isEmpty(payInfo.product_name)) {
            payCallback.onPayFailure("100001", "Product Id or product name cannot be empty.");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.app_name)) {
            payCallback.onPayFailure("100002", "Application name cannot be empty");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.role_id) || TextUtils.isEmpty(payInfo.role_name)) {
            payCallback.onPayFailure("100003", "Role id cannot be empty.");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.app_order_id)) {
            payCallback.onPayFailure("100004", "App order id cannot be empty.");
            return false;
        }

        if (TextUtils.isEmpty(payInfo.pay_amount)) {
            payCallback.onPayFailure("100005", "Pay amount cannot be empty.");
            return false;
        }

        if (TextUtils.isEmpty(payInfo.server_id)) {
            payCallback.onPayFailure("100007", "Server ID cannot be empty.");
            return false;
        }
        return true;
    }
}
