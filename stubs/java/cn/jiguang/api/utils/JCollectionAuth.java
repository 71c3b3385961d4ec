// Stand-in for JCore's data collection consent switch: accepts the call.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
