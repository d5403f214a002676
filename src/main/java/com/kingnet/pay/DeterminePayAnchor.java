/*
 * Reward orders for the store pay anchor, kept on the device between the two steps. sendReward
 * builds a presenter for one request and asks the server for a gift order. On success, RewardView
 * saves the order as JSON in AppSharedPreferences under REWARD_ORDER_KEY plus the server's order
 * id, and answers 0 with that id. checkReward only works on an id saved this way: it reads the
 * order back, builds a purchase JSON and has the server verify it. Each RewardView answers its
 * CheckCallBack at most once, from whichever presenter callback reaches it first.
 */
package com.kingnet.pay;

import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Default (store) pay anchor. Reward calls go to the pay server through PayPresenter, at the pay
 * base address of the SDK config (SDKSetUtils.getPayUrl):
 * sendReward creates a gift order (PayPresenter.doRewardGooglePay: GET on the base address with
 * flag=gift, action=googleplayvicky), and keeps the order under its id;
 * checkReward verifies a kept order (PayPresenter.doCheckGooglePayOrder: POST to
 * pay/google/verify/consume with the order id as transaction id and purchase token).
 */
public class DeterminePayAnchor extends PayAnchor {

    /**
     * Prefix of the saved order's preferences key: order id "A1" is kept under
     * "ky_reward_order_A1". sendReward's view writes it and checkReward reads it, so the two must
     * build the key the same way.
     */
    private static final String REWARD_ORDER_KEY = "ky_reward_order_";
    /**
     * Preferences key of the resource id handed to every presenter; it is only read here.
     */
    private static final String PAY_RESOURCE_ID_KEY = "KY_PAY_RESOURCE_ID";

    public DeterminePayAnchor() {
    }

    @Override
    public void sendReward(OrderPayInfo orderInfo, CheckCallBack callBack) {
        // The view gets the order so it can save it once the server returns an order id.
        PayPresenter presenter = newPresenter(new RewardView(callBack, orderInfo), orderInfo);
        // Null only when the config has no pay base address: the game gets -1 and no request is
        // sent.
        if (presenter == null) {
            callBack.onCallBack(-1, "Pay server not configured");
            return;
        }
        presenter.doRewardGooglePay(orderInfo.getProduct_id());
    }

    @Override
    public void checkReward(String tranId, CheckCallBack callBack) {
        // An empty tranId skips the lookup, so an empty id and an id never saved both end in -1.
        String saved = TextUtils.isEmpty(tranId) ? null : AppSharedPreferences.getString(REWARD_ORDER_KEY + tranId);
        if (TextUtils.isEmpty(saved)) {
            callBack.onCallBack(-1, "Unknown reward order: " + tranId);
            return;
        }
        // The order saved by sendReward, with mg_order_id already set to the server's order id.
        OrderPayInfo order = new Gson().fromJson(saved, OrderPayInfo.class);
        // No order here, so a successful answer during a check saves nothing.
        PayPresenter presenter = newPresenter(new RewardView(callBack, null), order);
        if (presenter == null) {
            callBack.onCallBack(-1, "Pay server not configured");
            return;
        }
        // google_pay_id is used when set; an empty one falls back to product_id.
        String productId = TextUtils.isEmpty(order.getGoogle_pay_id()) ? order.getProduct_id() : order.getGoogle_pay_id();
        Map<String, String> purchase = new HashMap<>();
        purchase.put("packageName", SDKSetUtils.getPackageName());
        purchase.put("productId", productId);
        purchase.put("purchaseToken", tranId);
        purchase.put("orderId", tranId);
        // The verify result reaches RewardView.onQueryUnConsumeOrderResult as a code, with the
        // message last recorded by the presenter.
        presenter.doCheckGooglePayOrder(tranId, new Gson().toJson(purchase), productId);
    }

    /**
     * A presenter for one request, or null when the config gave no pay base address. It records
     * the server's code and message for the view, which only gets part of them.
     */
    private static PayPresenter newPresenter(final RewardView view, OrderPayInfo order) {
        String baseUrl = SDKSetUtils.getPayUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        // Each override stores its values before calling super, so they are already set when
        // super's handling reaches the view.
        PayPresenter presenter = new PayPresenter(view) {
            @Override
            public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
                // Success records only the message; lastCode keeps -2, so a later
                // onPayOrderFailure reports -2.
                view.lastMsg = data.getMsg();
                super.onLoadDataSuccess(tag, data);
            }

            @Override
            public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> paramsMap, String msg) {
                view.lastCode = code;
                view.lastMsg = msg;
                super.loadDataFail(tag, code, paramsMap, msg);
            }
        };
        // Order, base address and resource id are all set before the caller makes its request.
        presenter.initOrderInfo(order);
        presenter.initBaseUrl(baseUrl);
        presenter.initResourceId(AppSharedPreferences.getString(PAY_RESOURCE_ID_KEY));
        return presenter;
    }

    /**
     * PayView of one reward request; answers the callback once. Reward calls show no UI.
     */
    private static class RewardView implements PayView {
        private final CheckCallBack callBack;
        // The gift order to keep once the server has created it (sendReward only).
        private final OrderPayInfo rewardOrder;
        // -2 unless a failure code arrives: an accepted answer without an order is unreadable.
        int lastCode = -2;
        String lastMsg = "";
        /**
         * Set by the first answer; later ones are dropped.
         */
        private boolean answered;

        RewardView(CheckCallBack callBack, OrderPayInfo rewardOrder) {
            this.callBack = callBack;
            this.rewardOrder = rewardOrder;
        }

        private void answer(int status, String msg) {
            // For example, a failure that follows a success never reaches the game, which has
            // already received 0.
            if (answered) {
                return;
            }
            answered = true;
            Log.i("sklog", "reward answer: " + status + " " + msg);
            // A null message reaches the game as "".
            callBack.onCallBack(status, msg == null ? "" : msg);
        }

        @Override
        public void onPayOrderSuccess(PayOrderInfo info) {
            String orderId = info.getOrder_id();
            // Saved only for sendReward views and only with a non-empty id. The game still gets 0
            // when the id is empty, but checkReward will then answer -1 for it.
            if (rewardOrder != null && !TextUtils.isEmpty(orderId)) {
                rewardOrder.setMg_order_id(orderId);
                AppSharedPreferences.saveString(REWARD_ORDER_KEY + orderId, new Gson().toJson(rewardOrder));
            }
            answer(0, orderId);
        }

        @Override
        public void onPayOrderFailure(String msg) {
            // lastCode is the failure code recorded in loadDataFail, or -2 if none arrived.
            answer(lastCode, msg);
        }

        @Override
        public void onQueryUnConsumeOrderResult(int code) {
            // The status comes from the server's verify result; the message is the last one the
            // presenter recorded.
            answer(code, lastMsg);
        }

        @Override
        public void loadDataFail(String msg) {
            // Only logs; the game's answer comes from the pay and verify callbacks.
            Log.i("sklog", "reward request failed: " + msg);
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void dismissLoadView() {
        }

        @Override
        public void showToast(String msg) {
            Log.i("sklog", "reward: " + msg);
        }

        @Override
        public void showToast(int resId) {
        }
    }
}
