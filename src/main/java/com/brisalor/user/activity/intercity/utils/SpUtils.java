/*
 * Reads and writes string values in the app's private SharedPreferences file named by
 * ConstantCache.PREFERENCE_XML_NAME. The preferences are fetched through the application context
 * on every call.
 */
package com.brisalor.user.activity.intercity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.application.LocationApplication;

public class SpUtils {

    private static SharedPreferences sp() {
        return LocationApplication.getContext().getSharedPreferences(ConstantCache.PREFERENCE_XML_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" for a missing key.
     */
    public static String getKeyValue(String key) {
        return sp().getString(key, "");
    }

    public static void saveKey(String key, String value) {
        // commit writes synchronously, so the value is stored before saveKey returns.
        sp().edit().putString(key, value).commit();
    }
}
