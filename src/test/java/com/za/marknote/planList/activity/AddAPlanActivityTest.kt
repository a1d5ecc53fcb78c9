/*
 * Fills in AddAPlanActivity's add sheet as the plans tab opens it, then checks the saved checklist
 * row, its subtasks and its tag. Popups, dialogs and the tags screen are answered through
 * Robolectric shadows. waitUntil covers rows and saves that happen off the main thread.
 */
package com.za.marknote.planList.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.za.marknote.R
import com.za.marknote.activity.TagsActivity
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dialog.DateTimePickerDialog
import com.za.marknote.dialog.view.DateTimePicker
import com.za.marknote.planList.PlansTesting.closeDb
import com.za.marknote.planList.PlansTesting.context
import com.za.marknote.planList.PlansTesting.db
import com.za.marknote.planList.PlansTesting.layOut
import com.za.marknote.planList.PlansTesting.ok
import com.za.marknote.planList.PlansTesting.row
import com.za.marknote.planList.PlansTesting.shown
import com.za.marknote.planList.PlansTesting.syncClock
import com.za.marknote.planList.PlansTesting.waitUntil
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.fragment.DateRepeatFragment
import com.za.marknote.planList.fragment.ExecutionSelectFragment
import com.za.marknote.planList.view.dialog.ExecutionSelectDialog
import com.za.marknote.util.TimeUtils
import com.za.marknote.util.dayLastSec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AddAPlanActivityTest {
    @After
    fun close() = closeDb()

    /**
     * A full key press, down then up. The subtask field below adds a new row on Enter.
     */
    private fun EditText.enter() {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    // The add sheet as the plans tab opens it: title, two subtasks, priority, category, tag,
    // a daily rule at 9:30 with a reminder; saving stores all of it.
    @Test
    fun addsAChecklistWithSubtasksPriorityCategoryTagDateRepeatAndReminder() {
        syncClock()
        // A Work category and a travel tag, with their ids for the checks at the end.
        val (workId, tagId) = runBlocking {
            db.categoryPlanDao().getIdByRowId(db.categoryPlanDao().insert(ChecklistCategoryEntity("Work", 0))) to
                db.tagDao().getIdByRowId(db.tagDao().insert(TagEntity("travel")))
        }
        // Opened with the category -1 and CODE_ADD_NEW, as the plans tab opens it.
        val intent = AddAPlanActivity.newIntent(context, -1L, null, PreviewPlanFragment.CODE_ADD_NEW, true)
        val activity = Robolectric.buildActivity(AddAPlanActivity::class.java, intent).setup().visible().get()

        activity.findViewById<EditText>(R.id.edit2).setText("Trip")
        activity.findViewById<View>(R.id.addSon).performClick()
        val subtasks = activity.findViewById<RecyclerView>(R.id.sonList2)
        // layOut measures and lays out the list, so the new row exists as a child.
        waitUntil("a subtask row") { subtasks.layOut().childCount == 1 }
        // Enter in the first subtask field creates the second row waited for next.
        subtasks.row(0).findViewById<EditText>(R.id.planEditText).apply { setText("tickets"); enter() }
        waitUntil("a second row") { subtasks.layOut().childCount == 2 }
        subtasks.row(1).findViewById<EditText>(R.id.planEditText).setText("hotel")

        activity.findViewById<View>(R.id.selectLevel).performClick()
        // level2 is checked below as level 2.
        shadowOf(context).latestPopupWindow.contentView.findViewById<View>(R.id.level2).performClick()

        activity.findViewById<View>(R.id.categoryChecklist).performClick()
        val categories = shadowOf(context).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.list12)
        // Row 1 is Work, the category checked at the end.
        waitUntil("categories listed") { categories.layOut().childCount == 3 } // none, Work, new
        categories.row(1).performClick()

        activity.findViewById<View>(R.id.selecteTags).performClick()
        val tags = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TagsActivity::class.java.name, tags.intent.component!!.className)
        // Result code 1 with selected_ids is what the sheet reads as the chosen tags. It shows one
        // chip for the travel tag.
        shadowOf(activity).receiveResult(tags.intent, 1, Intent().putExtra("selected_ids", intArrayOf(tagId)))
        waitUntil("tag chip") { activity.findViewById<ChipGroup>(R.id.chipGroup3).childCount == 1 }

        // Date and time: the execution dialog, its repeat page, and the time picker.
        activity.findViewById<View>(R.id.setDate2).performClick()
        // The dialog is kept to press its OK button after the repeat and time pages.
        val dateDialog = shown<ExecutionSelectDialog>(activity)
        shown<ExecutionSelectFragment>(activity).requireView().findViewById<View>(R.id.repeatClickable).performClick()
        shown<DateRepeatFragment>(activity).requireView().findViewById<RecyclerView>(R.id.list12).apply {
            waitUntil("repeat choices") { layOut().childCount == 5 }
        }.row(1).performClick() // Daily
        // Fetched again after the repeat page returns to the date page.
        val dateFragment = shown<ExecutionSelectFragment>(activity).requireView()
        dateFragment.findViewById<View>(R.id.timeClickable).performClick()
        // Today at 9:30. Only the hour and minute are set, so the date stays today.
        val nineThirty = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30) }
        shown<DateTimePickerDialog>(activity).apply {
            requireView().findViewById<DateTimePicker>(R.id.dateTimePicker).setCurrentDate(nineThirty.timeInMillis)
            ok()
        }
        // The remind switch gives haveReminder, checked below.
        dateFragment.findViewById<View>(R.id.remind_switch).performClick()
        dateDialog.requireView().findViewById<View>(R.id.ok3).performClick()

        activity.findViewById<View>(R.id.savePlan).performClick()
        waitUntil("saved") { runBlocking { db.planListDao().getParentEntities() }.isNotEmpty() }
        // Saving is done off the main thread, so the test waits for both the row and the result
        // code.
        waitUntil("result set") { shadowOf(activity).resultCode == PreviewPlanFragment.CODE_ADD_NEW }
        val plan = runBlocking { db.planListDao().getParentEntities() }.single()
        assertEquals("Trip", plan.text)
        assertEquals(2, plan.level)
        assertEquals(workId, plan.categoryId)
        // The Daily choice is stored as the rule string "FREQ=DAILY;".
        assertEquals("FREQ=DAILY;", plan.repeatRule)
        assertTrue(plan.haveHourTime && plan.haveReminder)
        // No date was picked, so the item falls on today (the day of dayLastSec) at the chosen
        // 9:30.
        assertTrue(TimeUtils.isSameDay(plan.executionTime!!, dayLastSec()))
        Calendar.getInstance().apply { timeInMillis = plan.executionTime!! }.let {
            assertEquals(9 to 30, it[Calendar.HOUR_OF_DAY] to it[Calendar.MINUTE])
        }
        // Sorting by position gives the order the rows were typed: tickets, then hotel.
        val subs = runBlocking { db.planListDao().getSonEntities(plan.id!!) }.sortedBy { it.position }
        assertEquals(listOf("tickets", "hotel"), subs.map { it.text })
        assertEquals(listOf("travel"), runBlocking { db.planListDao().getTagsById(plan.id!!) }.tags!!.map { it.name })
        // The sheet stays open, cleared, for the next item.
        assertEquals("", activity.findViewById<EditText>(R.id.edit2).text.toString())
    }
}
