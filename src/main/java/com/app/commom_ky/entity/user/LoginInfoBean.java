/*
 * Holds one logged-in account's session data, filled either from a server login response through
 * syncLogin or from an AccountBean through syncMGInfo. Numeric flags are stored as strings and
 * read back as ints, and most string getters turn null into an empty string. Two beans count as
 * the same account when user id and account type match. Sorting puts the most recent loginTime
 * first, so a sorted list of saved accounts starts with the newest login.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.NumberUtils;

/**
 * Description:登录用户的数据
 */
public class LoginInfoBean extends BaseApiResponse<LoginInfoBean> implements Comparable<LoginInfoBean> {

    private String access_token;
    private String account_type;

    private String announcement;

    private String bind_mobile;
    private String game_url;
    private String is_register;

    /**
     * Neither sync method sets this; it changes only through setLoginCount.
     */
    private int loginCount;
    /**
     * Epoch milliseconds of the last sync: syncLogin stamps the current time, and syncMGInfo
     * resets it to 0, which sorts such accounts last.
     */
    private long loginTime;
    private String login_code;
    private String pass_flag;
    private String realname_flag;
    private String show_name;

    private String token;
    private String upgraded;
    private String user_id;
    private String username;

    /**
     * The string is converted by NumberUtils.strToNumber; getPass_flag and getUpgraded do the
     * same.
     */
    public int getRealname_flag() {
        return NumberUtils.strToNumber(realname_flag);
    }

    public int getPass_flag() {
        return NumberUtils.strToNumber(pass_flag);
    }

    public int getUpgraded() {
        return NumberUtils.strToNumber(upgraded);
    }

    /**
     * Copies the login response field by field and turns the int flags back into strings, so a
     * realname_flag of 1 is stored as "1"; the time of this call becomes loginTime.
     */
    public void syncLogin(LoginBean tLoginBean) {
        this.user_id = tLoginBean.getUser_id();
        this.username = tLoginBean.getUsername();
        this.token = tLoginBean.getToken();
        this.login_code = tLoginBean.getLogin_code();
        this.access_token = tLoginBean.getAccess_token();
        this.realname_flag = tLoginBean.getRealname_flag() + "";
        this.pass_flag = tLoginBean.getPass_flag() + "";
        this.bind_mobile = tLoginBean.getBind_mobile();
        this.upgraded = tLoginBean.getUpgraded() + "";
        this.account_type = tLoginBean.getAccount_type();
        this.loginTime = System.currentTimeMillis();
        this.announcement = tLoginBean.getAnnouncement();
        this.show_name = tLoginBean.getShow_name();
        this.game_url=tLoginBean.getGame_url();
        this.is_register=tLoginBean.getIs_register();

    }

    /**
     * Fills the session from an AccountBean with fixed defaults: empty codes and announcement,
     * realname_flag "0", pass_flag "1", upgraded "0" and account_type "10", with show_name reusing
     * the user name. game_url and is_register keep whatever they held before.
     */
    public void syncMGInfo(AccountBean accountBean) {

        this.user_id = accountBean.getUserUID();
        this.username = accountBean.getUserName();
        this.token = accountBean.getUserToken();
        this.login_code = "";
        this.access_token = "";
        this.realname_flag = "0";
        this.pass_flag = "1";
        this.bind_mobile = accountBean.getUserPhone();
        this.upgraded = "0";
        this.account_type = "10";
        this.loginTime = 0;
        this.announcement = "";
        this.show_name = accountBean.getUserName();
    }

    /**
     * 根据uid和类型判断账号是否一致
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof LoginInfoBean) {
            LoginInfoBean lib = (LoginInfoBean) obj;
            // Compares through the getters, so a null user id or account type is treated as an
            // empty string and matches a bean whose value really is empty.
            if (lib.getUser_id()
                    .equals(getUser_id())
                    && lib.getAccount_type()
                    .equals(getAccount_type()))
                return true;
        }
        return false;
    }

    /**
     * 时间排序
     */
    @Override
    public int compareTo(LoginInfoBean o) {
        // Orders by descending time: a bean with loginTime 200 compared with one at 100 returns -1
        // and comes first, and equal times return 0.
        if (getLoginTime() > o.getLoginTime())
            return -1;
        else if (getLoginTime() == o.getLoginTime())
            return 0;
        else
            return 1;
    }


    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public String getBind_mobile() {
        return bind_mobile == null ? "" : bind_mobile;
    }

    /**
     * Unlike most string getters here, this one and getIs_register can return null.
     */
    public String getGame_url() {
        return game_url;
    }

    public String getIs_register() {
        return is_register;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getLogin_code() {
        return login_code == null ? "" : login_code;
    }

    public String getShow_name() {
        return show_name == null ? "" : show_name;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    /**
     * equals relies on this, so an unset id reads as an empty string.
     */
    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public void setPass_flag(String pass_flag) {
        this.pass_flag = pass_flag;
    }

    public void setRealname_flag(String realname_flag) {
        this.realname_flag = realname_flag;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
