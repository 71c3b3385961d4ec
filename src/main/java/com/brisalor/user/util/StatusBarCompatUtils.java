/*
 * Switches status-bar icons between dark and light by toggling only the light-status-bar bit on
 * the decor view, keeping every other system UI flag as it is.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.view.View;

public class StatusBarCompatUtils {

    /**
     * dark: dark status-bar icons.
     */
    public static void resetStatusBarIconColor(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
