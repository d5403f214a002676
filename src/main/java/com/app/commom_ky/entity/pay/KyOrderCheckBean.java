/*
 * Pairs an order id with a callback URL and a JSON object of parameters for that callback;
 * equality depends on the order id alone.
 */
package com.app.commom_ky.entity.pay;

import org.json.JSONObject;

/**
 * 订单信息的实体类
 */

public class KyOrderCheckBean {
    private String callback_url, //渠道商的回调地址
            order_id;    //订单号
    private JSONObject params;   //回调中需要用到的参数

    @Override
    public boolean equals(Object obj) {
        // Compares ids through getOrder_id, which maps null to empty, so two beans without ids are
        // equal and callback_url and params never affect a match.
        return obj instanceof KyOrderCheckBean && ((KyOrderCheckBean) obj).getOrder_id().equals(getOrder_id());
    }

    public String getCallback_url() {
        return callback_url == null?"":callback_url;
    }

    public String getOrder_id() {
        return order_id == null?"":order_id;
    }

    /**
     * Returns the stored JSONObject reference itself, so changes a caller makes to it show in this
     * bean.
     */
    public JSONObject getParams() {
        return params;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
