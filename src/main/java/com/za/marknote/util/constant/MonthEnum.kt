/*
 * Months numbered 1 to 12, each paired with a string resource for its name.
 */
package com.za.marknote.util.constant

import android.content.Context
import com.za.marknote.R

enum class MonthEnum(val monthNumber: Int, val monthNameResId: Int) {
    JANUARY(1, R.string.Jan),
    FEBRUARY(2, R.string.Feb),
    MARCH(3, R.string.Mar),
    APRIL(4, R.string.Apr),
    MAY(5, R.string.May),
    JUNE(6, R.string.June),
    JULY(7, R.string.July),
    AUGUST(8, R.string.Aug),
    SEPTEMBER(9, R.string.Sep),
    OCTOBER(10, R.string.Oct),
    NOVEMBER(11, R.string.Nov),
    DECEMBER(12, R.string.Dec);

    companion object {
        /**
         * Looks a month up by number and returns its name from resources, or null for any number
         * outside 1 to 12, such as 0 or 13.
         */
        fun getMonthText(monthNumber: Int, context: Context): String? {
            return entries.firstOrNull { it.monthNumber == monthNumber }?.let {
                context.getString(it.monthNameResId)
            }
        }
    }
}
