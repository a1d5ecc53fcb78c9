/*
 * Checks a given month or year against the current date from Calendar.
 */
package com.za.marknote.util

import java.util.Calendar

class MonthAndYearUtil {
    companion object{
        /**
         * month is zero-based, as in Calendar.MONTH, so January is 0; the year is not compared.
         */
        fun isCurrentMonth(month: Int): Boolean {
            return month == Calendar.getInstance().get(Calendar.MONTH)
        }
        fun isCurrentYear(year: Int): Boolean {
            return year == Calendar.getInstance().get(Calendar.YEAR)
        }
    }
}
