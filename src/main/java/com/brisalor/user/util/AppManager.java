/*
 * Process-wide singleton list of activities in the order they were added, the last being the
 * current one; it changes only through the add, remove and clear calls.
 */
package com.brisalor.user.util;

import android.app.Activity;

import com.brisalor.user.activity.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Null and already tracked activities are skipped, so re-adding one leaves its place
        // unchanged.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean has(Class<?> cls) {
        for (Activity a : activities) {
            // isInstance also matches subclasses; finishing activities do not count.
            if (cls.isInstance(a) && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forgets the tracked activities; finishes none.
     */
    public void clear() {
        activities.clear();
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getHomeActivity() {
        // Scans from the newest, so the latest HomeActivity wins; unlike has(), a finishing one is
        // still returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof HomeActivity) {
                return activities.get(i);
            }
        }
        return null;
    }
}
