/*
 * Tests the calendar page of the plans tab under Robolectric on a tall screen: marks on the month,
 * the list for the chosen day, ticking items, week, month and year switching, and the folder
 * filter. Plans are inserted straight into the database, then the tab is opened and its second tab
 * tapped. A day's mark is the share of its items done as a whole percent: one of three done gives
 * "33", two "66", all "100", none "0". tapDay works out where a date's cell lies in the month view
 * and sends a synthetic tap there; waitUntil polls for results that arrive after database work.
 */
package com.za.marknote.calendar

import com.za.marknote.StartApp
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.za.marknote.R
import com.za.marknote.calendar.util.DateUtil
import com.za.marknote.calendar.util.MyCalendarUtil
import com.za.marknote.calendar.view.MyYearView
import com.za.marknote.calendar.view.ProgressMonthView
import com.za.marknote.calendar.view.ProgressWeekView
import com.za.marknote.calendar.viewModel.CalendarVM
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.helper.UseInfo
import com.za.marknote.planList.PlansTesting.card
import com.za.marknote.planList.PlansTesting.closeDb
import com.za.marknote.planList.PlansTesting.context
import com.za.marknote.planList.PlansTesting.db
import com.za.marknote.planList.PlansTesting.plan
import com.za.marknote.planList.PlansTesting.shown
import com.za.marknote.planList.PlansTesting.startPlansTab
import com.za.marknote.planList.PlansTesting.syncClock
import com.za.marknote.planList.PlansTesting.texts
import com.za.marknote.planList.PlansTesting.waitUntil
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.fragment.DateRepeatFragment
import com.za.marknote.util.TimeUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.util.Calendar

