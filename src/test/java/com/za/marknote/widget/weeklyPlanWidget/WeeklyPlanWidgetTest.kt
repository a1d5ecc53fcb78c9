/*
 * Tests the weekly plan widget with one plan today and one on another day of the same week. The
 * date grid gives seven cells, and the list starts on today's plan. Tapping another date's cell
 * switches the list to that day. Moving to the next week empties the list, and the back-to-today
 * button restores it. A row tap then opens the plan's detail screen, and an icon tap marks it
 * done. listTexts builds a new factory on each call, so every read reflects the widget's current
 * choice.
 */
package com.za.marknote.widget.weeklyPlanWidget

import android.widget.FrameLayout
import android.widget.TextView
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.util.dayLastSec
import com.za.marknote.widget.WidgetHost
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import android.os.SystemClock
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeeklyPlanWidgetTest {
    private val app get() = WidgetHost.app
    private val db get() = DataBaseManager.getInstance(app)

    @Before
    fun clock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the framework's clock (DateUtils.isToday)
    }

    /** Fresh before too: a late write of the previous test's screens could open the old database again. */
    @Before @After
    fun close() = WidgetHost.closeDatabase()

    private fun addPlan(text: String, time: Long) = runBlocking {
        db.planListDao().run { getIdByRowId(insert(PlanListEntity(null, 1L, 1L, false, 0, false, text, executionTime = time))) }
    }

    /**
     * Sets up the list service again and returns the plan text of each row, in order.
     */
    private fun listTexts(widgetId: Int) = WidgetHost.rows(WeeklyPlanListService::class.java, widgetId).let { rows ->
        (0 until rows.count).map {
            rows.getViewAt(it).apply(app, FrameLayout(app)).findViewById<TextView>(R.id.planTextWidget).text.toString()
        }
    }

    @Test
    fun weekShowsTheSelectedDaysPlansAndChangesWeek() {
        // Gives 0 for Sunday through 6 for Saturday.
        val todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        // On Saturday (index 6) this picks 5, so the other day stays within the same
        // Sunday-to-Saturday span as today.
        val otherIndex = if (todayIndex == 6) 5 else todayIndex + 1
        val todayTime = System.currentTimeMillis().dayLastSec() - 60_000
        val todayId = addPlan("today's plan", todayTime)
        // Shifts by whole days: today index 2 with other index 3 adds 86 400 000 ms, and Saturday
        // subtracts one day.
        addPlan("other day's plan", todayTime + (otherIndex - todayIndex) * 86_400_000L)
        val widgetId = WidgetHost.place(WeeklyPlanWidget::class.java, R.layout.weekly_plan_widget)

        val dates = WidgetHost.rows(WeeklyPlanDateGridService::class.java, widgetId)
        // One cell for each day of the week.
        assertEquals(7, dates.count)
        assertEquals(listOf("today's plan"), listTexts(widgetId))

        // A date cell is tapped like a list row, through the date grid's template, using the cell
        // at otherIndex.
        WidgetHost.clickRow(widgetId, R.id.calendarWidgetDateGrid, dates, otherIndex, R.id.calendarGridItem)
        assertEquals(listOf("other day's plan"), listTexts(widgetId))

        WidgetHost.click(widgetId, R.id.dateArrowRight)
        // Neither plan falls in the next week, so no rows remain.
        assertEquals(emptyList<String>(), listTexts(widgetId))
        WidgetHost.click(widgetId, R.id.calendarWidgetBackToday)
        // Fetched after the return to today, so both taps below use today's rows.
        val rows = WidgetHost.rows(WeeklyPlanListService::class.java, widgetId)
        assertEquals(listOf("today's plan"), listTexts(widgetId))

        WidgetHost.clickRow(widgetId, R.id.calendarWidgetList, rows, 0, R.id.itemPlanListWidget)
        val open = WidgetHost.nextStarted()!!
        assertEquals(DetailPlanActivity::class.java.name, open.component?.className)
        assertEquals(todayId, open.getIntExtra("checklist_id", -1))
        WidgetHost.clickRow(widgetId, R.id.calendarWidgetList, rows, 0, R.id.planIconWidget)
        // The icon tap finishes in the background, so the done flag is polled before the assert.
        WidgetHost.waitFor { db.planMainThreadDao().getById(todayId)!!.isDone }
        assertTrue(db.planMainThreadDao().getById(todayId)!!.isDone)
    }
}
