/*
 * Serializable data holder for one order payment, carrying server, role, product, amount and order
 * identifiers plus callback and extra fields. Most getters turn a null field into an empty string,
 * so callers can use the value without null checks. getServer_name and getCurrency return the
 * field as stored. Several fields are public and can be read or assigned directly, bypassing the
 * getters and setters.
 */
package com.app.pay_ky.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into an Intent extra or Bundle. Every field is a
 * String, so all state is serialized with it.
 */
public class OrderPayInfo implements Serializable {
    /**
     * Public fields like this one can be read directly, and a direct read sees null where the
     * getter would return an empty string.
     */
    public String server_name;
    public String server_id;
    public String role_id;
    public String role_name;
    private String product_id;
    private String product_name;
    public String google_pay_id;
    public String mg_order_id;
    public String pay_amount;
    private String notify_url;
    private String app_name;
    private String openuid;
    private String app_order_id; //游戏订单号
    private String app_extra1;
    private String app_extra2;
    private String wei_action;
    private String ali_action;

    /**
     * Unlike most getters here, this returns null when the field was never set.
     */
    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    /**
     * For example, with resource_id unset this returns "" rather than null.
     */
    public String getResource_id() {
        return resource_id == null ? "" : resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    /**
     * This is a plain public field even though it is declared among the methods; its getter and
     * setter sit just above.
     */
    public String resource_id;
    public String currency;

    /**
     * Returns the raw value, so callers get null when no currency was set.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMg_order_id() {
        return mg_order_id == null ? "" : mg_order_id;
    }

    public void setMg_order_id(String mg_order_id) {
        this.mg_order_id = mg_order_id;
    }

    public String getRole_name() {
        return role_name == null ? "" : role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id == null ? "" : server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRole_id() {
        return role_id == null ? "" : role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getProduct_id() {
        return product_id == null ? "" : product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name == null ? "" : product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getGoogle_pay_id() {
        return google_pay_id == null ? "" : google_pay_id;
    }

    public void setGoogle_pay_id(String google_pay_id) {
        this.google_pay_id = google_pay_id;
    }

    /**
     * The amount is kept as text. With no amount set, callers get "" rather than zero, so any
     * numeric parsing must handle an empty string.
     */
    public String getPay_amount() {
        return pay_amount == null ? "" : pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * Null-safe like the other getters: an unset notify_url gives "".
     */
    public String getNotify_url() {
        return notify_url == null ? "" : notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getApp_name() {
        return app_name == null ? "" : app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getOpenuid() {
        return openuid == null ? "" : openuid;
    }

    public void setOpenuid(String openuid) {
        this.openuid = openuid;
    }

    public String getApp_order_id() {
        return app_order_id == null ? "" : app_order_id;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public String getApp_extra1() {
        return app_extra1 == null ? "" : app_extra1;
    }

    public void setApp_extra1(String app_extra1) {
        this.app_extra1 = app_extra1;
    }

    public String getApp_extra2() {
        return app_extra2 == null ? "" : app_extra2;
    }

    public void setApp_extra2(String app_extra2) {
        this.app_extra2 = app_extra2;
    }

    public String getWei_action() {
        return wei_action == null ? "" : wei_action;
    }

    public void setWei_action(String wei_action) {
        this.wei_action = wei_action;
    }

    public String getAli_action() {
        return ali_action == null ? "" : ali_action;
    }

    public void setAli_action(String ali_action) {
        this.ali_action = ali_action;
    }
}
