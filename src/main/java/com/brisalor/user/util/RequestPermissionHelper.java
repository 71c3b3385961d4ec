/*
 * Answers through one shared instance whether a single runtime permission is granted; it never
 * asks for it.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class RequestPermissionHelper {

    private static final RequestPermissionHelper INSTANCE = new RequestPermissionHelper();

    public static RequestPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
