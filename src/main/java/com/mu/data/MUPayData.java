/*
 * Parses the game's pay request JSON into public string fields with Gson, and never returns null.
 */
package com.mu.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Pay request from the game. The JSON keys are the field names; numbers are read as their text.
 */
public class MUPayData {
    public String app_Ext2;
    public String game_Role_Id;
    public String app_user_Name;
    public String sid;
    public String product_name;
    public String app_name;
    public String amount;
    public String app_order_Id;
    public String product_Id;
    public String serverName;

    /**
     * Text that is not a JSON object gives an empty MUPayData, which the pay check then rejects.
     */
    public static MUPayData ParsePayData(String json) {
        MUPayData data = null;
        try {
            // Gson returns null for null or empty text, and throws JsonParseException for
            // malformed text; both paths end in an empty MUPayData.
            data = new Gson().fromJson(json, MUPayData.class);
        } catch (JsonParseException e) {
            Log.e("sklog", "pay data is not valid JSON: " + json, e);
        }
        // Every field of the empty object is null.
        return data == null ? new MUPayData() : data;
    }
}
