/*
 * Checks and requests runtime permissions in fixed groups. A group counts as granted only when
 * every permission in it is granted. Requests are answered later through the activity's permission
 * result, carrying the caller's request code.
 */
package com.brisalor.user.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * Named permission sets, shared by this class and by UpdateUtil's storage request.
     */
    public static class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
        public static final String[] PING_PAY = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Stops at the first permission not granted; an empty array counts as granted.
     */
    private static boolean granted(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * true when one-click login may go on; otherwise asks for the phone state permission.
     */
    public boolean checkJGPermission(Activity activity, int requestCode) {
        if (granted(activity, Group.PHONE)) {
            return true;
        }
        // The request is asynchronous, so false here means the answer comes later, not that it was
        // denied.
        ActivityCompat.requestPermissions(activity, Group.PHONE, requestCode);
        return false;
    }

    public static boolean checkPingPayPermission(Activity activity) {
        return granted(activity, Group.PING_PAY);
    }

    /**
     * Unlike checkJGPermission, this asks without checking first.
     */
    public static void requestPingPayPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, Group.PING_PAY, requestCode);
    }
}
