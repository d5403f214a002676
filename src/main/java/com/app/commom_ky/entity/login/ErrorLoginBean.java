/*
 * Records a failed login for one user name: when the last failure happened and a flag for whether
 * the next login needs a check. The constructor sets all three values, and the setters can change
 * them afterward.
 */
package com.app.commom_ky.entity.login;

public class ErrorLoginBean {
    private String userName; /// 登录失败的用户名
    private long lastErrorTime; /// 最后一次登录失败的时间
    private int show_validate;  /// 登录是否需要验证

    public ErrorLoginBean(String userName, long lastErrorTime, int show_validate) {
        this.userName = userName;
        this.lastErrorTime = lastErrorTime;
        this.show_validate = show_validate;
    }

    /**
     * Equality looks only at the user name, so records with different times or flags still match.
     * getUserName turns null into an empty string, so two records without names are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ErrorLoginBean && ((ErrorLoginBean) obj).getUserName().equals(getUserName());
    }

    public long getLastErrorTime() {
        return lastErrorTime;
    }

    public int getShow_validate() {
        return show_validate;
    }

    public String getUserName() {
        return userName == null?"":userName;
    }

    public void setLastErrorTime(long lastErrorTime) {
        this.lastErrorTime = lastErrorTime;
    }

    public void setShow_validate(int show_validate) {
        this.show_validate = show_validate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
