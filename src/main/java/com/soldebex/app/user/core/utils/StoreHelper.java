/*
 * Single shared helper that stores and reads preference values by type. It picks the
 * SharedPreferences method from the runtime type of the value on write and of the default on read.
 * A value must be read back with a default of the same type it was written with, because that type
 * chooses the getter.
 */
package com.soldebex.app.user.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.application.LocationApplication;

/**
 * Typed preferences (String, Integer, Long, Float, Double, Boolean).
 */
public class StoreHelper {

    private static final StoreHelper INSTANCE = new StoreHelper();

    public static StoreHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call through the application context, so no preferences object is held
     * between calls.
     */
    private SharedPreferences sp() {
        return LocationApplication.getContext().getSharedPreferences(ConstantCache.PREFERENCE_XML_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Double) {
            // SharedPreferences has no double type, so the double's raw bits are kept as a long
            // and turned back into a double on read.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything else, null included, is stored as its String.valueOf text.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        SharedPreferences sp = sp();
        // A missing key returns def itself; otherwise def only chooses the getter.
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Double) {
            value = Double.longBitsToDouble(sp.getLong(key, 0));
        } else if (def instanceof Integer) {
            value = sp.getInt(key, 0);
        } else if (def instanceof Long) {
            value = sp.getLong(key, 0);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, 0);
        } else if (def instanceof Boolean) {
            value = sp.getBoolean(key, false);
        } else {
            value = sp.getString(key, null);
        }
        return (T) value;
    }
}
