/*
 * Converts an epoch-millisecond timestamp into a CalendarMy date in the default time zone,
 * optionally setting its scheme colour.
 */
package com.za.marknote.calendar.util

import com.haibin.calendarview.CalendarMy
import java.util.Calendar

object MyCalendarUtil {
    fun getSchemeCalendar(time: Long, color: Int? = null): CalendarMy {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val calendarMy = CalendarMy()
        calendarMy.year = year
        // java.util.Calendar months start at 0 and CalendarMy months here at 1: March gives MONTH
        // 2, stored as 3.
        calendarMy.month = month + 1
        calendarMy.day = day
        if (color != null) {
            calendarMy.schemeColor = color
        }

        return calendarMy
    }
}
