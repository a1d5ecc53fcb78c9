/*
 * Exercises the plans tab of MainActivity against a real database. It covers listing by category,
 * the completed section, opening and adding items, ticking items and subtasks, sort orders, month
 * cards and batch actions. Each test seeds rows through the DAOs, starts the tab with
 * startPlansTab and polls with waitUntil, because the screens load and save off the main thread.
 * Results of started activities are delivered with receiveResult after the test has written the
 * matching rows itself.
 */
package com.za.marknote.planList

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.StartApp
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dialog.HomeSelectFolderDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.planList.PlansTesting.card
import com.za.marknote.planList.PlansTesting.closeDb
import com.za.marknote.planList.PlansTesting.context
import com.za.marknote.planList.PlansTesting.db
import com.za.marknote.planList.PlansTesting.layOut
import com.za.marknote.planList.PlansTesting.ok
import com.za.marknote.planList.PlansTesting.plan
import com.za.marknote.planList.PlansTesting.shown
import com.za.marknote.planList.PlansTesting.startPlansTab
import com.za.marknote.planList.PlansTesting.syncClock
import com.za.marknote.planList.PlansTesting.texts
import com.za.marknote.planList.PlansTesting.waitUntil
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.view.dialog.HintRemindDialog
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.fragment.DateRepeatFragment
import com.za.marknote.planList.view.dialog.ExecutionSelectDialog
import com.za.marknote.planList.view.dialog.SetCategoryDialog
import com.za.marknote.util.TimeUtils
import com.za.marknote.util.dayLastSec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PlansTabTest {
    /**
     * Id of the "Work" category that seed adds before each test.
     */
    private var work = 0L

    @Before
    fun seed() = runBlocking {
        syncClock()
        StartApp.forgetDataBase() // a late write of the previous test's screens must not land in this test's database
        // insert returns a row id, and getIdByRowId turns it into the category id that plans refer
        // to.
        work = db.categoryPlanDao().getIdByRowId(db.categoryPlanDao().insert(ChecklistCategoryEntity("Work", 0)))
    }

    @After
    fun close() = closeDb()

    /**
     * Local time at 10:00 on the given day. Calendar months are zero-based, hence month - 1, and
     * clear() zeroes seconds and milliseconds. For example, time(2030, 2, 5) is 5 Feb 2030 at
     * 10:00.
     */
    private fun time(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, 10, 0) }.timeInMillis

    private fun insert(vararg plans: com.za.marknote.dataBase.entity.PlanListEntity) =
        runBlocking { plans.forEach { db.planListDao().insert(it) } }

    /**
     * Titles shown in the list with this view id, top to bottom. A hidden list gives an empty
     * list.
     */
    private fun PreviewPlanFragment.list(id: Int) = texts(requireView().findViewById(id), R.id.taskTitle)

    /**
     * Runs the toolbar menu item as if the user had picked it.
     */
    private fun PreviewPlanFragment.menu(id: Int) =
        requireView().findViewById<Toolbar>(R.id.todo_toolbar).menu.performIdentifierAction(id, 0)

    /**
     * Clicks row [item] of the list in the most recently shown AlertDialog.
     */
    private fun choose(item: Int) =
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())

    private fun PreviewPlanFragment.card(title: String) = card(requireView(), title)

    /**
     * associateBy keeps the last row for a repeated title, so each test gives its items distinct
     * titles.
     */
    private fun byTitle() = runBlocking { db.planListDao().getParentEntities() }.associateBy { it.text }

    // All to-dos, then one category from the folder button; completed ones moved to their own
    // section; a tap opens the item, and its result (deleted) reloads the list.
    @Test
    fun showsAllOrOneCategoryMovesCompletedAsideOpensAndReloads() {
        // alpha and gamma are in Work and beta has no category. Only gamma is done.
        insert(plan("alpha", categoryId = work), plan("beta"), plan("gamma", categoryId = work, done = true))
        val (activity, tab) = startPlansTab()
        // Before any choice, the done item gamma still appears in the main list.
        waitUntil("all items") { tab.list(R.id.monthCardList).toSet() == setOf("alpha", "beta", "gamma") }

        tab.requireView().findViewById<View>(R.id.openFolderFloatingBtn).performClick()
        shown<HomeSelectFolderDialog>(activity).requireView().findViewById<RecyclerView>(R.id.selectFolderList).apply {
            waitUntil("folders") { layOut().childCount == 3 } // all, Work, new
            // Row 1 is Work.
            getChildAt(1).performClick()
        }
        waitUntil("Work only") { tab.list(R.id.monthCardList).toSet() == setOf("alpha", "gamma") }
        assertEquals("Work", tab.requireView().findViewById<TextView>(R.id.headBarTitle).text)

        tab.menu(R.id.menu_show_completed)
        // Choice 2 moves completed items to their own section. The preference checked below stores
        // that choice.
        choose(2)
        waitUntil("done aside") {
            tab.list(R.id.monthCardList) == listOf("alpha") && tab.list(R.id.doneSortList) == listOf("gamma")
        }
        // The default of -1 makes the assertion fail if the setting was never written.
        assertEquals(2, context.getSharedPreferences("TodoListPreference", 0).getInt("TodoListCompletedConfig", -1))

        tab.card("alpha").performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DetailPlanActivity::class.java.name, opened.component!!.className)
        assertEquals(byTitle().getValue("alpha").id, opened.getIntExtra("checklist_id", -1))
        // The row is deleted here first, so the reload triggered by CODE_DELETE finds it gone.
        // beta stays hidden because only Work is shown.
        runBlocking { db.planListDao().delete(byTitle().getValue("alpha")) }
        shadowOf(activity).receiveResult(opened, PreviewPlanFragment.CODE_DELETE, null)
        waitUntil("alpha gone") { tab.list(R.id.monthCardList).isEmpty() }
    }

    // The add button opens the add sheet for the current category, undated; its result shows the
    // new item, and a first reminder brings the reminder hint.
    @Test
    fun addsAnItemFromTheList() {
        val (activity, tab) = startPlansTab()
        tab.requireView().findViewById<View>(R.id.addPlanFloatingBtn).performClick()
        val add = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AddAPlanActivity::class.java.name, add.component!!.className)
        // With all categories shown, the sheet gets -1. The default of 0 makes a missing extra
        // fail.
        assertEquals(-1L, add.getLongExtra(AddAPlanActivity.Category_Id, 0))
        assertFalse(add.hasExtra(AddAPlanActivity.Select_Time))

        insert(plan("new"))
        // have_reminder set to true is what brings up HintRemindDialog below.
        shadowOf(activity).receiveResult(add, PreviewPlanFragment.CODE_ADD_NEW, Intent().putExtra("have_reminder", true))
        waitUntil("new listed") { tab.list(R.id.monthCardList) == listOf("new") }
        shown<HintRemindDialog>(activity)
    }

    // Ticking an item, its subtasks (the last one ticks the item), and a repeating item before
    // its day, which is refused.
    @Test
    fun ticksItemsAndSubtasksFromTheList() {
        val groceries = runBlocking { db.planListDao().getIdByRowId(db.planListDao().insert(plan("Groceries"))) }
        // 86,400,000 ms is one day, so gym's first date is tomorrow.
        val tomorrow = System.currentTimeMillis() + 86_400_000
        insert(plan("milk", parentId = groceries), plan("eggs", parentId = groceries), plan("Trip"),
            plan("gym", executionTime = tomorrow, rule = DateRepeatFragment.makeRepeatRule(FREQ.DAILY, tomorrow)))
        val (_, tab) = startPlansTab()
        // Three cards: Groceries, Trip and gym. milk and eggs sit in Groceries' subtask list, not
        // as cards.
        waitUntil("items") { tab.list(R.id.monthCardList).size == 3 }
        fun tick(title: String) = tab.card(title).findViewById<View>(R.id.taskCheckIcon).performClick()
        fun sub(i: Int) = tab.card("Groceries").findViewById<RecyclerView>(R.id.subTaskList)
            .getChildAt(i).findViewById<ImageView>(R.id.planStatePreview)
        fun tickSub(i: Int) = sub(i).performClick()
        fun done() = runBlocking { db.planListDao().all() }.filter { it.isDone }.map { it.text }.toSet()

        tick("Trip")
        waitUntil("Trip done") { done() == setOf("Trip") }
        waitUntil("Trip ticked") {
            shadowOf(tab.card("Trip").findViewById<ImageView>(R.id.taskCheckIcon).drawable).createdFromResId == R.drawable.ic_plan_done
        }
        tickSub(0)
        // The subtask icon changes at once, while the database write is waited for separately
        // below.
        assertEquals(R.drawable.ic_plan_done, shadowOf(sub(0).drawable).createdFromResId)
        waitUntil("milk done") { done() == setOf("Trip", "milk") }
        tickSub(1)
        // Ticking eggs, the last open subtask, also marks Groceries done.
        waitUntil("Groceries done") { done() == setOf("Trip", "milk", "eggs", "Groceries") }

        tick("gym")
        // gym's first date is tomorrow, so ticking it today is refused with the not_time_tip toast
        // and changes no row.
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.not_time_tip) }
        assertEquals(setOf("Trip", "milk", "eggs", "Groceries"), done())
    }

    // Created-time and modified-time order, month cards or none, and overdue items by date.
    @Test
    fun sortsDividesIntoCardsAndOrdersOverdueByDate() {
        // old was created 5 Jan and changed 1 Mar, and new was created 5 Feb and changed 6 Feb,
        // all in 2030. late and later fell due one and two days ago.
        insert(
            plan("old", created = time(2030, 1, 5)).copy(modifyTime = time(2030, 3, 1)),
            plan("new", created = time(2030, 2, 5)).copy(modifyTime = time(2030, 2, 6)),
            plan("late", executionTime = System.currentTimeMillis() - 86_400_000),
            plan("later", executionTime = System.currentTimeMillis() - 2 * 86_400_000),
        )
        val (_, tab) = startPlansTab()
        fun cards() = texts(tab.requireView().findViewById(R.id.monthCardList), R.id.dateText)
        waitUntil("month cards by creation") {
            // Newest creation comes first: new (Feb) above old (Jan). late and later are not here
            // because they appear in the overdue list.
            tab.list(R.id.monthCardList) == listOf("new", "old") && cards() == listOf("Feb 2030", "Jan 2030")
        }
        // Overdue items run from the earliest date: later (two days ago) before late.
        assertEquals(listOf("later", "late"), tab.list(R.id.overdueSortList))

        tab.requireView().findViewById<View>(R.id.sortTodo).performClick()
        choose(1)
        // Newest modification first: old (1 Mar) above new (6 Feb). The cards still read each
        // item's creation month, so Jan 2030 now comes before Feb 2030.
        waitUntil("by modification") { tab.list(R.id.monthCardList) == listOf("old", "new") && cards() == listOf("Jan 2030", "Feb 2030") }

        tab.menu(R.id.menu_divide_cards)
        // Choice 0 turns month cards off, so no date headers remain while the order stays the
        // same.
        choose(0)
        waitUntil("one card") { cards().isEmpty() && tab.list(R.id.monthCardList) == listOf("old", "new") }
    }

    // Multiple select, then each batch action of the bottom bar on the selected items.
    @Test
    fun batchSetsPriorityDateCategoryAndDeletes() {
        // Every plan starts at level 9, so c keeps 9 after the priority change below.
        insert(plan("a"), plan("b"), plan("c"))
        val (activity, tab) = startPlansTab()
        waitUntil("items") { tab.list(R.id.monthCardList).size == 3 }
        // Each batch action ends selection mode (checked as !selecting()), so every round reopens
        // it from the menu.
        fun select(vararg titles: String) {
            tab.menu(R.id.menu_multiple_select)
            titles.forEach { tab.card(it).performClick() }
            // The counter reads the count, a space and the number_selected string, e.g. "2 "
            // followed by that string.
            assertEquals("${titles.size} ${context.getString(R.string.number_selected)}",
                tab.requireView().findViewById<TextView>(R.id.selectedTaskSize).text)
        }
        fun press(id: Int) = tab.requireView().findViewById<View>(id).performClick()
        fun selecting() = tab.requireView().findViewById<View>(R.id.editBottomBar).isShown

        select("a", "b")
        press(R.id.setPriority)
        // level1 sets priority 1 on a and b.
        shadowOf(context).latestPopupWindow.contentView.findViewById<View>(R.id.level1).performClick()
        waitUntil("priority") { !selecting() && byTitle().mapValues { it.value.level } == mapOf("a" to 1, "b" to 1, "c" to 9) }

        select("a")
        press(R.id.setCategory)
        shown<SetCategoryDialog>(activity).requireView().findViewById<RecyclerView>(R.id.list15).apply {
            waitUntil("categories") { layOut().childCount == 2 } // no category, Work
            // Row 1 is Work.
            getChildAt(1).performClick()
        }
        waitUntil("moved") { !selecting() && byTitle().getValue("a").categoryId == work }

        select("b", "c")
        press(R.id.setDate3)
        // Accepting the dialog unchanged gives both items a date on today, checked against
        // dayLastSec below.
        shown<ExecutionSelectDialog>(activity).requireView().findViewById<View>(R.id.ok3).performClick()
        waitUntil("dated") { !selecting() && byTitle().filterValues { it.executionTime != null }.keys == setOf("b", "c") }
        assertEquals(true, TimeUtils.isSameDay(byTitle().getValue("b").executionTime!!, dayLastSec()))

        select("c")
        press(R.id.delete)
        // Confirming the delete removes c and leaves two cards.
        shown<SimpleDialog>(activity).ok()
        waitUntil("deleted") { byTitle().keys == setOf("a", "b") && tab.list(R.id.monthCardList).size == 2 }
    }
}
