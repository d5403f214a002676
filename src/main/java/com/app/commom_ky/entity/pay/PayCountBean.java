/*
 * Counts how many orders an account has submitted; equality compares only the account, with null
 * read as empty, so the count never affects a match.
 */
package com.app.commom_ky.entity.pay;

/**
 * 账号对应的订单提交次数
 */

public class PayCountBean {
    private String account;
    private int count;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PayCountBean && ((PayCountBean) obj).getAccount().equals(getAccount());
    }

    public String getAccount() {
        return account == null?"":account;
    }

    public int getCount() {
        return count;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
