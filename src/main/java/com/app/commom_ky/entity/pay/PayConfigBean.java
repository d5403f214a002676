/*
 * Describes which payment methods are switched on and which channel each one uses, plus a callback
 * URL, a payment URL and a resource id. Switch and channel values are stored as strings and
 * converted to int by NumberUtils.strToNumber on every get, so those setters take strings while
 * the getters return ints. apple_show is the exception: it is stored and set as an int directly.
 */
package com.app.commom_ky.entity.pay;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

/**
 * 支付方式配置实体类
 */

public class PayConfigBean extends BaseApiResponse<PayConfigBean> {
    /**
     * resource_id stays a string here, while PayInfo keeps a field of the same name as an int.
     */
    private String wx_channel, //微信渠道
            alipay_show, //支付宝开关
            wx_show, //微信支付开关
            resource_id,
            alipay_channel, //支付宝渠道
            callback_url, //回调地址
            pay_url; //充值链接
    private int apple_show; //苹果充值开关

    public int getWx_show() {
        return NumberUtils.strToNumber(wx_show);
    }

    public int getAlipay_show() {
        return NumberUtils.strToNumber(alipay_show);
    }

    public int getWx_channel() {
        return NumberUtils.strToNumber(wx_channel);
    }

    public int getAlipay_channel() {
        return NumberUtils.strToNumber(alipay_channel);
    }

    public int getApple_show() {
        return apple_show;
    }

    public String getCallback_url() {
        return callback_url == null?"":callback_url;
    }

    /**
     * pay_url and resource_id are returned raw and may be null, unlike callback_url, which maps
     * null to empty.
     */
    public String getPay_url() {
        return pay_url;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setAlipay_channel(String alipay_channel) {
        this.alipay_channel = alipay_channel;
    }

    public void setAlipay_show(String alipay_show) {
        this.alipay_show = alipay_show;
    }

    public void setApple_show(int apple_show) {
        this.apple_show = apple_show;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setWx_channel(String wx_channel) {
        this.wx_channel = wx_channel;
    }

    public void setWx_show(String wx_show) {
        this.wx_show = wx_show;
    }
}
