/*
 * Shows short toasts through the application context, so callers need no activity; the two
 * warnings take their text from string resources.
 */
package com.brisalor.user.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;

/**
 * Toasts on the app context; a null or empty message shows nothing.
 */
public class ToastHelper {

    public static void showToast(String msg) {
        // Also covers resource text that is empty.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(LocationApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDataWarn() {
        showToast(LocationApplication.getContext().getString(R.string.data_warn));
    }

    public static void showNetWarn() {
        showToast(LocationApplication.getContext().getString(R.string.net_warn));
    }
}
