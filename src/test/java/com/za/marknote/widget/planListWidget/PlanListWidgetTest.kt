/*
 * Exercises the plan list widget with a category, Home, that holds one plan, plus another plan
 * outside it. The category is chosen through the picker that the widget's button starts. After
 * that, the widget shows the name, and its list service gives a section title followed by the Home
 * plan. Tapping the row's icon must mark the plan done. Tapping the row itself opens its detail
 * screen, and the add button starts the add screen with the category id.
 */
package com.za.marknote.widget.planListWidget

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.widget.WidgetHost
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
class PlanListWidgetTest {
    private val app get() = WidgetHost.app
    private val db get() = DataBaseManager.getInstance(app)

    /** Fresh before too: a late write of the previous test's screens could open the old database again. */
    @Before @After
    fun close() = WidgetHost.closeDatabase()

    @Test
    fun categoryListTicksOpensAndAdds() {
        // Returns a pair so that both ids leave runBlocking. The plan without a categoryId exists
        // so the category filter has a plan to leave out.
        val (homeId, planId) = runBlocking {
            val homeId = db.categoryPlanDao().run { getIdByRowId(insert(ChecklistCategoryEntity("Home", 0))) }
            val plans = db.planListDao()
            plans.insert(PlanListEntity(null, 1L, 1L, false, 0, false, "pay rent"))
            homeId to plans.getIdByRowId(plans.insert(PlanListEntity(null, 1L, 1L, false, 0, false, "water plants", categoryId = homeId)))
        }
        val widgetId = WidgetHost.place(PlanListWidget::class.java, R.layout.plan_list_widget)

        WidgetHost.click(widgetId, R.id.selectCategoryWidget2)
        val picker = Robolectric.buildActivity(SelectCategoryPlanActivity::class.java, WidgetHost.nextStarted()).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.categoryList4)
        // Measuring and laying out creates the rows as children, so they can be searched by name
        // and clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nameCategoryListWidget).text == "Home" }.performClick()
        assertEquals("Home", WidgetHost.view(widgetId).findViewById<TextView>(R.id.categoryName5).text.toString())

        // One section title and the category's one plan.
        val rows = WidgetHost.rows(PlanListService::class.java, widgetId)
        // Row 0 is the section title, so the Home plan is at position 1 and pay rent is absent.
        assertEquals(2, rows.count)
        val row = rows.getViewAt(1).apply(app, FrameLayout(app))
        assertEquals("water plants", row.findViewById<TextView>(R.id.planTextWidget).text.toString())

        WidgetHost.clickRow(widgetId, R.id.widgetPlanList, rows, 1, R.id.planIconWidget)
        // The icon tap updates the plan in the background, so the state is polled. The assert
        // below catches the case where waitFor gives up.
        WidgetHost.waitFor { db.planMainThreadDao().getById(planId)!!.isDone }
        assertTrue(db.planMainThreadDao().getById(planId)!!.isDone)

        // Reuses the factory loaded before the tick, since only the row's click response is read
        // from it.
        WidgetHost.clickRow(widgetId, R.id.widgetPlanList, rows, 1, R.id.itemPlanListWidget)
        val open = WidgetHost.nextStarted()!!
        assertEquals(DetailPlanActivity::class.java.name, open.component?.className)
        assertEquals(planId, open.getIntExtra("checklist_id", -1))

        WidgetHost.click(widgetId, R.id.planListWidgetAddNew)
        val add = WidgetHost.nextStarted()!!
        assertEquals(AddAPlanActivity::class.java.name, add.component?.className)
        // The category id arrives as a long extra, while the plan id above arrives as an int.
        assertEquals(homeId, add.getLongExtra("from_category", -1))
    }
}
