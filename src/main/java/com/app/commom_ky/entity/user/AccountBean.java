/*
 * Read-only holder of an older-login account, with its id, name, token and phone. It has no
 * setters.
 */
package com.app.commom_ky.entity.user;

/**
 * Account record of the older login, converted by LoginInfoBean.syncMGInfo.
 */
public class AccountBean {
    private String userUID;
    private String userName;
    private String userToken;
    private String userPhone;

    public String getUserUID() {
        return userUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
