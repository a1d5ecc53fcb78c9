/*
 * Follows checklist search from the plans tab into SearchActivity and on to a checklist's detail
 * screen. Data is seeded through the DAOs: Groceries with subtask milk, Trip tagged travel, and
 * Other. The test opens search from the tab, builds SearchActivity itself from the started intent,
 * types queries into the SearchView and reads the row titles of list3 through found().
 */
package com.za.marknote.search

import android.os.Looper
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossR
import com.za.marknote.planList.PlansTesting.closeDb
import com.za.marknote.planList.PlansTesting.db
import com.za.marknote.planList.PlansTesting.layOut
import com.za.marknote.planList.PlansTesting.plan
import com.za.marknote.planList.PlansTesting.row
import com.za.marknote.planList.PlansTesting.shown
import com.za.marknote.planList.PlansTesting.startPlansTab
import com.za.marknote.planList.PlansTesting.waitUntil
import com.za.marknote.planList.activity.DetailPlanActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChecklistSearchTest {
    @After
    fun close() = closeDb()

    // The plans tab opens search on its checklist page; a word finds checklists by title, by a
    // subtask (showing its checklist) or by tag, and a tap opens the checklist.
    @Test
    fun findsChecklistsByTitleSubtaskOrTagAndOpensOne() {
        val groceries = runBlocking {
            val dao = db.planListDao()
            // Only the Groceries id is returned; the opened detail screen must carry it.
            val id = dao.getIdByRowId(dao.insert(plan("Groceries")))
            dao.insert(plan("milk", parentId = id))
            val trip = dao.getIdByRowId(dao.insert(plan("Trip")))
            dao.insert(plan("Other"))
            // Creates the tag travel and links it to Trip through a cross-reference row.
            db.CRTagDao().insert(TagCrossR(trip, db.tagDao().getIdByRowId(db.tagDao().insert(TagEntity("travel")))))
            id
        }
        val (main, tab) = startPlansTab()
        tab.requireView().findViewById<android.view.View>(R.id.openSearch).performClick()
        // Under Robolectric the tab's startActivity only records the intent, so the test builds
        // SearchActivity from it.
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().visible().get()
        val list = shown<ChecklistSearchFragmentBasic>(activity).requireView().findViewById<RecyclerView>(R.id.list3)
        val search = activity.findViewById<SearchView>(R.id.search)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the search field opens
        // Lays the list out and returns each attached row's taskSelectTitle in child order.
        fun found(): List<String> = list.layOut().let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.taskSelectTitle).text.toString() }
        }

        // milk matches only a subtask, and the result lists its parent Groceries rather than the
        // subtask.
        search.setQuery("milk", false)
        waitUntil("the subtask's checklist") { found() == listOf("Groceries") }
        search.setQuery("travel", false)
        waitUntil("the tagged checklist") { found() == listOf("Trip") }
        // r occurs in all three titles, so all three are listed; their order is not checked.
        search.setQuery("r", false)
        waitUntil("three titles") { found().toSet() == setOf("Groceries", "Trip", "Other") }

        search.setQuery("Groc", false)
        waitUntil("one") { found() == listOf("Groceries") }
        // Tapping the only row's card starts DetailPlanActivity for result with Groceries' id
        // under checklist_id.
        list.row(0).findViewById<android.view.View>(R.id.taskSelectCard).performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DetailPlanActivity::class.java.name, opened.component!!.className)
        assertEquals(groceries, opened.getIntExtra("checklist_id", -1))
    }
}
