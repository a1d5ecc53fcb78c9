/*
 * Checks RRULE.getNextTime for a daily, a weekly and a monthly rule. Each rule is built so that
 * its next day after today is known in advance.
 */
package com.za.marknote.planList.RFC

import android.os.SystemClock
import com.za.marknote.util.TimeUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RRULETest {
    /**
     * Today's date and time moved by [days]. Only the day matters, because the check uses
     * isSameDay.
     */
    private fun dayFromNow(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }

    /** Marking a repeating plan done today moves it to its next day after today. */
    @Test
    fun nextTimeOfDailyWeeklyAndMonthlyRules() {
        val now = System.currentTimeMillis()
        SystemClock.setCurrentTimeMillis(now) // the framework's clock (DateUtils.isToday) starts in 1970 under Robolectric
        val weekDay = dayFromNow(3).let {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, a Thursday gives 5,
            // index 4, which is "TH".
            val day = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")[it[Calendar.DAY_OF_WEEK] - 1]
            RRULE().apply { freq = FREQ.WEEKLY; BYDAY = day }.buildRule() to it
        }
        // The day of the month ten days ahead. For example, if that date is the 14th, the rule
        // gets BYMONTHDAY=14.
        val monthDay = dayFromNow(10).let { RRULE().apply { freq = FREQ.MONTHLY; BYMONTHDAY = it[Calendar.DAY_OF_MONTH].toString() }.buildRule() to it }
        val cases = listOf(RRULE().apply { freq = FREQ.DAILY }.buildRule() to dayFromNow(1), weekDay, monthDay)
        for ((rule, expected) in cases) {
            val next = RRULE.getNextTime(rule, now, false, true)!!
            // The rule string is the message, so a failure names the rule that missed its day.
            assertTrue(rule, TimeUtils.isSameDay(next, expected.timeInMillis))
        }
    }
}
