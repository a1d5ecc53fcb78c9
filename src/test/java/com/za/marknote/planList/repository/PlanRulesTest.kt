/*
 * Tests how checklist items with repeat rules are expanded per day, ticked off and counted,
 * calling PlanRepository, CalendarVM and PreviewPresenter directly without a screen. Items are
 * inserted with add(), whose rule comes from DateRepeatFragment.makeRepeatRule, and read per day
 * through day(). Fixed dates in 2031 keep the expansion and counting tests independent of today,
 * while the done test uses the real date after syncClock. The database is closed after every test.
 */
package com.za.marknote.planList.repository

import com.za.marknote.calendar.util.MyCalendarUtil
import com.za.marknote.calendar.viewModel.CalendarVM
import com.za.marknote.dataBase.entity.RepeatDoneEntity
import com.za.marknote.planList.PlansTesting.closeDb
import com.za.marknote.planList.PlansTesting.context
import com.za.marknote.planList.PlansTesting.db
import com.za.marknote.planList.PlansTesting.plan
import com.za.marknote.planList.PlansTesting.syncClock
import com.za.marknote.planList.PlansTesting.waitUntil
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.fragment.DateRepeatFragment
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PlanRulesTest {
    @After
    fun close() = closeDb()

    /**
     * Local time at the given hour with minutes, seconds and millis zeroed; month is 1-based here
     * and shifted for Calendar, so time(2031, 1, 15) is 15 January 2031 at 10:00.
     */
    private fun time(year: Int, month: Int, day: Int, hour: Int = 10) =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, 0) }.timeInMillis

    /**
     * A null freq gives a one-off item with no rule; every item gets haveHourTime set.
     */
    private fun add(title: String, time: Long, freq: FREQ? = null) = runBlocking {
        val rule = freq?.let { DateRepeatFragment.makeRepeatRule(it, time) }
        db.planListDao().getIdByRowId(db.planListDao().insert(plan(title, executionTime = time, rule = rule).copy(haveHourTime = true)))
    }

    /**
     * Lists the parent items the repository returns for the day containing time.
     */
    private fun day(time: Long) = runBlocking { PlanRepository.getParentPlanByDay(context, time, -1L) }

    // Rules made by the repeat page, from Wed 1 Jan 2031: each January day lists the items due.
    @Test
    fun dailyWeeklyAndMonthlyRulesExpandOnTheirDays() {
        add("daily", time(2031, 1, 1), FREQ.DAILY)
        add("weekly", time(2031, 1, 1), FREQ.WEEKLY)
        add("monthly", time(2031, 1, 15), FREQ.MONTHLY)
        add("once", time(2031, 1, 20))
        // Maps each January day, 1 to 31, to the set of titles listed on it.
        val shown = (1..31).associateWith { d -> day(time(2031, 1, d)).map { it.text }.toSet() }
        shown.forEach { (d, titles) -> assertTrue("day $d", "daily" in titles) }
        // Weekly from Wednesday 1 January recurs every 7 days: 1, 8, 15, 22 and 29.
        assertEquals(listOf(1, 8, 15, 22, 29), shown.filterValues { "weekly" in it }.keys.toList())
        assertEquals(listOf(15), shown.filterValues { "monthly" in it }.keys.toList())
        assertEquals(listOf(20), shown.filterValues { "once" in it }.keys.toList())
    }

    // Ticking a daily item on its day records that day and moves it on; the next day it is open.
    @Test
    fun aRepeatingItemDoneTodayStaysOpenOnItsNextDay() {
        syncClock()
        // Today at 09:00 in the default time zone; seconds and millis are left as they are.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0) }.timeInMillis
        val tomorrow = today + 86_400_000
        val id = add("water", today, FREQ.DAILY)
        // donePlan answers on the main thread, which runs here.
        fun done(isDone: Boolean, time: Long?): Long? {
            // -1 marks "no answer yet", so a null reply from donePlan can still be told apart.
            var answer: Long? = -1
            CoroutineScope(Dispatchers.IO).launch { PlanRepository.donePlan(context, id, isDone, time) { answer = it } }
            waitUntil("answer") { answer != -1L }
            return answer
        }
        // Ticking today's occurrence answers with the next one, which must fall on tomorrow.
        assertTrue(TimeUtils.isSameDay(done(true, null)!!, tomorrow))

        assertEquals(true, day(today).single().isDone)
        assertEquals(false, day(tomorrow).single().isDone)

        // Unticking today's occurrence, passing its time, answers null and reopens that day.
        assertEquals(null, done(false, today))
        assertEquals(false, day(today).single().isDone)
    }

    // The month's mark of a day is done/total of that day's items, repeating ones included even
    // when they started the month before.
    @Test
    fun aDaysCalendarMarkCountsItsDoneItemsRepeatingIncluded() {
        val a = add("a", time(2031, 2, 10))
        add("b", time(2031, 2, 10))
        val daily = add("daily", time(2031, 1, 20), FREQ.DAILY)
        // On 10 Feb, a is done, b is not, and the daily item begun on 20 Jan has that day recorded
        // as done, so 2 of 3 are done.
        runBlocking {
            db.planListDao().updateDone(a, true)
            db.repeatDoneDao().insert(RepeatDoneEntity(daily, 2031, 1, 10)) // 10 Feb (months from 0)
        }
        val vm = CalendarVM()
        vm.getEventByMonth(context, time(2031, 2, 1), -1L)
        waitUntil("marks") { vm.dateScheme.value != null }
        // Looks up a day's scheme by the key getSchemeCalendar builds for it; null if the day has
        // no entry.
        fun mark(d: Int) = vm.dateScheme.value!![MyCalendarUtil.getSchemeCalendar(time(2031, 2, d)).toString()]?.scheme
        // 2 of 3 done shows as "66"; days holding only the open daily item show "0".
        assertEquals("66", mark(10))
        assertEquals("0", mark(11))
        assertEquals("0", mark(28))
    }

    // The order of a day's items (the widgets' lists): by time, then priority, then position;
    // undated ones by priority.
    @Test
    fun dayItemsSortByTimeThenPriorityUndatedByPriority() {
        fun p(t: String, time: Long?, level: Int, position: Int = 0) =
            plan(t, executionTime = time, level = level).copy(position = position)
        // "first" and "high" tie on time 200 and level 1, so position 0 beats 1; "low" at level 9
        // follows them and "late" at time 300 comes last, so lower level numbers sort first.
        val dated = listOf(p("late", 300, 1), p("low", 200, 9), p("high", 200, 1, 1), p("first", 200, 1, 0))
        assertEquals(listOf("first", "high", "low", "late"), PreviewPresenter.sortInDay(dated).map { it.text })
        // Undated items order by level alone: 1, 2, then 9.
        val undated = listOf(p("none", null, 9), p("top", null, 1), p("mid", null, 2))
        assertEquals(listOf("top", "mid", "none"), PreviewPresenter.sortByLevel(undated).map { it.text })
    }
}
