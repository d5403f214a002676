/*
 * API response bean that keeps the exist and bound_mobile flags as strings and hands them out as
 * parsed ints.
 */
package com.app.commom_ky.entity.phone;

import com.app.commom_ky.entity.BaseApiResponse;

public class PhoneCheckBean extends BaseApiResponse<PhoneCheckBean> {
    private String exist;

    private String bound_mobile;

    /**
     * Null or non-numeric text such as "abc" lands in the catch and yields 0, while "1" yields 1;
     * getBound_mobile works the same way.
     */
    public int getExist() {
        try {
            return Integer.valueOf(exist);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getBound_mobile() {
        try {
            return Integer.valueOf(bound_mobile);
        } catch (Exception e) {
            return 0;
        }
    }


    public void setBound_mobile(String bound_mobile) {
        this.bound_mobile = bound_mobile;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }
}
