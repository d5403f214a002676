/*
 * Typed data of the played-games answer.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * Answer of Http_Tag_User_Game: names of the games the account played.
 */
public class UserPlayedGameBean extends BaseApiResponse<UserPlayedGameBean> {
    /**
     * Null when the answer carries no games list.
     */
    private List<String> games;

    public List<String> getGames() {
        return games;
    }
}
