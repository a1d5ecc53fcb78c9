/*
 * Drives the checklist detail screen under Robolectric against the test database. Each test seeds
 * a checklist with two ordered subtasks, opens the screen by that checklist's id, acts on its
 * views and then reads the database back to check what was stored. Back press saves and closes the
 * screen, so tests wait until the activity is finishing before asserting on rows or on the result
 * code. PlansTesting helpers sync the clock, poll conditions and find rows, and the database is
 * closed after every test.
 */
package com.za.marknote.planList.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.planList.PlansTesting.closeDb
import com.za.marknote.planList.PlansTesting.context
import com.za.marknote.planList.PlansTesting.db
import com.za.marknote.planList.PlansTesting.layOut
import com.za.marknote.planList.PlansTesting.ok
import com.za.marknote.planList.PlansTesting.plan
import com.za.marknote.planList.PlansTesting.row
import com.za.marknote.planList.PlansTesting.shown
import com.za.marknote.planList.PlansTesting.syncClock
import com.za.marknote.planList.PlansTesting.waitUntil
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.fragment.DateRepeatFragment
import com.za.marknote.planList.presenter.PreviewPresenter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailPlanActivityTest {
    /**
     * Id of the checklist the screen opens. seed sets it, and the repeating-checklist test
     * replaces it before opening, which works because open reads it at call time.
     */
    private var id = 0

    @Before
    fun seed() = runBlocking {
        syncClock()
        val dao = db.planListDao()
        // insert returns a row id, which getIdByRowId turns into the checklist id that the
        // subtasks use as their parent.
        id = dao.getIdByRowId(dao.insert(plan("Groceries")))
        // Positions 0 and 1 put milk before eggs, which the row indexes in the tests and the
        // subtasks() ordering rely on.
        dao.insertSome(plan("milk", parentId = id).copy(position = 0), plan("eggs", parentId = id).copy(position = 1))
    }

    @After
    fun close() = closeDb()

    // Opened as the list opens it, by the checklist id.
    private fun open() = Robolectric.buildActivity(
        DetailPlanActivity::class.java,
        Intent(context, DetailPlanActivity::class.java).putExtra("checklist_id", id)
    ).setup().visible().get()

    /**
     * Sorting by position compares subtasks in list order, whatever order the query returns them
     * in.
     */
    private fun subtasks() = runBlocking { db.planListDao().getSonEntities(id) }.sortedBy { it.position }

    // Rename the checklist and tick one subtask; back saves both.
    @Test
    fun editsTheTitleAndTicksASubtask() {
        val activity = open()
        val title = activity.findViewById<EditText>(R.id.title)
        waitUntil("title loaded") { title.text.toString() == "Groceries" }
        val list = activity.findViewById<RecyclerView>(R.id.list)
        waitUntil("subtasks listed") { list.layOut().childCount == 3 } // milk, eggs, the blank row
        // Row 0 is milk, because seed gave it position 0.
        list.row(0).findViewById<View>(R.id.check).performClick()
        waitUntil("milk ticked") {
            // The tick is checked through the check icon's source drawable, polled because the
            // click may update it later.
            shadowOf(list.row(0).findViewById<ImageView>(R.id.check).drawable).createdFromResId == R.drawable.ic_plan_done
        }
        title.setText("Shopping")

        // Back triggers the save, so the title edit above has to happen first to be included.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("saved and closed") { activity.isFinishing }
        assertEquals(2, shadowOf(activity).resultCode)
        assertEquals("Shopping", runBlocking { db.planListDao().getById(id) }.text)
        // Exactly two subtasks are expected, with only milk done, so the blank row must not be
        // stored.
        assertEquals(listOf("milk" to true, "eggs" to false), subtasks().map { it.text to it.isDone })
    }

    // Backspace on a subtask emptied of its text removes it and puts the cursor at the end of the one above.
    @Test
    fun backspaceOnAnEmptiedSubtaskGoesToTheOneAbove() {
        val list = open().findViewById<RecyclerView>(R.id.list)
        waitUntil("subtasks listed") { list.layOut().childCount == 3 }
        // Row 1 is eggs. Clearing it first makes the delete key act on an empty subtask.
        list.row(1).findViewById<EditText>(R.id.planEditText).apply {
            setText("")
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }
        waitUntil("eggs gone") { list.layOut().childCount == 2 }
        // 4 is the length of "milk", so the cursor must sit at the end of the row above.
        list.row(0).findViewById<EditText>(R.id.planEditText).run { assertTrue(hasFocus() && selectionStart == 4) }
    }

    // A repeating checklist without subtasks, ticked done and renamed, keeps today's done mark when saved.
    @Test
    fun repeatingChecklistWithoutSubtasksTickedDoneKeepsTodaysMark() {
        val now = System.currentTimeMillis()
        // Replaces the seeded id, so open loads this standalone checklist instead of Groceries.
        id = runBlocking {
            val dao = db.planListDao()
            // A daily repeat rule starting now makes the checklist repeating, with its execution
            // time today.
            dao.getIdByRowId(dao.insert(plan("Water", executionTime = now, rule = DateRepeatFragment.makeRepeatRule(FREQ.DAILY, now))))
        }
        val activity = open()
        waitUntil("loaded") { activity.findViewById<EditText>(R.id.title).text.toString() == "Water" }
        activity.findViewById<View>(R.id.parentCheck).performClick()
        waitUntil("done") { runBlocking { db.planListDao().getById(id) }.isDone }
        activity.findViewById<EditText>(R.id.title).setText("Drink water")
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("saved and closed") { activity.isFinishing }
        // The year, month and day of now key the repeat-done row for today that the save must have
        // written.
        val (year, month, day) = PreviewPresenter.getDateNumber(now)
        assertNotNull(runBlocking { db.repeatDoneDao().getById(id, year, month, day) })
    }

    // The round tick marks the whole checklist done at once; the menu deletes it with its subtasks.
    @Test
    fun ticksTheChecklistDoneAndDeletesIt() {
        val activity = open()
        waitUntil("loaded") { activity.findViewById<EditText>(R.id.title).text.isNotEmpty() }
        activity.findViewById<View>(R.id.parentCheck).performClick()
        waitUntil("done") { runBlocking { db.planListDao().getById(id) }.isDone }

        // The delete action is invoked straight through the toolbar menu, without opening the
        // overflow.
        activity.findViewById<Toolbar>(R.id.toolbarChecklist).menu.performIdentifierAction(R.id.deleteChecklist, 0)
        shown<SimpleDialog>(activity).ok()
        waitUntil("deleted and closed") { activity.isFinishing }
        assertEquals(3, shadowOf(activity).resultCode)
        // An empty all() shows that the subtasks went along with the checklist, not just the
        // parent row.
        assertTrue(runBlocking { db.planListDao().all() }.isEmpty())
    }
}
