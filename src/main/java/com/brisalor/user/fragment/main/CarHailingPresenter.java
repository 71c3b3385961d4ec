/*
 * Builds a departure-time picker dialog and remembers the choice. The choice is either now, marked
 * by the time 0, or one of twelve 10-minute slots. It is kept in isSelectNow and time, which
 * getTime and getCallType read later, and reported through TimeCallBack. resetTime returns to the
 * now state.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.app.AlertDialog;

import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 出发时间选择（现在出发或预约）与叫车方式：现在出发为派单（1），预约为按时间下单（0）
 */
public class CarHailingPresenter {
    private static final int SLOT_MINUTES = 10;
    private static final int SLOT_COUNT = 12;
    private TimeCallBack timeCallBack;
    /**
     * Starts true, so before any pick getTime returns the current time and getCallType returns 1.
     */
    private boolean isSelectNow = true;
    private long time;

    public CarHailingPresenter(TimeCallBack timeCallBack, OrderStatusConstant.Type type) {
        this.timeCallBack = timeCallBack;
    }

    public void resetTime() {
        isSelectNow = true;
        time = 0;
    }

    /**
     * onlyAppoint 为 true 时只列出预约时间
     */
    public void setAirTimeSelect(WeakReference<? extends Activity> reference, boolean onlyAppoint, TimeCallBack callBack) {
        // The callback is replaced even when the activity is gone and no dialog appears.
        timeCallBack = callBack;
        Activity activity = reference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<Long> times = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (!onlyAppoint) {
            times.add(0L);
            labels.add("现在出发");
        }
        Calendar slot = Calendar.getInstance(Locale.getDefault());
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        // Moves to the next 10-minute mark that is at least 10 minutes ahead. At 10:07 it adds
        // 20-7=13 minutes for 10:20, and at 10:10 it adds 20 for 10:30. Seconds and milliseconds
        // were cleared first, so each slot falls exactly on the minute.
        slot.add(Calendar.MINUTE, 2 * SLOT_MINUTES - slot.get(Calendar.MINUTE) % SLOT_MINUTES);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        // Twelve slots at 10-minute steps, so with a 10:20 first slot the last is 12:10.
        for (int i = 0; i < SLOT_COUNT; i++) {
            times.add(slot.getTimeInMillis());
            labels.add(format.format(slot.getTime()));
            slot.add(Calendar.MINUTE, SLOT_MINUTES);
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择出发时间")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // times and labels share indexes; 0 is the now marker, so any other entry
                    // counts as a booked time. Cancelling instead reports the unchanged previous
                    // state.
                    isSelectNow = times.get(which) == 0L;
                    time = times.get(which);
                    timeCallBack.getTime(labels.get(which), isSelectNow);
                })
                .setOnCancelListener(dialog -> timeCallBack.cancelTime(isSelectNow))
                .show();
    }

    /**
     * 预约时返回所选时间，现在出发返回当前时间
     */
    public long getTime() {
        return isSelectNow ? System.currentTimeMillis() : time;
    }

    public boolean isSelectNow() {
        return isSelectNow;
    }

    public int getCallType() {
        return isSelectNow ? 1 : 0;
    }

    public interface TimeCallBack {
        void getTime(String time, boolean isSelectNow);

        void cancelTime(boolean isSelectNow);
    }
}
