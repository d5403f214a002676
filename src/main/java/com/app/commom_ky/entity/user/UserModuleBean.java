/*
 * API response carrying an auth token and a list of per-module account entries, where each
 * FbUserModulesBean describes one linked login type with its caption, icon, contact fields and
 * bind state. Getters never hand out null: missing strings become empty strings and a missing list
 * becomes a new empty list.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.ArrayList;
import java.util.List;

public class UserModuleBean extends BaseApiResponse<UserModuleBean> {
    private String auth_token;
    private List<FbUserModulesBean> fb_user_modules;

    public List<FbUserModulesBean> getFb_user_modules() {
        // The empty list built here is not stored, so items added to it are lost and the next call
        // returns a fresh list.
        return fb_user_modules == null ? new ArrayList<>() : fb_user_modules;
    }

    public String getAuth_token() {
        return auth_token == null ? "" : auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setFb_user_modules(List<FbUserModulesBean> fb_user_modules) {
        this.fb_user_modules = fb_user_modules;
    }

    /**
     * One module entry: is_bind is a boolean and is_set an int, and only the string fields get
     * null-to-empty handling.
     */
    public static class FbUserModulesBean {
        private String caption;
        private String email;
        private String icon;
        private boolean is_bind;
        private int is_set;
        private String mobile;
        private String type;

        public String getCaption() {
            return caption == null ? "" : caption;
        }

        public String getEmail() {
            return email == null ? "" : email;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public int getIs_set() {
            return is_set;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        /**
         * The getter is named is_bind rather than getIs_bind, while the setter is setIs_bind.
         */
        public boolean is_bind() {
            return is_bind;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_bind(boolean is_bind) {
            this.is_bind = is_bind;
        }

        public void setIs_set(int is_set) {
            this.is_set = is_set;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
