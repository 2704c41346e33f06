/*
 * Moves data between the game and the SDK in two separate stores. setJsonData reads incoming JSON
 * into public String fields by reflection, while insertValue builds the outgoing object that
 * parseJsonStr serialises; neither store sees the other's data.
 */
package com.xw.h2bridge.Vo;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Values passed between the game and the SDK as JSON. setJsonData fills the public String fields
 * that a subclass declares; insertValue adds values to the JSON that parseJsonStr gives.
 */
public class XBaseVo {
    private JSONObject values = new JSONObject();

    public void insertValue(String key, String value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            Log.e("XBaseVo", "insertValue " + key, e);
        }
    }

    public String parseJsonStr() {
        return values.toString();
    }

    public void setJsonData(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // getFields lists public fields, inherited ones included; a field whose key is absent
            // keeps its value, and a number such as 9 is read as "9".
            for (Field field : getClass().getFields()) {
                if (field.getType() == String.class && data.has(field.getName())) {
                    field.set(this, data.getString(field.getName()));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            Log.e("XBaseVo", "setJsonData " + json, e);
        }
    }
}
