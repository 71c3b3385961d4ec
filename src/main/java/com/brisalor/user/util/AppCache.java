/*
 * Stores strings in the private SharedPreferences file "app_cache", looked up from the application
 * context on each call.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisalor.user.application.LocationApplication;

public class AppCache {

    private static SharedPreferences sp() {
        return LocationApplication.getContext().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public static void saveStringData(String key, String value) {
        // apply() updates memory at once and disk later, so an immediate read sees the value.
        sp().edit().putString(key, value).apply();
    }

    public static String getStringData(String key, String def) {
        return sp().getString(key, def);
    }
}
