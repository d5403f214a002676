/*
 * Mutable holder for a payment order, made of private fields with matching getters and setters and
 * no validation or derived values; it extends BaseApiResponse with its own type as the type
 * argument.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

public class PayOrderInfo extends BaseApiResponse<PayOrderInfo> {

    private String orderId;
    private String productId;
    private String resource_id;
    private String sign;
    /**
     * order_id is a separate field from orderId, each with its own getter and setter, so setting
     * one leaves the other unchanged.
     */
    private String order_id;
    /**
     * Primitive int, so getAmt returns 0 until setAmt is called and is never null.
     */
    private int amt;
    private String notify_url;
    /**
     * Primitive boolean, so isSuccess returns false until setSuccess(true) is called.
     */
    private boolean success;

    public int getAmt() {
        return amt;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getProductId() {
        return productId;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getSign() {
        return sign;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
