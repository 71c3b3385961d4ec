/*
 * Always turns status-bar icons dark through StatusBarCompatUtils and returns 1.
 */
package com.brisalor.user.util;

import android.app.Activity;

public class StatusBarUtil {

    /**
     * Dark status-bar icons; 1 when set.
     */
    public static int StatusBarLightMode(Activity activity) {
        StatusBarCompatUtils.resetStatusBarIconColor(activity, true);
        return 1;
    }
}
