package com.app.pay_ky;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;

/**
 * Pay strategy chosen by KingNetSdk from the SDK config: WebviewAnchor (H5 pay, payermax 1) or
 * com.kingnet.pay.DeterminePayAnchor. Both report the pay server's answer to the CheckCallBack:
 * status is the server's ret (0, 4 or 8 for success) or the failure code (the server's error
 * ret, -1 network, -2 unreadable answer).
 */
public abstract class PayAnchor {

    /**
     * Asks the pay server about a reward order that sendReward created.
     *
     * @param tranId the order id that sendReward reported
     */
    public abstract void checkReward(String tranId, CheckCallBack callBack);

    /**
     * Creates a reward (gift) order on the pay server. On success the message is the order id.
     */
    public abstract void sendReward(OrderPayInfo orderInfo, CheckCallBack callBack);
}
