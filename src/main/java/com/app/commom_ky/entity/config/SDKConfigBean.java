/*
 * Holds the SDK's configuration: top-level switches, payment and login settings, and nested beans
 * for share credentials, notice texts and the list of login types. The defaulting happens in the
 * getters. Many String getters turn null into an empty string, and the two auth getters parse
 * their text into ints with 0 as the fallback. MobileBean turns its enable flags into ints through
 * NumberUtils, and getSupport_login_type never returns null. Setters store values unchanged, so a
 * missing or malformed value only shows up when its getter is read.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names are kept in snake_case, apart from the camelCase opDataUrl and opDataAppId, and the
 * accessors are built on those names; renaming a field changes the name that any reflection-based
 * mapping sees.
 */
public class SDKConfigBean extends BaseApiResponse<SDKConfigBean> {
    /**
     * login_auth and pay_auth are stored as text and read as ints through getLogin_auth and
     * getPay_auth, while their setters take Strings.
     */
    private String login_auth;
    private String pay_auth;
    private String screen_orientation;
    private String client_id;
    private String app_name;
    private String background_img;
    /**
     * The switch_* values stay Strings; their getters turn null into "" but do no parsing, so
     * callers compare the text themselves.
     */
    private String switch_bind_mobile;
    private String switch_login_guest_after_install;
    private String switch_upgrade_account;
    private String switch_suggest_set_password;
    private String announcement;
    private String py_resource_id;
    private String py_url;
    /**
     * ratio_py_url has no null defaulting, unlike py_url above it.
     */
    private String ratio_py_url;
    private String game_id;
    private String py_server_callback;
    private String py_client_callback;
    private String py_currency;
    private String opDataUrl;
    /**
     * opDataAppId, index_template and payermax are primitive ints, so an unset value reads as 0
     * and cannot be told apart from an explicit 0.
     */
    private int opDataAppId;
    private int index_template;
    private int payermax;
    private String h5_pay_url;
    private String user_protocol;
    private String user_privacy_protocol;
    /**
     * share and notice have no null defaulting; getShare and getNotice return null when unset, so
     * callers must check before reaching into the nested beans.
     */
    private ShareBean share;
    private NoticeBean notice;
    /**
     * May be null; read it through getSupport_login_type, which substitutes an empty list.
     */
    private List<SupportLoginBean> support_login_type;

    /**
     * One login option. The two-argument constructor sets only type and caption, leaving icon null
     * until setIcon is called. The no-argument constructor is declared explicitly because
     * declaring the other constructor removes the implicit default one.
     */
    public static class SupportLoginBean {

        private String type;
        private String caption;

        private String icon;

        public SupportLoginBean() {
        }

        public SupportLoginBean(String type, String caption) {
            this.type = type;
            this.caption = caption;
        }

