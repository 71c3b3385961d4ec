/*
 * Turns a run of calendar days into display entries. getTodayAndNextSevenDaysWithDayOfWeek builds
 * one "yyyy-MM-dd, WEEKDAY,millis" string per day starting today, and gainTs supplies each day's
 * start-of-day epoch millis in the system zone. gainInterDate builds an InterDate from a
 * three-field list [date, weekday, millis], calling gainDateWeekByDayWeek for the weekday label
 * once the index is past the first three days.
 */
package com.brisalor.user.activity.intercity.utils

import android.os.Build
import com.brisalor.user.bean.InterDate
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class DateUtil {

    /**
     * Index 0, 1 and 2 get fixed relative labels, and any higher index gets a weekday label.
     * isLast builds the trailing entry, which has day ">>" and keeps only the timestamp. str[2]
     * must parse as a Long on both paths, or toLong throws NumberFormatException.
     */
    fun gainInterDate(index: Int, str: MutableList<String>, isLast: Boolean): InterDate {
        val date = InterDate()
        if (isLast) {
            date.day = ">>"
            date.dayWeek = "更多"
            date.ts = str[2].toLong()
        } else {
            when (index) {
                0 -> {
                    date.dayWeek = "今天"
                }
                1 -> {
                    date.dayWeek = "明天"
                }
                2 -> {
                    date.dayWeek = "后天"
                }
                else -> {
                    date.dayWeek = gainDateWeekByDayWeek(str[1])
                }
            }
            val d = str[0]
            val ts = str[2].toLong()
            // day keeps only the text after the last "-", so a date ending in "-09" yields "09". A
            // string with no "-" is kept whole, because lastIndexOf returns -1 and the start
            // becomes 0.
            date.day = d.subSequence(d.lastIndexOf("-") + 1, d.length).toString()
            date.ts = ts
        }
        return date
    }

    /**
     * Compares the trimmed input with DayOfWeek enum names such as "MONDAY". Below API 26, or for
     * any name that doesn't match, it returns the empty string. The trim lets a field with a
     * leading space, such as one taken after the ", " separator, still match.
     */
    fun gainDateWeekByDayWeek(date: String): String {
        var date_week = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val trimStr = date.trim()

            when (trimStr) {
                DayOfWeek.MONDAY.toString() -> {
                    date_week = "周一"
                }
                DayOfWeek.TUESDAY.toString() -> {
                    date_week = "周二"
                }
                DayOfWeek.WEDNESDAY.toString() -> {
                    date_week = "周三"
                }
                DayOfWeek.THURSDAY.toString() -> {
                    date_week = "周四"
                }
                DayOfWeek.FRIDAY.toString() -> {
                    date_week = "周五"
                }
                DayOfWeek.SATURDAY.toString() -> {
                    date_week = "周六"
                }
                DayOfWeek.SUNDAY.toString() -> {
                    date_week = "周日"
                }
            }
        }
        return date_week
    }
    fun gainTs(localDateTime: LocalDateTime): Long {
       return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }
    /**
     * Returns `after` entries in total: today plus after - 1 following days. With after = 7 that
     * gives 7 strings; with any after of 1 or less the range 1..after-1 is empty, so only today is
     * returned.
     */
    fun getTodayAndNextSevenDaysWithDayOfWeek(after:Long): MutableList<String> {
        val today = LocalDate.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val dateList = mutableListOf<String>()

        // Add today's date with the day of the week
        var time = today.atStartOfDay()
        val gainTs = gainTs(time)
        // Every entry, and every following day, is derived from the single LocalDate.now() read
        // above, so all entries stay consistent even if midnight passes during the loop.
        val todayFormatted = today.format(formatter) +", " + today.dayOfWeek+","+gainTs
        dateList.add(todayFormatted)

        // Add the following (after - 1) days with their daily start ts
        for (i in 1..after-1) {
            val date = today.plusDays(i)
            time = date.atStartOfDay()
            val gainTs = gainTs(time)
            val formattedDate = date.format(formatter)+", " + date.dayOfWeek+","+gainTs
            dateList.add(formattedDate)
        }

        return dateList
    }
}
