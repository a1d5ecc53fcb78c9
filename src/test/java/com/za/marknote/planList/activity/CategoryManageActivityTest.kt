/*
 * Drives the category management screen under Robolectric against the database shared through
 * PlansTesting, with closeDb running after every test. Each test seeds categories directly through
 * the DAOs, and one test also seeds a checklist. It then starts the activity with start() and acts
 * through real views and dialogs. The outcome is checked by reading names back from the database
 * and by counting the laid-out rows of the list.
 */
package com.za.marknote.planList.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.planList.PlansTesting.closeDb
import com.za.marknote.planList.PlansTesting.db
import com.za.marknote.planList.PlansTesting.shown
import com.za.marknote.planList.PlansTesting.layOut
import com.za.marknote.planList.PlansTesting.ok
import com.za.marknote.planList.PlansTesting.plan
import com.za.marknote.planList.PlansTesting.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryManageActivityTest {
    @After
    fun close() = closeDb()

    /**
     * Reads every category name in the order allOrdered gives; runBlocking lets the suspend query
     * run inside assertions and waitUntil lambdas.
     */
    private fun names() = runBlocking { db.categoryPlanDao().allOrdered().map { it.name } }

    /**
     * Runs the full Robolectric lifecycle, makes the activity visible so its views can be laid
     * out, and pairs it with the list12 RecyclerView holding the category rows.
     */
    private fun start(): Pair<CategoryManageActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(CategoryManageActivity::class.java).setup().visible().get()
        return activity to activity.findViewById(R.id.list12)
    }

    /**
     * Lays the list out, then picks the one child row whose text21 equals the name; single() fails
     * on no match or several, and only rows currently attached as children are searched.
     */
    private fun RecyclerView.rowOf(name: String): View {
        layOut()
        return (0 until childCount).map { getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.text21).text == name }
    }

    // Add, rename and delete from the manage screen; the deleted category's item stays, uncategorised.
    @Test
    fun addsRenamesAndDeletesCategoriesKeepingTheirItems() {
        // Home gets position 1 and Work 0; Work's id is looked up from its insert row id so the
        // checklist can point at it.
        runBlocking {
            db.categoryPlanDao().insertSome(ChecklistCategoryEntity("Home", 1))
            val work = db.categoryPlanDao().getIdByRowId(db.categoryPlanDao().insert(ChecklistCategoryEntity("Work", 0)))
            db.planListDao().insert(plan("report", categoryId = work))
        }
        val (activity, list) = start()
        // Two seeded categories give two rows before any action.
        waitUntil("two rows") { list.layOut().childCount == 2 }

        // The add button opens an EditTextDialog; typing Trips and confirming must yield a third
        // row.
        activity.findViewById<View>(R.id.addCategoryPlan).performClick()
        shown<EditTextDialog>(activity).apply {
            requireView().findViewById<EditText>(R.id.edit_text_dialog).setText("Trips")
            ok()
        }
        waitUntil("Trips added") { list.layOut().childCount == 3 }

        list.rowOf("Home").findViewById<View>(R.id.renameCategoryPlan).performClick()
        shown<EditTextDialog>(activity).apply {
            val edit = requireView().findViewById<EditText>(R.id.edit_text_dialog)
            assertEquals("Home", edit.text.toString())
            // The padded name checks trimming: " House " must be stored as House.
            edit.setText(" House ")
            ok()
        }
        waitUntil("renamed") { "House" in names() }

        // Deleting asks for confirmation in a SimpleDialog whose title names the category and says
        // its checklists move to the inbox.
        list.rowOf("Work").findViewById<View>(R.id.deleteCategoryPlan).performClick()
        shown<SimpleDialog>(activity).apply {
            assertEquals("The checklists in this category will be moved to the inbox. Delete the category 'Work'?", title)
        }.ok()
        // Waits for both the database and the list to drop Work, leaving Trips and House.
        waitUntil("Work deleted") { "Work" !in names() && list.layOut().childCount == 2 }
        assertEquals(setOf("Trips", "House"), names().toSet())
        // The checklist that belonged to Work is still the only parent item, with its categoryId
        // now null.
        val report = runBlocking { db.planListDao().getParentEntities() }.single()
        assertEquals("report", report.text)
        assertNull(report.categoryId)
        // The activity is expected to have set result code 4 after these changes.
        assertEquals(4, shadowOf(activity).resultCode)
    }

    // Dragging a row by its handle below the next one saves the new order.
    @Test
    fun dragReordersCategories() {
        // A, B and C get positions 0, 1 and 2, so the list starts in that order.
        runBlocking {
            listOf("A", "B", "C").forEachIndexed { i, n -> db.categoryPlanDao().insert(ChecklistCategoryEntity(n, i)) }
        }
        val (_, list) = start()
        waitUntil("rows") { list.layOut().childCount == 3 }
        val first = list.rowOf("A")
        // move14 is the row's handle; the first DOWN goes to the handle in its own coordinates,
        // the second gives the list the start point at the centre of row A.
        val handle = first.findViewById<View>(R.id.move14)
        val t = SystemClock.uptimeMillis()
        val x = first.width / 2f
        var y = first.top + first.height / 2f
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Twelve steps of an eighth of a row height move the pointer one and a half rows: with 100
        // px rows it goes from 50 px to 200 px below A's top, past B's middle (150) but short of
        // C's (250), so only A and B swap.
        repeat(12) {
            y += first.height / 8f
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * it, MotionEvent.ACTION_MOVE, x, y, 0))
            waitUntil { true }
        }
        // The UP ends the gesture at the last position; the order B, A, C must then reach the
        // database.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y, 0))
        waitUntil("new order saved") { names() == listOf("B", "A", "C") }
    }
}
