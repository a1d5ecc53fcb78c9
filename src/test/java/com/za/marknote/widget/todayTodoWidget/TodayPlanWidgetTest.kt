/*
 * Tests the today plan widget with plans timed one minute before the dayLastSec value of now. The
 * first test checks three things: only today's plan is listed, its row opens the detail screen,
 * and the add button passes that day's dayLastSec as the selected time. The second test ticks a
 * daily repeating plan. It checks that the plan's time moves, that a done record is kept for the
 * original date, and that a reloaded list no longer shows it.
 */
package com.za.marknote.widget.todayTodoWidget

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.RFC.RRULE
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.dayLastSec
import com.za.marknote.widget.WidgetHost
import kotlinx.coroutines.runBlocking
import android.os.SystemClock
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodayPlanWidgetTest {
    private val app get() = WidgetHost.app
    private val db get() = DataBaseManager.getInstance(app)
    /**
     * Sets the plan time 60 000 ms before dayLastSec of now, so it sits on the same day that the
     * widget and the add intent compute.
     */
    private val today = System.currentTimeMillis().dayLastSec() - 60_000

    @Before
    fun clock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the framework's clock (DateUtils.isToday)
    }

    /** Fresh before too: a late write of the previous test's screens could open the old database again. */
    @Before @After
    fun close() = WidgetHost.closeDatabase()

    private fun addPlan(text: String, time: Long, rule: String? = null) = runBlocking {
        db.planListDao().run { getIdByRowId(insert(PlanListEntity(null, 1L, 1L, false, 0, false, text, executionTime = time, repeatRule = rule))) }
    }

    @Test
    fun listsTodaysPlansOpensAndAdds() {
        val planId = addPlan("call the bank", today)
        // Adds 7 × 86 400 000 ms, which puts this plan a week later and outside today's list.
        addPlan("next week", today + 7 * 86_400_000L)
        val widgetId = WidgetHost.place(TodayPlanWidget::class.java, R.layout.today_plan_widget)

        val rows = WidgetHost.rows(TodayPlanService::class.java, widgetId)
        assertEquals(1, rows.count)
        WidgetHost.clickRow(widgetId, R.id.todayPlanList, rows, 0, R.id.itemPlanListWidget)
        val open = WidgetHost.nextStarted()!!
        assertEquals(DetailPlanActivity::class.java.name, open.component?.className)
        assertEquals(planId, open.getIntExtra("checklist_id", -1))

        WidgetHost.click(widgetId, R.id.todayPlanWidgetAddNew)
        val add = WidgetHost.nextStarted()!!
        assertEquals(AddAPlanActivity::class.java.name, add.component?.className)
        // The add intent carries the day's dayLastSec value, not the moment of the tap.
        assertEquals(System.currentTimeMillis().dayLastSec(), add.getLongExtra("select_time", -1))
    }

    @Test
    fun tickedRepeatingPlanLeavesTodayAndCountsAsDone() {
        // A daily rule built with RRULE and stored on the plan as a string.
        val planId = addPlan("water plants", today, RRULE().apply { freq = FREQ.DAILY }.buildRule())
        val widgetId = WidgetHost.place(TodayPlanWidget::class.java, R.layout.today_plan_widget)
        val rows = WidgetHost.rows(TodayPlanService::class.java, widgetId)
        assertEquals(1, rows.count)

        WidgetHost.clickRow(widgetId, R.id.todayPlanList, rows, 0, R.id.planIconWidget)
        // Takes the year, month and day of the original time, which are the keys the done record
        // is looked up by.
        val (y, m, d) = PreviewPresenter.getDateNumber(today).toList()
        // Ticking a repeating plan moves its executionTime, so the wait ends once the time differs
        // from today.
        WidgetHost.waitFor { db.planMainThreadDao().getById(planId)!!.executionTime != today }
        assertNotNull(runBlocking { db.repeatDoneDao().getById(planId, y, m, d) })
        // The factory was loaded before the tick, so it is reloaded before its count is checked.
        rows.onDataSetChanged()
        assertEquals(0, rows.count)
    }
}
