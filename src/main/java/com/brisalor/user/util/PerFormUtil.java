/*
 * A single shared instance posts a delayed click to the main looper. The activity is held weakly,
 * so a pending click does not keep it alive and does not fire once it is gone or finishing.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brisalor.user.travel.config.AppConstant;

import java.lang.ref.WeakReference;

/**
 * Automation hook: clicks a view after a delay, only while AppConstant.testEmulator is set.
 */
public class PerFormUtil {

    private static final PerFormUtil INSTANCE = new PerFormUtil();

    public static PerFormUtil gainInstance() {
        return INSTANCE;
    }

    public void perClickView(int delay, final View view, final WeakReference<Activity> reference) {
        // The flag is read when the click is scheduled, not when it fires.
        if (!AppConstant.testEmulator) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = reference.get();
                // A disabled view is skipped as well, matching what a real tap could do.
                if (activity != null && !activity.isFinishing() && view.isEnabled()) {
                    view.performClick();
                }
            }
        }, delay);
    }
}
