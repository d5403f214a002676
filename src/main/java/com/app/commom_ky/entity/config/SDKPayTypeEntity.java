/*
 * Holds one payment channel entry as a response type: a display name and a numeric pay type id,
 * read and written only through plain accessors with no conversion or null handling.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

public class SDKPayTypeEntity extends BaseApiResponse<SDKPayTypeEntity> {
    private String channelName;
    private int payTypeId; /// 充值渠道

    public String getChannelName() {
        return channelName;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }
}
