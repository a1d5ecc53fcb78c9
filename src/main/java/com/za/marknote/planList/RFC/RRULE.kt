/*
 * Parses and builds a subset of iCalendar RRULE text and finds a rule's next occurrence. The
 * string constructor fills only freq and BYDAY, buildRule writes the fields back as rule text, and
 * getNextTime passes a full rule string to the rfc5545 RecurrenceRule iterator.
 */
package com.za.marknote.planList.RFC

import android.text.format.DateUtils
import org.dmfs.rfc5545.recur.RecurrenceRule
import com.za.marknote.util.dayLastSec
import java.util.Calendar
import java.util.TimeZone

class RRULE {
    var freq: FREQ? = null
    var BYMONTH: String? = null
    var BYMONTHDAY: String? = null
    var BYDAY: String? = null

    var WKST: String = "SU"

    constructor()

    constructor(rule: String) : this() {
        var normalized: String = rule
        normalized = when (val index = rule.indexOf("FREQ=")) {
            -1 -> normalized
            else -> normalized.substring(index + "FREQ=".length, normalized.length)
        }
        val index = getSeparatorIndex(normalized)
        // Without "FREQ=" the text before the first ';' is still read as a frequency, and an
        // unknown name becomes WEEKLY; with no ';' at all, as in "FREQ=DAILY", freq stays null.
        if (index != null) {
            freq = FREQ.findByName(normalized.substring(0, index))
            normalized = normalized.substring(index + 1, normalized.length)
        }

        val dayIndex = rule.indexOf("BYDAY=")
        if (dayIndex != -1) {
            // Keeps just two characters, so "BYDAY=MO,WE" yields "MO".
            BYDAY = rule.substring(dayIndex + 6, dayIndex + 8)
        }
    }

    private fun getSeparatorIndex(ref: String): Int? {
        return when (val firstIndex = ref.indexOf(";")) {
            -1 -> return null
            else -> firstIndex
        }
    }

    /**
     * With freq null the result is just "FREQ="; for WEEKLY with BYDAY "MO" it is
     * "FREQ=WEEKLY;WKST=SU;BYDAY=MO;", trailing ';' included.
     */
    fun buildRule(): String {
        var rule = "FREQ="
        freq?.let { f ->
            rule += "$f;"
            BYMONTH?.let {
                rule += "BYMONTH=${it};"
            }
            BYMONTHDAY?.let {
                rule += "BYMONTHDAY=${it};"
            }
            when (f) {
                FREQ.WEEKLY -> {
                    BYDAY?.let {
                        rule += "WKST=${WKST};BYDAY=${it};"
                    }
                }

                else -> {

                }
            }
        }
        return rule
    }

    companion object {

        /**
         * Returns null when beforeTime is not earlier than the dayLastSec() value and excludeToday
         * is false, or when the rule yields no occurrence.
         */
        fun getNextTime(
            rule: String,
            beforeTime: Long,
            haveHourTime: Boolean,
            excludeToday: Boolean = false,
        ): Long? {

            val startLessTime = dayLastSec()
            val returnCalendar = Calendar.getInstance()
            // The iteration starts at the dayLastSec() instant, with hour and minute copied from
            // beforeTime when haveHourTime is set.
            if (haveHourTime) {
                val befTimeCa = Calendar.getInstance()
                befTimeCa.timeInMillis = beforeTime
                val hour = befTimeCa[Calendar.HOUR_OF_DAY]
                val min = befTimeCa[Calendar.MINUTE]
                returnCalendar.timeInMillis = startLessTime
                returnCalendar[Calendar.HOUR_OF_DAY] = hour
                returnCalendar.set(Calendar.MINUTE, min)
            } else returnCalendar.timeInMillis = startLessTime
            val startTime = returnCalendar.timeInMillis
            if (beforeTime >= startLessTime && !excludeToday) {
                return null
            }
            val ruleRest = RecurrenceRule(rule)
            val it = ruleRest.iterator(startTime, TimeZone.getDefault())

            return if (it.hasNext()) {
                var newTime = it.nextMillis()
                // Skips occurrences that fall today; if every remaining one does, the last one
                // produced is still returned.
                while (newTime.isExcludedToday(excludeToday) && it.hasNext()) {
                    newTime = it.nextMillis()
                }
                newTime
            } else {
                null
            }

        }

        private fun Long.isExcludedToday(excludeToday: Boolean): Boolean {
            return if (excludeToday) DateUtils.isToday(this) else false
        }

    }
}
