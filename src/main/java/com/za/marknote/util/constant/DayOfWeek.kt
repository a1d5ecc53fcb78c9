/*
 * Weekdays with their label string resources, numbered Sunday 1 through Saturday 7.
 */
package com.za.marknote.util.constant

import com.za.marknote.R

enum class DayOfWeek(val textRes:Int, val calendarInt:Int) {
    SU(R.string.sunday, 1),
    MO(R.string.monday,2),
    TU(R.string.tuesday,3),
    WE(R.string.wednesday,4),
    TH(R.string.thursday,5),
    FR(R.string.Friday,6),
    SA(R.string.Saturady,7);
    companion object{
        /**
         * Unknown numbers or names fall back to SU rather than null.
         */
        fun findByCalendarInt(i:Int) = entries.find { it.calendarInt == i } ?: SU
        fun findByName(name:String) = entries.find { it.name == name } ?: SU
    }
}
