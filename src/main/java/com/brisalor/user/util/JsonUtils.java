/*
 * One shared Gson instance serves both directions; fromJsonToO logs a parse failure through ILog
 * before giving up.
 */
package com.brisalor.user.util;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Null on bad JSON.
     */
    public static <T> T fromJsonToO(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            ILog.p("JsonUtils fromJsonToO " + e);
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