/** The calendar page of the plans tab, on a phone tall enough to show the day list under the month. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class CalendarTabTest {
    /**
     * Today at hour 10, keeping the current minutes and seconds.
     */
    private val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10) }.timeInMillis

    /** Another day of this month. */
    private val other = Calendar.getInstance().run {
        timeInMillis = today
        // Steps towards the middle of the month so the day never leaves it: the 14th gives the
        // 17th and the 20th gives the 17th.
        add(Calendar.DAY_OF_MONTH, if (get(Calendar.DAY_OF_MONTH) < 15) 3 else -3)
        timeInMillis
    }

    @Before
    fun clock() {
        syncClock()
        StartApp.forgetDataBase() // a late write of the previous test's screens must not land in this test's database
    }

    @After
    fun close() = closeDb()

    private fun add(title: String, time: Long, done: Boolean = false, daily: Boolean = false) = runBlocking {
        val rule = if (daily) DateRepeatFragment.makeRepeatRule(FREQ.DAILY, time) else null
        // insert returns a row id, which getIdByRowId turns into the plan's id; tests compare it
        // with intent extras and repeat-done rows.
        db.planListDao().getIdByRowId(db.planListDao().insert(plan(title, executionTime = time, rule = rule, done = done)))
    }

    /**
     * Depth first, the view itself before its children.
     */
    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = views().filterIsInstance<T>()

    private fun open(): CalendarFragment {
        val (activity, tab) = startPlansTab()
        // Index 1 of the switch is the calendar page.
        tab.requireView().findViewById<TabLayout>(R.id.viewSwitch).getTabAt(1)!!.view.performClick()
        return shown(activity)
    }

    /**
     * A set, so the order of the cards does not matter.
     */
    private val CalendarFragment.dayList get() = texts(bind.list12, R.id.taskTitle).toSet()

    /** The mark the page hands its month view for this day. */
    private fun CalendarFragment.mark(time: Long) = ViewModelProvider(requireActivity())[CalendarVM::class.java]
        .dateScheme.value?.get(MyCalendarUtil.getSchemeCalendar(time).toString())?.scheme

    private fun View.tap(x: Float, y: Float, toY: Float = y) {
        val t = SystemClock.uptimeMillis()
        // The events are built with times offset from one start: down, an optional move 50 ms
        // later when toY differs, then up at 100 ms, all sent straight to this view.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        if (toY != y) dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0))
    }

    /** Taps the cell of this day of the shown month. */
    private fun CalendarFragment.tapDay(time: Long) {
        val month = requireView().all<ProgressMonthView>().single()
        // Drawn once on an empty Canvas, so anything the month view sets up while drawing is in
        // place before the touch.
        month.draw(Canvas())
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val first = Calendar.getInstance().apply { timeInMillis = time; set(Calendar.DAY_OF_MONTH, 1) }
        // The cell index is the first day's offset from the week start plus the day minus one; a
        // month starting on Wednesday with weeks starting Sunday gives (4 - 1 + 7) % 7 = 3, so the
        // 10th is cell 3 + 9 = 12.
        val i = (first[Calendar.DAY_OF_WEEK] - first.firstDayOfWeek + 7) % 7 + day[Calendar.DAY_OF_MONTH] - 1
        // Aims at the cell's centre in a 7 by 6 grid: cell 12 is column 5 and row 1, so x = 5.5 ×
        // width / 7 and y = 1.5 × height / 6.
        month.tap((i % 7 + 0.5f) * month.width / 7, (i / 7 + 0.5f) * month.height / 6)
    }

    // The month opens on today with each day's done/total mark and today's items; ticking them
    // updates the mark; another day lists its own items (a daily one still open there), adds
    // dated that day and opens an item.
    @Test
    fun showsMarksListsADayTicksAddsAndOpens() {
        add("call", today)
        add("mail", today, done = true)
        // The daily item starts at today's midnight, so it falls on today as well.
        add("water", Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0) }.timeInMillis, daily = true)
        val dentist = add("dentist", other)
        val cal = open()
        waitUntil("today's items") { cal.dayList == setOf("call", "mail", "water") }
        // Today has one of three done; the other day has items but none done.
        waitUntil("marks") { cal.mark(today) == "33" && cal.mark(other) == "0" }

        card(cal.bind.list12, "call").findViewById<View>(R.id.taskCheckIcon).performClick()
        waitUntil("call done") { cal.mark(today) == "66" }
        card(cal.bind.list12, "water").findViewById<View>(R.id.taskCheckIcon).performClick()
        waitUntil("all done today") { cal.mark(today) == "100" }

        cal.tapDay(other)
        waitUntil("the other day's items") { cal.dayList == setOf("dentist", "water") }
        val water = card(cal.bind.list12, "water").findViewById<ImageView>(R.id.taskCheckIcon)
        // Ticking the daily item today left it open on the other day.
        assertEquals(R.drawable.ic_plan_normal, shadowOf(water.drawable).createdFromResId)

        val activity = cal.requireActivity()
        (cal.parentFragment!!.requireView().findViewById<View>(R.id.addPlanFloatingBtn)).performClick()
        val add = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AddAPlanActivity::class.java.name, add.component!!.className)
        // The add button passes the day picked in the month, not today.
        assertTrue(TimeUtils.isSameDay(other, add.getLongExtra(AddAPlanActivity.Select_Time, 0)))

        card(cal.bind.list12, "dentist").performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DetailPlanActivity::class.java.name, opened.component!!.className)
        // checklist_id carries the plan id returned by add.
        assertEquals(dentist, opened.getIntExtra("checklist_id", -1))
    }

    // A daily item due today: ticked on a day of next month it is refused, not yet due; ticked on a
    // day of last month it marks that day and stays due today.
    @Test
    fun ticksADailyItemOnTheShownDay() {
        val water = add("water", today, daily = true)
        val cal = open()
        waitUntil("today's items") { cal.dayList == setOf("water") }
        fun tickOn(months: Int, day: Calendar) {
            // preYear and nextYear page by month on this page, as the next test also shows.
            repeat(Math.abs(months)) { (if (months > 0) cal.bind.nextYear else cal.bind.preYear).performClick() }
            cal.tapDay(day.timeInMillis)
            waitUntil("the day's items") { cal.dayList == setOf("water") }
            card(cal.bind.list12, "water").findViewById<View>(R.id.taskCheckIcon).performClick()
        }
        // Day 2 of the month that many months from now.
        fun day(month: Int) = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 2); add(Calendar.MONTH, month) }

        // From this month one step forward lands on next month, where the daily item is not yet
        // due.
        tickOn(1, day(1))
        assertEquals(context.getString(R.string.not_time_tip), ShadowToast.getTextOfLatestToast())
        // Two steps back from next month lands on last month.
        tickOn(-2, day(-1))
        waitUntil("marked on that day") {
            // The repeat-done row is keyed by plan id, year, Calendar's 0-based month and day.
            runBlocking { db.repeatDoneDao().getById(water, day(-1)[Calendar.YEAR], day(-1)[Calendar.MONTH], 2) } != null
        }
        // Ticking a past day records only that day; the item's own date stays today.
        assertTrue(TimeUtils.isSameDay(today, runBlocking { db.planListDao().getById(water) }.executionTime!!))
    }

    // Dragging up shows one week and down the month again; the arrows page months; the title
    // opens the year page, whose arrows page years and whose months open; "today" comes back.
    @Test
    fun switchesWeekMonthYearAndBackToToday() {
        add("call", today)
        val cal = open()
        val calendar = cal.bind.calendar
        val title = cal.bind.monthText
        val now = Calendar.getInstance()
        fun monthName(c: Calendar) = DateUtil.getMonth(context, c[Calendar.MONTH] + 1)
        waitUntil("today's items") { cal.dayList == setOf("call") }
        assertEquals(monthName(now), title.text)

        val week = cal.requireView().all<ProgressWeekView>().single()
        val month = cal.requireView().all<ProgressMonthView>().single()
        val x = calendar.width / 2f
        // Starts 20 px above the calendar's bottom and drags 150 px up, which folds the month into
        // one week.
        val y = calendar.bottom - 20f
        cal.bind.calendarLayout.tap(x, y, y - 150)
        waitUntil("one week") { week.isShown && !month.isShown }
        // Dragging from near the bottom to well below it opens the month again.
        cal.bind.calendarLayout.tap(x, calendar.bottom - 10f, calendar.bottom + 140f)
        waitUntil("the month") { month.isShown && !week.isShown }

        cal.bind.nextYear.performClick()
        // startsWith leaves room for text after the month name.
        assertTrue(title.text.startsWith(monthName((now.clone() as Calendar).apply { add(Calendar.MONTH, 1) })))
        cal.bind.preYear.performClick()
        assertEquals(monthName(now), title.text)

        cal.bind.monthButton.performClick()
        assertTrue(calendar.isYearSelectLayoutVisible)
        // On the year page the title shows only the year.
        assertEquals("${now[Calendar.YEAR]}", title.text)
        cal.bind.nextYear.performClick()
        assertEquals("${now[Calendar.YEAR] + 1}", title.text)
        // The third month view of the year page is March, as the title check below expects.
        calendar.all<MyYearView>()[2].tap(10f, 10f)
        assertTrue(!calendar.isYearSelectLayoutVisible && month.isShown)
        assertEquals("${DateUtil.getMonth(context, 3)} ${now[Calendar.YEAR] + 1}", title.text)

        cal.bind.toToday.performClick()
        assertEquals(monthName(now), title.text)
        // toToday also moves the selected day back to today.
        assertTrue(TimeUtils.isSameDay(calendar.selectedCalendar.timeInMillis, today))
        waitUntil("today's items again") { cal.dayList == setOf("call") }
    }

    // With a folder chosen, another folder's daily item is neither listed nor marked.
    @Test
    fun aChosenFolderShowsOnlyItsOwnItems() {
        val (work, home) = runBlocking {
            // Two checklist folders; each id comes from its row id.
            listOf("Work", "Home").map { db.categoryPlanDao().run { getIdByRowId(insert(ChecklistCategoryEntity(it, 0))) } }
        }
        runBlocking {
            db.planListDao().insert(plan("call", executionTime = today, categoryId = work))
            val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0) }.timeInMillis
            db.planListDao().insert(plan("water", executionTime = midnight, categoryId = home,
                rule = DateRepeatFragment.makeRepeatRule(FREQ.DAILY, midnight)))
        }
        // The stored folder id makes Work the chosen folder when the page opens.
        UseInfo.setLastChecklistFolderId(context, work)
        val cal = open()
        waitUntil("Work's items") { cal.dayList == setOf("call") }
        waitUntil("marks") { cal.mark(today) == "0" }
        // Home's daily item would fall on the other day, but with Work chosen that day gets no
        // mark at all.
        assertNull(cal.mark(other))
    }
}
