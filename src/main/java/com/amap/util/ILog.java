/*
 * Writes debug messages to the log under the tag amap; a null message prints as null.
 */
package com.amap.util;

import android.util.Log;

public class ILog {

    public static void p(String msg) {
        Log.d("amap", String.valueOf(msg));
    }
}
