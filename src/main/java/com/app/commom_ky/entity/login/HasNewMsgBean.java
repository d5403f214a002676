/*
 * Response type carrying one integer flag for whether new messages exist; toString prints that
 * number, so an unset flag shows as 0.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class HasNewMsgBean extends BaseApiResponse<HasNewMsgBean> {
    private int is_new; /// 是否有新消息

    @Override
    public String toString() {
        return "HasNewMsgBean{" +
                "is_new=" + is_new +
                '}';
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
