/*
 * Holds one app upgrade record as nine String fields: id, appid, project_id, ver_code, ver_name,
 * type, iteration_time, url and is_force. Each getter returns its field exactly as stored and each
 * setter stores its argument unchanged, so there is no defaulting, parsing or validation. toString
 * prints every field for logging.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

public class AppUpgradeInfo extends BaseApiResponse<AppUpgradeInfo> {

    private String id;
    private String appid;
    private String project_id;
    private String ver_code;
    private String ver_name;
    private String type;
    private String iteration_time;
    private String url;
    /**
     * is_force, ver_code and iteration_time are kept as Strings and no getter converts them, so
     * any numeric, boolean or date reading of them is left to callers.
     */
    private String is_force;

    /**
     * Prints all nine fields, each wrapped in single quotes; a null field prints as 'null', which
     * looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "AppUpgradeInfo{" +
                "id='" + id + '\'' +
                ", appid='" + appid + '\'' +
                ", project_id='" + project_id + '\'' +
                ", ver_code='" + ver_code + '\'' +
                ", ver_name='" + ver_name + '\'' +
                ", type='" + type + '\'' +
                ", iteration_time='" + iteration_time + '\'' +
                ", url='" + url + '\'' +
                ", is_force='" + is_force + '\'' +
                '}';
    }

    public String getAppid() {
        return appid;
    }

    public String getId() {
        return id;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getIteration_time() {
        return iteration_time;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVer_code() {
        return ver_code;
    }

    public String getVer_name() {
        return ver_name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public void setIteration_time(String iteration_time) {
        this.iteration_time = iteration_time;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer_code(String ver_code) {
        this.ver_code = ver_code;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }
}
