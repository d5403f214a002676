/*
 * Gson target for the announcement answer: an on/off switch and the list of entries to show.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * Announcement config. The announcement is shown when switch_on is above zero and a button list
 * exists.
 */
public class AnnouncementBean extends BaseApiResponse<AnnouncementBean> {
    /**
     * Integer rather than int, so an answer without switch_on gives null instead of 0.
     */
    private Integer switch_on;
    /**
     * Null when absent; holds one ButtonWhatDTO per entry.
     */
    private List<ButtonWhatDTO> button_list;

    public Integer getSwitch_on() {
        return switch_on;
    }

    public List<ButtonWhatDTO> getButton_list() {
        return button_list;
    }

    /**
     * One announcement entry: its button name, its text and an optional link.
     */
    public static class ButtonWhatDTO {
        private String name;
        private String content;
        /**
         * Null when the entry has no link.
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
