// Stand-in for JCore (the push SDK's core service): accepts the calls, runs nothing.
package cn.jiguang.api;

import android.content.Context;

public final class JCoreInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void setWakeEnable(Context context, boolean enable) {
    }
}
