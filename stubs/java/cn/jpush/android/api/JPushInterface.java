// Stand-in for JPush (push messages): keeps the alias, registers with no server and delivers nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setBadgeNumber(Context context, int number) {
    }

    /** Not registered with any push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** the alias this device is bound to, null when none */
    public static String boundAlias;

    public static void setAlias(Context context, int sequence, String alias) {
        boundAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        boundAlias = null;
    }
}
