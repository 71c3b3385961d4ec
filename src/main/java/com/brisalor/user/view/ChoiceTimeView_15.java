/*
 * Departure-time picker: a radio group chooses today, tomorrow or the day after, and a number
 * picker chooses one of the day's 15-minute slots. On confirm or cancel, back turns both choices
 * into a timestamp and three labels, and passes them to the matching callback method. One label is
 * a span that is range minutes wide.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.brisalor.user.R;

import java.util.Calendar;

/**
 * 选择出发时间：今天/明天/后天 + 15 分钟一档，range 为可接受的时间段（分钟）
 */
public class ChoiceTimeView_15 extends LinearLayout {
    private static final String[] DAYS = {"今天", "明天", "后天"};
    private final RadioGroup rgDay;
    private final NumberPicker npTime;
    /**
     * Width in minutes of the shown span; setData replaces it.
     */
    private int range = 30;
    private CallBack callBack;

    public ChoiceTimeView_15(Context context) {
        this(context, null);
    }

    public ChoiceTimeView_15(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_choice_time, this, true);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        rgDay = findViewById(R.id.rg_day);
        npTime = findViewById(R.id.np_time);
        // 24 hours in 15-minute steps make 96 slots; slot i is i * 15 minutes after midnight, so
        // slot 37 reads 09:15.
        String[] slots = new String[96];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = hm(i * 15);
        }
        npTime.setMinValue(0);
        npTime.setMaxValue(slots.length - 1);
        npTime.setDisplayedValues(slots);
        findViewById(R.id.tv_time_confirm).setOnClickListener(v -> back(true));
        findViewById(R.id.tv_time_cancel).setOnClickListener(v -> back(false));
    }

    private static String hm(int minutes) {
        // Wraps past midnight so an end time beyond 24:00 starts again from 00:00: 1440 + 15 gives
        // 00:15.
        minutes = minutes % (24 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private void back(boolean confirm) {
        // With no button checked the id is -1, no child matches and the index is -1, which the
        // next line turns into today.
        int day = rgDay.indexOfChild(findViewById(rgDay.getCheckedRadioButtonId()));
        day = Math.max(0, day);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int minutes = npTime.getValue() * 15;
        // Midnight today plus whole days plus slot minutes: tomorrow with slot 37 gives midnight +
        // 1 day + 555 minutes.
        long ts = c.getTimeInMillis() + day * DateUtils.DAY_IN_MILLIS + minutes * DateUtils.MINUTE_IN_MILLIS;
        String hourTime = hm(minutes);
        // The end is start plus range, wrapped by hm: slot 94 (23:30) with range 30 gives
        // 23:30-00:00.
        String showTime = hourTime + "-" + hm(minutes + range);
        String dayTime = DAYS[day] + " " + hourTime;
        if (callBack == null) {
            return;
        }
        if (confirm) {
            callBack.clickTimeConfirm(showTime, dayTime, hourTime, ts);
        } else {
            callBack.clickClose(showTime, dayTime, hourTime, ts);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(int range) {
        this.range = range;
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void disMissView() {
        setVisibility(GONE);
    }

    public interface CallBack {
        void clickTimeConfirm(String showTime, String dayTime, String hourTime, long timeStamp);

        void clickClose(String showTime, String dayTime, String hourTime, long timeStamp);
    }
}
