/*
 * Checks the two checklist widgets against one seeded checklist, trip, which has two child items.
 * The small widget is placed and then bound by running its configure screen with the widget id and
 * tapping the only listed checklist. The test then checks its texts and that tapping it opens the
 * detail screen for that checklist. The large widget is bound without a screen: the widget id is
 * written onto the checklist, and the configure activity's update method is called directly.
 * Tapping the bags row must leave every child item done.
 */
package com.za.marknote.widget.onePlanWidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.widget.WidgetHost
import com.za.marknote.widget.tinyPlanWidget.TinyPlanWidget
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnePlanWidgetTest {
    private val app get() = WidgetHost.app
    private val db get() = DataBaseManager.getInstance(app)

    /** Fresh before too: a late write of the previous test's screens could open the old database again. */
    @Before @After
    fun close() = WidgetHost.closeDatabase()

    /**
     * Reads the current text of one TextView in the placed widget's view.
     */
    private fun text(widgetId: Int, id: Int) = WidgetHost.view(widgetId).findViewById<TextView>(id).text.toString()

    @Test
    fun pickedChecklistShowsOpensAndTicksItsItems() {
        val parentId = runBlocking {
            val plans = db.planListDao()
            // The parent is inserted first, so its id can be given as parentId to both children in
            // the same block. The block returns that id for the later checks.
            val parentId = plans.getIdByRowId(plans.insert(PlanListEntity(null, 1L, 1L, false, 0, false, "trip")))
            plans.insertSome(
                PlanListEntity(null, 1L, 1L, true, 0, false, "tickets", parentId = parentId),
                PlanListEntity(null, 1L, 1L, false, 1, false, "bags", parentId = parentId)
            )
            parentId
        }
        // The small widget: its configure screen binds the checklist.
        val tiny = WidgetHost.place(TinyPlanWidget::class.java, R.layout.plan_small_widget)
        val picker = Robolectric.buildActivity(
            ACheckListWidgetConfigureActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, tiny)
        ).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.list)
        // The picker fills its list in the background, so the test waits for one entry. If waitFor
        // runs out of rounds it returns silently, and the lines below then fail.
        WidgetHost.waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Tapping the first row's card binds that checklist to the small widget. The texts are
        // read right afterwards, without an idle.
        list.getChildAt(0).findViewById<View>(R.id.taskSelectCard).performClick()
        assertEquals("trip", text(tiny, R.id.textView11))
        assertEquals("1", text(tiny, R.id.textView12))
        WidgetHost.click(tiny, R.id.smallPlanWidget)
        val open = WidgetHost.nextStarted()!!
        assertEquals(DetailPlanActivity::class.java.name, open.component?.className)
        assertEquals(parentId, open.getIntExtra("checklist_id", -1))

        // The checklist widget lists the items; a tap ticks one.
        val big = WidgetHost.place(ACheckListWidget::class.java, R.layout.a_check_list_widget)
        // Writes the large widget's id onto the checklist so the update call below finds it, since
        // this widget skips its configure screen.
        db.planMainThreadDao().updateWidgetId(parentId, big)
        ACheckListWidgetConfigureActivity.updateACheckListWidget(app, big)
        // Runs the posted main-thread work so the widget's view holds the update before its title
        // is read.
        WidgetHost.idle()
        assertEquals("trip", text(big, R.id.titleWidgetACheckList))
        val rows = WidgetHost.rows(CheckListWidgetService::class.java, big)
        // Finds the row by its text, so the check does not depend on the order in which the
        // service lists the two items.
        val bags = (0 until rows.count).first {
            rows.getViewAt(it).apply(app, FrameLayout(app)).findViewById<TextView>(R.id.textItemAChecklistWidget).text == "bags"
        }
        // The tap goes through the list's template with the row's fill-in intent. The result is
        // read straight from the main-thread DAO, with no waitFor.
        WidgetHost.clickRow(big, R.id.aCheckListWidgetList, rows, bags, R.id.widgetAdapterAChecklist)
        assertTrue(db.planMainThreadDao().getSonEntities(parentId).all { it.isDone })
    }
}
