/*
 * Thin front for android.util.Log: p(msg) logs at debug under the fixed tag, and p(tag, msg,
 * level) picks the Log method by level with d as the fallback; String.valueOf writes a null
 * message as "null".
 */
package com.brisalor.user.util;

import android.util.Log;

/**
 * App log.
 */
public class ILog {

    private static final String TAG = "brisalor";

    public enum LogLevel { v, d, i, w, e }

    public static void p(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void p(String tag, String msg, LogLevel level) {
        String m = String.valueOf(msg);
        switch (level) {
            case e:
                Log.e(tag, m);
                break;
            case w:
                Log.w(tag, m);
                break;
            case i:
                Log.i(tag, m);
                break;
            case v:
                Log.v(tag, m);
                break;
            default:
                Log.d(tag, m);
        }
    }
}
