package com.app.common_mg.bean;

/**
 * Order data checked by CheckPayUtil.checkPayInfo. Every field is a String, and the check only
 * tests for empty values, never format or numeric range.
 */
public class KyPayInfo {
    /**
     * 商品ID，必填参数
     */
    public String product_id;

    /**
     * 商品名称 必填
     */
    public String product_name;
    /**
     * 游戏名称 必填参数
     */

    public String app_name;
    /**
     * 角色ID 必填参数
     */
    public String role_id;
    /**
     * 角色名称 必填参数
     */
    public String role_name;
    /**
     * 区服名称
     */
    public String server_name;

    /**
     * 预留参数
     */
    public String app_extra1;

    /**
     * 支付金额，必填参数
     */
    public String pay_amount;

    /**
     * 预留参数
     */
    public String app_extra2;

    public String pay_id;
    /**
     * 货币类型 ,暂时可空
     */
    public String currency;

    /**
     * 游戏的订单号
     */
    public String app_order_id;
    /**
     * 服务器ID
     */
    public String server_id;
    /**
     * 通知地址
     */
    public String notify_url;

}
