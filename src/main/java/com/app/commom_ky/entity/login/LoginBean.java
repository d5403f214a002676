/*
 * Holds the result of a login call: identity and token strings, binding, announcement and URL
 * values, plus flag fields. Most string getters turn null into an empty string, but getGame_url,
 * getLogin_code, getToken and getUsername return the raw field and may give null. Four flags are
 * kept as strings and converted to int by NumberUtils.strToNumber on every read, so their setters
 * take strings while their getters return int.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

public class LoginBean extends BaseApiResponse<LoginBean> {
    /**
     * The four flags read through converting getters are realname_flag, pass_flag, upgraded and
     * show_validate; the other fields come back as strings.
     */
    private String show_name, //显示的用户名
            token,  //用户token
            user_id, //用户id
            access_token,  //access_token
            account_type, //账号类型
            is_register, //是否注册
            login_code,  //登录状态码
            bind_mobile, //是否绑定手机
            bind_zone, //绑定手机区号
            announcement, //公告
            equip,
            app_user_id, //app_user 参数
            username,  //用户名
            callback_url, //充值回调地址
            game_url,  //游戏中心的url
            realname_flag,  //是否需要实名
            pass_flag,  //该用户是否是实名用户
            upgraded,   //该用户是否升级
            show_validate;  //登录是否需要验证
    /**
     * Ints default to 0 when never set, so a 0 here also covers a value that never arrived.
     */
    private int error_time; /// 登录失败次数
    private int unsubscribe; /// 是否可以注销

    /**
     * Converts the stored string on each call rather than once, so a later setter call is
     * reflected immediately.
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
     * ErrorLoginBean stores show_validate as an int, but here it is a string converted on read, so
     * copying it across must go through this getter.
     */
    public int getShow_validate() {
        return NumberUtils.strToNumber(show_validate);
    }

    public String getAccess_token() {
        return access_token == null?"":access_token;
    }

    public String getAccount_type() {
        return account_type == null?"":account_type;
    }

    public String getAnnouncement() {
        return announcement == null?"":announcement;
    }

    public String getApp_user_id() {
        return app_user_id == null?"":app_user_id;
    }

    public String getBind_mobile() {
        return bind_mobile == null?"":bind_mobile;
    }

    public String getBind_zone() {
        return bind_zone == null ? "" : bind_zone;
    }

    public String getCallback_url() {
        return callback_url == null?"":callback_url;
    }

    public String getEquip() {
        return equip == null?"":equip;
    }

    public int getError_time() {
        return error_time;
    }

    /**
     * Unlike most getters here, returns the field as is, so a missing URL comes back null rather
     * than empty.
     */
    public String getGame_url() {
        return game_url;
    }

    public String getIs_register() {
        return is_register == null?"":is_register;
    }

    /**
     * Also returned without a null check.
     */
    public String getLogin_code() {
        return login_code;
    }

    public String getShow_name() {
        return show_name == null?"":show_name;
    }

    /**
     * The token comes back raw and possibly null, while getAccess_token maps null to empty.
     */
    public String getToken() {
        return token;
    }

    public int getUnsubscribe() {
        return unsubscribe;
    }

    public String getUser_id() {
        return user_id == null?"":user_id;
    }

    /**
     * Returned raw, unlike getShow_name, which maps null to empty.
     */
    public String getUsername() {
        return username;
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

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public void setBind_zone(String bind_zone) {
        this.bind_zone = bind_zone;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }

    public void setError_time(int error_time) {
        this.error_time = error_time;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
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

    /**
     * Takes a string although the matching getter returns int; conversion happens only on read.
     */
    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnsubscribe(int unsubscribe) {
        this.unsubscribe = unsubscribe;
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
