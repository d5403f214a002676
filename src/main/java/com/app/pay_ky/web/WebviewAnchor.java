/*
 * Sends the two reward requests through AppCompatRepository, giving each a new RewardPresenter
 * that wraps the caller's CheckCallBack. That presenter turns a success into one callback with the
 * server's ret and either the order id or the server message. A failure becomes one callback with
 * the failure code and error text. The stored page address is only logged.
 */
package com.app.pay_ky.web;

import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 pay anchor, chosen when the SDK config sets payermax to 1. Reward calls go to the SDK
 * server's H5 pay addresses: sendReward posts to /pay/doPay (Http_Tag_DO_PAY, with the common
 * request fields), checkReward asks /pay/getResult.
 */
public class WebviewAnchor extends PayAnchor {

    // Address of the H5 pay page from the config. The reward calls are server calls and do not
    // open the page.
    private final String mH5PayUrl;

    public WebviewAnchor(String h5PayUrl) {
        mH5PayUrl = h5PayUrl;
        Log.i("sklog", "h5 pay anchor, page: " + mH5PayUrl);
    }

    @Override
    public void sendReward(OrderPayInfo orderInfo, CheckCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Marks the order as a gift. The product and pay fields are copied from orderInfo as they
        // are, with pay_id taken from getGoogle_pay_id.
        params.put("flag", "gift");
        params.put("openuid", orderInfo.getOpenuid());
        params.put("product_id", orderInfo.getProduct_id());
        params.put("product_name", orderInfo.getProduct_name());
        params.put("pay_id", orderInfo.getGoogle_pay_id());
        params.put("pay_amount", orderInfo.getPay_amount());
        params.put("notify_url", orderInfo.getNotify_url());
        params.put("app_name", orderInfo.getApp_name());
        params.put("role_id", orderInfo.getRole_id());
        params.put("role_name", orderInfo.getRole_name());
        params.put("server_id", orderInfo.getServer_id());
        params.put("app_order_id", orderInfo.getApp_order_id());
        params.put("app_extra1", orderInfo.getApp_extra1());
        params.put("app_extra2", orderInfo.getApp_extra2());
        // The answer's data is read as PayOrderInfo, which RewardPresenter needs in order to find
        // the order id.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_DO_PAY,
                PayOrderInfo.class, new RewardPresenter(callBack));
    }

    @Override
    public void checkReward(String tranId, CheckCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", SDKSetUtils.getAppId());
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // Without a stored login, the query goes out with only app_id and order_id.
        if (user != null) {
            params.put("user_id", user.getUser_id());
            params.put("token", user.getToken());
        }
        params.put("order_id", tranId);
        // Sent as a GET to the address QUERY_PAY_RESULT gives, under the check-consume tag, which
        // onLoadDataSuccess treats as a plain answer.
        new AppCompatRepository().doGetSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order,
                HttpContract.getInstance().QUERY_PAY_RESULT(), BaseApiResponse.class, new RewardPresenter(callBack));
    }

    /**
     * One per request: hands the server's answer to the callback once.
     */
    private static class RewardPresenter extends BasePresenter {
        private final CheckCallBack callBack;

        RewardPresenter(CheckCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
            if (tag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_DO_PAY) {
                Object data = response.getData();
                String orderId = null;
                if (data instanceof PayOrderInfo) {
                    PayOrderInfo info = (PayOrderInfo) data;
                    // order_id is preferred, and orderId is used when it is empty; for example,
                    // order_id "" and orderId "A1" report "A1".
                    orderId = TextUtils.isEmpty(info.getOrder_id()) ? info.getOrderId() : info.getOrder_id();
                }
                if (TextUtils.isEmpty(orderId)) {
                    // A success without any order id becomes -2, the unreadable-answer code, so
                    // callers never see a success ret with an empty order id.
                    callBack.onCallBack(-2, "Get order faild");
                } else {
                    callBack.onCallBack(response.getRet(), orderId);
                }
            } else {
                // Any other tag, which here is only the check-consume query, passes the server's
                // ret and message straight through.
                callBack.onCallBack(response.getRet(), response.getMsg());
            }
        }

        @Override
        public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map params, String error) {
            Log.i("sklog", "h5 reward " + tag + " failed: " + code + " " + error);
            // The repository's failure code and error text go to the caller unchanged.
            callBack.onCallBack(code, error);
        }
    }
}
