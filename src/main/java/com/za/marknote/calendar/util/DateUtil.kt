/*
 * Returns a month's display name for a 1-based month number, from java.time on API 26 and later
 * and from a string-array resource on older devices.
 */
package com.za.marknote.calendar.util

import android.content.Context
import android.os.Build
import com.za.marknote.R
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

class DateUtil {

    companion object {
        fun getMonth(context: Context, month: Int): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Month.of(month).getDisplayName(TextStyle.FULL, Locale.getDefault())
            } else {
                getMonthShort(context, month)
            }
        }

        fun getMonthShort(context: Context, month: Int): String {
            val monthArray = context.resources.getStringArray(R.array.month)
            // month is 1-based, so 3 reads index 2; a value outside the array's size throws.
            return monthArray[month - 1]
        }
    }

}