        public String getCaption() {
            return caption;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Splits notice settings into mobile and web variants with overlapping field names. The
     * variants expose their enable flags differently: MobileBean returns ints and WebBean returns
     * the raw Strings.
     */
    public static class NoticeBean {
        public MobileBean getMobile() {
            return mobile;
        }

        public WebBean getWeb() {
            return web;
        }

        private MobileBean mobile;
        private WebBean web;

        public void setMobile(MobileBean mobile) {
            this.mobile = mobile;
        }

        public void setWeb(WebBean web) {
            this.web = web;
        }

        /**
         * Plain String holder: every getter returns the stored value, null included, with no
         * parsing or defaulting, so the *_enable flags here must be interpreted by callers.
         */
        public static class WebBean {

            private String suspension_notice_url;
            private String suspension_notice_enable;
            private String suspension_notice_text;
            private String upgradeaccount_notice_text;
            private String realname_notice_text;
            private String login_notice_text;
            private String notice_text;
            private String login_notice_enable;
            private String notice_enable;

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public String getSuspension_notice_enable() {
                return suspension_notice_enable;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public String getNotice_text() {
                return notice_text;
            }

            public String getLogin_notice_enable() {
                return login_notice_enable;
            }

            public String getNotice_enable() {
                return notice_enable;
            }


            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }
        }

        /**
         * Stores every field as a String. It converts the three enable flags to int on read and
         * turns null into "" for two text fields; every other getter returns its value as stored,
         * possibly null.
         */
        public static class MobileBean {

            private String login_notice_enable;
            private String login_notice_text;
            private String notice_enable;
            private String notice_text;
            private String realname_normal_notice_text;
            private String realname_notice_text;
            private String set_password_notice_text;
            private String suspension_notice_enable;
            private String suspension_notice_text;
            private String suspension_notice_url;
            private String upgradeaccount_notice_text;

            /**
             * Parsing is delegated to NumberUtils.strToNumber, so whatever that returns for null
             * or non-numeric text is what callers get for this flag and the two below.
             */
            public int getNotice_enable() {
                return NumberUtils.strToNumber(notice_enable);
            }

            public int getLogin_notice_enable() {
                return NumberUtils.strToNumber(login_notice_enable);
            }

            public int getSuspension_notice_enable() {
                return NumberUtils.strToNumber(suspension_notice_enable);
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public String getNotice_text() {
                return notice_text;
            }

            /**
             * Null becomes "" here, while getRealname_notice_text below returns null unchanged, so
             * the two realname texts need different null handling by callers.
             */
            public String getRealname_normal_notice_text() {
                return realname_normal_notice_text == null ? "" : realname_normal_notice_text;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            /**
             * Defaults to "" on each read without changing the stored field.
             */
            public String getSet_password_notice_text() {
                return set_password_notice_text == null ? "" : set_password_notice_text;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }


            /**
             * The enable setters take Strings even though their getters return ints, so the raw
             * text is kept until it is read.
             */
            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            public void setRealname_normal_notice_text(String realname_normal_notice_text) {
                this.realname_normal_notice_text = realname_normal_notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            public void setSet_password_notice_text(String set_password_notice_text) {
                this.set_password_notice_text = set_password_notice_text;
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }
        }
    }

    /**
     * Groups per-platform credentials for facebook, google and line. Each platform bean holds the
     * same appid and oauth_callback pair with no defaulting, and any slot left unset reads as
     * null.
     */
    public static class ShareBean {

        private FacebookBean facebook;

        private GoogleBean google;

        private LineBean line;

        public FacebookBean getFacebook() {
            return facebook;
        }

        public GoogleBean getGoogle() {
            return google;
        }

        /**
         * The accessors are named for a property lineBean while the field is named line, so code
         * that matches fields to accessors by name treats them as different properties.
         */
        public LineBean getLineBean() {
            return line;
        }

        public void setFacebook(FacebookBean facebook) {
            this.facebook = facebook;
        }

        public void setGoogle(GoogleBean google) {
            this.google = google;
        }

        public void setLineBean(LineBean lineBean) {
            this.line = lineBean;
        }

        public static class LineBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        /**
         * FacebookBean has the same shape as LineBean and GoogleBean, but it is a separate class,
         * so changing one platform's fields does not affect the others.
         */
        public static class FacebookBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class GoogleBean {

            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }
    }

    /**
     * When the field is null, this returns a new empty ArrayList without storing it, so items
     * added to that list are lost. When the field is set, the same list object is returned, and
     * changes to it change this bean.
     */
    public List<SupportLoginBean> getSupport_login_type() {
        if (support_login_type == null) {
            return new ArrayList<SupportLoginBean>();
        }
        return support_login_type;
    }

    /**
     * Returns null when unset, unlike the py_* getters that default to "".
     */
    public String getH5_pay_url() {
        return h5_pay_url;
    }

    /**
     * Reads 0 when never set, because the field is a primitive int.
     */
    public int getIndex_template() {
        return index_template;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public int getOpDataAppId() {
        return opDataAppId;
    }

    public String getOpDataUrl() {
        return opDataUrl;
    }

    public int getPayermax() {
        return payermax;
    }

    /**
     * py_client_callback, py_resource_id and py_url default to "" on null, while py_currency,
     * py_server_callback and ratio_py_url come back as stored, possibly null.
     */
    public String getPy_client_callback() {
        return py_client_callback == null ? "" : py_client_callback;
    }

    public String getPy_currency() {
        return py_currency;
    }

    public String getPy_resource_id() {
        return py_resource_id == null ? "" : py_resource_id;
    }

    public String getPy_server_callback() {
        return py_server_callback;
    }

    public String getPy_url() {
        return py_url == null ? "" : py_url;
    }

    public String getRatio_py_url() {
        return ratio_py_url;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getSwitch_bind_mobile() {
        return switch_bind_mobile == null ? "" : switch_bind_mobile;
    }

    public String getSwitch_suggest_set_password() {
        return switch_suggest_set_password == null ? "" : switch_suggest_set_password;
    }

    public String getSwitch_upgrade_account() {
        return switch_upgrade_account == null ? "" : switch_upgrade_account;
    }

    public String getUser_privacy_protocol() {
       return user_privacy_protocol == null ? "" : user_privacy_protocol;
    }

    public String getUser_protocol() {
        return user_protocol == null ? "" : user_protocol;
    }


    public void setH5_pay_url(String h5_pay_url) {
        this.h5_pay_url = h5_pay_url;
    }

    public void setIndex_template(int index_template) {
        this.index_template = index_template;
    }

    /**
     * Replaces the whole nested notice; nothing is merged with an earlier value.
     */
    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public void setOpDataAppId(int opDataAppId) {
        this.opDataAppId = opDataAppId;
    }

    public void setOpDataUrl(String opDataUrl) {
        this.opDataUrl = opDataUrl;
    }

    public void setPayermax(int payermax) {
        this.payermax = payermax;
    }

    public void setPy_client_callback(String py_client_callback) {
        this.py_client_callback = py_client_callback;
    }

    public void setPy_currency(String py_currency) {
        this.py_currency = py_currency;
    }

    public void setPy_resource_id(String py_resource_id) {
        this.py_resource_id = py_resource_id;
    }

    public void setPy_server_callback(String py_server_callback) {
        this.py_server_callback = py_server_callback;
    }

    public void setPy_url(String py_url) {
        this.py_url = py_url;
    }

    public void setRatio_py_url(String ratio_py_url) {
        this.ratio_py_url = ratio_py_url;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getSupport_login_type, and passing null brings back the empty-list substitution.
     */
    public void setSupport_login_type(List<SupportLoginBean> support_login_type) {
        this.support_login_type = support_login_type;
    }

    public void setSwitch_bind_mobile(String switch_bind_mobile) {
        this.switch_bind_mobile = switch_bind_mobile;
    }

    public void setSwitch_suggest_set_password(String switch_suggest_set_password) {
        this.switch_suggest_set_password = switch_suggest_set_password;
    }

    public void setSwitch_upgrade_account(String switch_upgrade_account) {
        this.switch_upgrade_account = switch_upgrade_account;
    }

    public void setUser_privacy_protocol(String user_privacy_protocol) {
        this.user_privacy_protocol = user_privacy_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }

    /**
     * A null field is first replaced by "" and written back, so calling this getter changes the
     * bean; then the text is parsed. Examples: "2" gives 2; null or "" gives 0 because
     * Integer.valueOf throws NumberFormatException; " 2" and "abc" give 0; "3000000000" is outside
     * int range and also gives 0.
     */
    public int getLogin_auth() {
        if (login_auth == null) {
            login_auth = "";
        }
        // Catching Throwable turns every failure into 0, so 0 comes back both for an explicit "0"
        // and for bad input.
        try {
            return Integer.valueOf(login_auth);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Same parse with a 0 fallback as getLogin_auth, including writing "" back into pay_auth when
     * it was null.
     */
    public int getPay_auth() {
        if (pay_auth == null) {
            pay_auth = "";
        }
        try {
            return Integer.valueOf(pay_auth);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * This getter and the ones down to getSwitch_login_guest_after_install return "" for null on
     * each read but leave the field itself null.
     */
    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public String getApp_name() {
        return app_name == null ? "" : app_name;
    }

    public String getBackground_img() {
        return background_img == null ? "" : background_img;
    }

    public String getClient_id() {
        return client_id == null ? "" : client_id;
    }

    public String getGame_id() {
        return game_id == null ? "" : game_id;
    }

    public String getScreen_orientation() {
        return screen_orientation == null ? "" : screen_orientation;
    }

    public String getSwitch_login_guest_after_install() {
        return switch_login_guest_after_install == null ? "" : switch_login_guest_after_install;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    /**
     * Stored as given; the text is only checked when getLogin_auth parses it.
     */
    public void setLogin_auth(String login_auth) {
        this.login_auth = login_auth;
    }

    public void setPay_auth(String pay_auth) {
        this.pay_auth = pay_auth;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }
}
