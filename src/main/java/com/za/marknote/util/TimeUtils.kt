package com.za.marknote.util

import java.util.Calendar

object TimeUtils {

    fun isThisYear(year: Int): Boolean = MonthAndYearUtil.isCurrentYear(year)

    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        // Both fields are read in the default time zone, so the same two times can compare
        // differently in another zone.
        return c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR]
    }

    /** First and last millisecond of the day of [time]. */
    fun getDayStartAndEnd(time: Long): Pair<Long, Long> {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        val start = c.timeInMillis
        // Adding a calendar day rather than 86,400,000 ms keeps a 23- or 25-hour day whole. The
        // end is the next midnight minus 1 ms.
        c.add(Calendar.DAY_OF_MONTH, 1)
        return start to c.timeInMillis - 1
    }

    /** (year, month 1..12) of [time]. */
    fun getYearAndMonth(time: Long): Pair<Int, Int> {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        // Calendar.MONTH counts from 0, so March gives 3.
        return c[Calendar.YEAR] to c[Calendar.MONTH] + 1
    }

    /** First and last day (year, month 1..12, day) of the week of [time]; the week starts on the locale's first day. */
    fun getDateRangeInWeek(time: Long): Pair<Triple<Int, Int, Int>, Triple<Int, Int, Int>> {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        c.set(Calendar.DAY_OF_WEEK, c.firstDayOfWeek)
        // If moving to the first weekday landed after time, that was the next one, so the week
        // starts seven days earlier.
        if (c.timeInMillis > time) c.add(Calendar.DAY_OF_MONTH, -7)
        val start = Triple(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        // Adding six days rolls over the ends of months and years. For example, a Wednesday with
        // Monday first gives that Monday through the following Sunday.
        c.add(Calendar.DAY_OF_MONTH, 6)
        return start to Triple(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
    }
}
