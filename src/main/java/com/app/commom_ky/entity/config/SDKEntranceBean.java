/*
 * Carries an entrance record: int scene and target ids, a status with its text, and a nested
 * UrlEntryBean with feedback and sdk URL strings. Getters and setters pass values through with no
 * defaulting or parsing, and both classes implement Serializable.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

import java.io.Serializable;

public class SDKEntranceBean extends BaseApiResponse<SDKEntranceBean> implements Serializable {
    /**
     * scene_id and target_id are ints, so unset values read as 0.
     */
    private int scene_id;
    private String status;
    private String status_text;
    private int target_id;
    /**
     * url is public and also has a getter and setter, so code can replace it directly without
     * going through setUrl.
     */
    public UrlEntryBean url;

    public int getScene_id() {
        return scene_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getTarget_id() {
        return target_id;
    }

    public UrlEntryBean getUrl() {
        return url;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setUrl(UrlEntryBean url) {
        this.url = url;
    }

    /**
     * Implements Serializable because it is held by a field of a Serializable bean; otherwise Java
     * serialization throws NotSerializableException whenever url is non-null.
     */
    public static class UrlEntryBean implements Serializable{
        private String feedback;
        private String sdk;

        public String getFeedback() {
            return feedback;
        }

        public String getSdk() {
            return sdk;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setSdk(String sdk) {
            this.sdk = sdk;
        }
    }
}
