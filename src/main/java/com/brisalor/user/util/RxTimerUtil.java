/*
 * Runs callbacks on the main thread through one Handler, either once after a delay or repeatedly.
 * Each instance holds at most one scheduled task, and starting either kind cancels the one before.
 */
package com.brisalor.user.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Timers on the main thread.
 */
public class RxTimerUtil {

    public interface IRxNext {
        void doNext(long number);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one scheduled runnable: interval compares against it and cancel removes it.
     */
    private Runnable task;

    /**
     * First tick after delay, then every period, until cancel.
     */
    public void interval(long delay, final long period, final IRxNext next) {
        cancel();
        task = new Runnable() {
            long count = 0;

            @Override
            public void run() {
                Runnable self = this;
                next.doNext(count++);
                // If doNext called cancel or started a new timer, task no longer points here and
                // the loop stops; counts run 0, 1, 2 and on.
                if (task == self) {
                    handler.postDelayed(self, period);
                }
            }
        };
        handler.postDelayed(task, delay);
    }

    public void timer(long delay, final IRxNext next) {
        cancel();
        task = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so task is null once the one-shot has fired and a later cancel
                // finds nothing to remove.
                task = null;
                next.doNext(0);
            }
        };
        handler.postDelayed(task, delay);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
