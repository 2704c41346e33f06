/*
 * Shares one Gson instance for parsing JSON into objects.
 */
package com.evretro.official.util;

import com.evretro.official.vo.UserBean;
import com.google.gson.Gson;

public class GsonUtil {
    private static GsonUtil instance;
    private Gson gson = new Gson();

    /**
     * Created lazily once; synchronized so two threads can't both build it.
     */
    public static synchronized GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public <T> T parse(Class<T> cls, String json) {
        // Throws Gson's JsonSyntaxException on malformed JSON; getUserByJson is the variant that
        // catches it and returns null.
        return gson.fromJson(json, cls);
    }

    /**
     * The user saved as JSON, or null for "" or text that is not a user.
     */
    public static UserBean getUserByJson(String json) {
        try {
            return getInstance().parse(UserBean.class, json);
        } catch (Exception e) {
            return null;
        }
    }
}
