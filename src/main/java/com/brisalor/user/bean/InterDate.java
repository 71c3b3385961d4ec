/*
 * Date entry for a list: a ts value, two display strings and a select flag that setSelect can
 * flip. All accessors are hand-written and do nothing beyond get and set.
 */
package com.brisalor.user.bean;

/**
 * 跨城日期条目
 */
public class InterDate {
    private long ts;
    private String day;
    private String dayWeek;
    private boolean select;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(String dayWeek) {
        this.dayWeek = dayWeek;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
