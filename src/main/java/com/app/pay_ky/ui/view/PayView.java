/*
 * Callbacks the pay screen implements: the result code of an unconsumed-order query, a created
 * order, and an order creation that failed.
 */
package com.app.pay_ky.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.pay_ky.entity.PayOrderInfo;

/**
 * View of PayPresenter.
 */
public interface PayView extends BaseView {

    /**
     * @param code ret of the verify/consume answer, or the failure code
     */
    void onQueryUnConsumeOrderResult(int code);

    /**
     * The pay server created the order; its id is in getOrder_id().
     */
    void onPayOrderSuccess(PayOrderInfo info);

    void onPayOrderFailure(String msg);
}
