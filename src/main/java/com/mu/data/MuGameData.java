/*
 * Parses the game's role report JSON into public fields with Gson, and always returns an object.
 */
package com.mu.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Role data from the game (dataType 2 = role created, 3 = role entered the game). The JSON keys
 * are the field names.
 */
public class MuGameData {
    /**
     * Because the field is an int, text such as {"dataType":"x"} fails to parse, and the result is
     * an empty object with dataType 0.
     */
    public int dataType;
    public String roleID;
    public String roleName;
    public int serverID;
    public String roleLevel;
    public int vipLevel;

    /**
     * Text that is not a JSON object gives an empty MuGameData (dataType 0, which is not reported).
     */
    public static MuGameData ParseGameData(String json) {
        MuGameData data = null;
        try {
            // Gson returns null for null or empty input; that case is handled below like a parse
            // error.
            data = new Gson().fromJson(json, MuGameData.class);
        } catch (JsonParseException e) {
            Log.e("sklog", "game data is not valid JSON: " + json, e);
        }
        return data == null ? new MuGameData() : data;
    }
}
